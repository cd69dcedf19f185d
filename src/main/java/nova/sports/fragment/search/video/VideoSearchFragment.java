/*
 * Shows video search results in a pull-to-refresh list, with native ads mixed in by a MoPub
 * adapter that wraps the video adapter. onViewCreated chooses a grid on tablets and a vertical
 * list on phones. The hosting SearchActivity then calls setAdapterToVideoRecyclerView to load
 * stored search videos, and enableProgressView and disableRefreshing to control the spinners. A
 * pull-to-refresh is passed back to that activity. Each load destroys the previous ad adapter, and
 * onDestroy releases the last one.
 */
package nova.sports.fragment.search.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.util.List;

import nova.sports.R;
import nova.sports.activity.search.SearchActivity;
import nova.sports.adapter.home.video.VideoHomeRecyclerViewAdapter;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.home.VideoTable;

public class VideoSearchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_POSITION = "position";

    private String TAG = VideoSearchFragment.class.getSimpleName();

    private int position;
    private int category;

    @BindView(R.id.videoRecyclerView)
    public SuperRecyclerView videoRecyclerView;

    private VideoHomeRecyclerViewAdapter videoHomeRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;

    /**
     * Stays null until the first load; both destroy sites check for that.
     */
    MoPubRecyclerAdapter myMoPubAdapter;

    public static VideoSearchFragment newInstance(int position) {
        VideoSearchFragment f = new VideoSearchFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the value written by newInstance; a fragment made without that factory has no
        // arguments bundle.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_home_video, container, false);
        // Binds videoRecyclerView, which initVideoSubCategoryRecyclerView uses next from
        // onViewCreated.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initVideoSubCategoryRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /*
         *  We should always destroy the ad adapter
         */
        if (myMoPubAdapter != null) {
            myMoPubAdapter.destroy();
        }
    }

    /**
     * Tablets get a grid whose column count comes from GridAutoFitLayoutManager using the fixed
     * column width; phones get a vertical list. Unlike the article tab, no span lookup is set
     * later, so every cell takes one column.
     */
    private void initVideoSubCategoryRecyclerView() {
        if (Utils.isTablet(getActivity())) {
            int columnWidth = getResources().getDimensionPixelSize(R.dimen.column_video_width);

            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth, VideoSearchFragment.this.getActivity());
            videoRecyclerView.setLayoutManager(gridAutoFitLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            videoRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // Paging is off, the progress view starts hidden, and one colour is used for all four
        // spinner colours.
        videoRecyclerView.setLoadingMore(false);
        videoRecyclerView.setRefreshListener(this);
        videoRecyclerView.getProgressView().setVisibility(View.GONE);
        videoRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section,
                R.color.bg_categories_section, R.color.bg_categories_section);
    }

    public void setAdapterToVideoRecyclerView() {
        List<VideoTable> videos = VideoTable.getSearchVideo();
        // A null result keeps the current adapter and only hides the progress view below; this
        // method has no check for a detached fragment before calling getActivity() and
        // getResources().
        if (videos != null) {

            videoHomeRecyclerViewAdapter = new VideoHomeRecyclerViewAdapter(getActivity(), getActivity(), videos, "",
                    getResources().getString(R.string.search_tab));
            // Releases the old ad adapter before it is replaced, so repeated searches keep only
            // one alive.
            if (myMoPubAdapter != null) {
                myMoPubAdapter.destroy();
            }
            myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), videoHomeRecyclerViewAdapter);
            myMoPubAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(
                    new ViewBinder.Builder(R.layout.layout_native_ad)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .build()));
            // The wrapper goes on the list, so ad rows are placed among the video rows.
            videoRecyclerView.setAdapter(myMoPubAdapter);

            myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
            // Unlike the article tab, no notifyDataSetChanged is called after loadAds; setting a
            // new adapter already redraws the list.
            videoRecyclerView.invalidate();

            // Zero videos show the empty view; any other count hides it.
            if(videos.size()>0) {
                videoRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                videoRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }

        // Hides the progress view in every case, including when no list was returned.
        videoRecyclerView.getProgressView().setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {
        ((SearchActivity) getActivity()).checkNetworkPullToRefreshServices();
    }

    public void disableRefreshing() {
        // Stops only the swipe spinner; the separate progress view is hidden by
        // setAdapterToVideoRecyclerView.
        videoRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    public void enableProgressView() {
        videoRecyclerView.getProgressView().setVisibility(View.VISIBLE);
    }
}
