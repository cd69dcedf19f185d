/*
 * Shows a pull-to-refresh, load-more list of on-demand "famous" videos read from VideoTable,
 * wrapped in a MoPub native-ad adapter. Phones get a vertical list and tablets an auto-fitting
 * grid, and the same isTablet check picks the layout manager and the adapter type. Refresh and
 * load-more requests go to the host, which must be a WebTvOnDemandActivity. The public setAdapter
 * methods rebuild the adapter from the table on each call. They need the layout manager that
 * initTvWebRecyclerView creates in onViewCreated.
 */
package nova.sports.fragment.web_tv.famous;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import nova.sports.R;
import nova.sports.activity.web_tv.demand.WebTvOnDemandActivity;
import nova.sports.adapter.web_tv.demand.mobile.WebTvListOnDemandRecyclerViewAdapter;
import nova.sports.adapter.web_tv.demand.tablet.WebTvGridOnDemandRecyclerViewAdapter;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.home.VideoTable;

public class WebTvFamousFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {


    /**
     * Bundle key for the int passed to newInstance; onCreate reads it back into position.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Bundle key for the screen name used for analytics and handed to the row adapters.
     */
    private static final String ARG_NAME = "nameGoogleAnalytics";
    private int position;
    private String TAG = WebTvFamousFragment.class.getSimpleName();

    /**
     * Filled by the generated WebTvFamousFragment_ViewBinding during onCreateView.
     */
    @BindView(R.id.videoRecyclerView)
    public SuperRecyclerView webTvOnDemandFamousRecyclerView;
    /**
     * Created only on tablets, and rebuilt on every setAdapter call.
     */
    private WebTvGridOnDemandRecyclerViewAdapter webTvGridOnDemandRecyclerViewAdapter;
    /**
     * Created only on phones, and rebuilt on every setAdapter call.
     */
    private WebTvListOnDemandRecyclerViewAdapter webTvListOnDemandRecyclerViewAdapter;
    private String nameGoogleAnalytics;
    /**
     * Set only on phones; the paging method reads it to keep the scroll position.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set only on tablets; both setAdapter methods install a span lookup on it.
     */
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;
    /**
     * Holds the last no-internet snackbar so that onDestroy can dismiss it.
     */
    private Snackbar snackBar;
    /**
     * Wraps whichever row adapter is current, and is the adapter the recycler view actually holds.
     */
    MoPubRecyclerAdapter myMoPubAdapter;


    public WebTvFamousFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle so they survive fragment recreation. onCreate reads
     * getArguments() without a null check, so instances should be made through this method.
     */
    public static WebTvFamousFragment newInstance(int position, String nameGoogleAnalytics) {
        WebTvFamousFragment fragment = new WebTvFamousFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, nameGoogleAnalytics);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        nameGoogleAnalytics = getArguments().getString(ARG_NAME);

        // The screen name joins the passed name and the famous string, e.g. "Football" gives
        // "Football | " followed by that string.
        if (getActivity() != null) {
            NovasportsApplication application = (NovasportsApplication) getActivity().getApplication();
            application.setScreenNameForGoogleAnalytics(nameGoogleAnalytics + " | " + getResources().getString(R.string.famous));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_home_video, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife has bound the recycler view, because the setup below calls
        // methods on it.
        initTvWebRecyclerView();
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

    /**
     * Dismisses the last snackbar shown and releases the MoPub adapter. Earlier adapters are
     * destroyed by the setAdapter methods when they replace this field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snackBar != null)
            snackBar.dismiss();
        if (myMoPubAdapter != null)
            myMoPubAdapter.destroy();
    }


    @Override
    public void onMoreAsked(int i, int i1, int i2) {
        if (Utils.isNetworkAvailable(getActivity()))
            ((WebTvOnDemandActivity) getActivity()).addGsonWebTvDemandFamousRequest();
        else {
            webTvOnDemandFamousRecyclerView.getMoreProgressView().setVisibility(View.GONE);
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false).color(getResources().getColor(R.color.bg_search_layout))
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    @Override
    public void onRefresh() {
        if (Utils.isNetworkAvailable(getActivity())) {
            ((WebTvOnDemandActivity) getActivity()).checkNetworkServices();
        } else {
            webTvOnDemandFamousRecyclerView.getSwipeToRefresh().setRefreshing(false);
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false).color(getResources().getColor(R.color.bg_search_layout))
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    /**
     * Shows the empty view and stops both the swipe indicator and the initial progress view, so
     * the screen no longer looks like it is loading.
     */
    public void onErrorInternetConnection() {
        webTvOnDemandFamousRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        webTvOnDemandFamousRecyclerView.getSwipeToRefresh().setRefreshing(false);
        webTvOnDemandFamousRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    private void initTvWebRecyclerView() {
        if (Utils.isTablet(getActivity())) {
            // The grid fits as many columns of column_video_width pixels as the width allows, so
            // the span count depends on screen size and orientation.
            int columnWidth = getResources().getDimensionPixelSize(R.dimen.column_video_width);
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth, getActivity());
            webTvOnDemandFamousRecyclerView.setLayoutManager(gridAutoFitLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            webTvOnDemandFamousRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // Registers this fragment for load-more callbacks with a threshold of 5 items from the
        // end.
        webTvOnDemandFamousRecyclerView.setupMoreListener(this, 5);
        webTvOnDemandFamousRecyclerView.setNumberBeforeMoreIsCalled(5);
        // Makes swipe-down call onRefresh; the four identical colours give the indicator a single
        // colour.
        webTvOnDemandFamousRecyclerView.setRefreshListener(this);
        webTvOnDemandFamousRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
    }

    public void setAdapterWebTvOnDemandFamousRecyclerView() {
        // Reads the whole famous list from the table each time, not just a new page. A null result
        // leaves the current adapter and empty view untouched.
        List<VideoTable> famousVideos = VideoTable.getArticlesOnDemandFamousVideo();
        if (famousVideos != null) {
            if (!Utils.isTablet(getActivity())) {
                webTvListOnDemandRecyclerViewAdapter = new WebTvListOnDemandRecyclerViewAdapter(getActivity(), getActivity(), famousVideos, nameGoogleAnalytics);
                // Destroying the old wrapper first releases its ads; onDestroy releases the last
                // one.
                if (myMoPubAdapter != null)
                    myMoPubAdapter.destroy();
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvListOnDemandRecyclerViewAdapter);
                // Maps the native ad fields onto the views in layout_native_ad.
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build());
                myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);
                // The wrapper is installed before loadAds so that loaded ads can be inserted among
                // the video rows.
                webTvOnDemandFamousRecyclerView.setAdapter(myMoPubAdapter);
                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                webTvOnDemandFamousRecyclerView.invalidate();
                // An empty but non-null list shows the empty view instead of a blank list.
                if (famousVideos.size() > 0) {
                    webTvOnDemandFamousRecyclerView.getEmptyView().setVisibility(View.GONE);
                } else {
                    webTvOnDemandFamousRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                }
            } else {
                webTvGridOnDemandRecyclerViewAdapter = new WebTvGridOnDemandRecyclerViewAdapter(getActivity(), getActivity(), famousVideos, nameGoogleAnalytics);
                if (myMoPubAdapter != null)
                    myMoPubAdapter.destroy();
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvGridOnDemandRecyclerViewAdapter);
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build());
                myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);
                webTvOnDemandFamousRecyclerView.setAdapter(myMoPubAdapter);
                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                webTvOnDemandFamousRecyclerView.invalidate();
                if (famousVideos.size() > 0) {
                    webTvOnDemandFamousRecyclerView.getEmptyView().setVisibility(View.GONE);
                } else {
                    webTvOnDemandFamousRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                }
                // The first item spans the whole row in portrait, one column less in landscape
                gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Positions are those of the MoPub wrapper. With a span count of 3, item 0
                        // takes 3 spans in portrait and 2 in landscape, and every other item takes
                        // 1.
                        switch (position) {
                            case 0:
                                if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                    return gridAutoFitLayoutManager.getSpanCount();
                                return gridAutoFitLayoutManager.getSpanCount() - 1;
                             default:
                                return 1;
                        }
                    }
                });
            }
        }
        // Runs even when the list is null, so a finished load-more request never leaves the
        // spinner showing.
        webTvOnDemandFamousRecyclerView.getMoreProgressView().setVisibility(View.GONE);
    }

    /**
     * Does the same rebuild as setAdapterWebTvOnDemandFamousRecyclerView after a further page
     * arrives, but does not update the empty view. It reads the first visible position before
     * swapping adapters and scrolls back to it afterwards, because a new adapter would otherwise
     * start at the top.
     */
    public void setAdapterWebTvOnDemandFamousPagingRecyclerView() {
        // It stays 0 if the layout manager does not exist yet.
        int firstVisiblePosition = 0;
        if (!Utils.isTablet(getActivity())) {
            if (linearLayoutManager != null)
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            List<VideoTable> famousVideos = VideoTable.getArticlesOnDemandFamousVideo();
            if (famousVideos != null) {
                webTvListOnDemandRecyclerViewAdapter = new WebTvListOnDemandRecyclerViewAdapter(getActivity(), getActivity(), famousVideos, nameGoogleAnalytics);
                if (myMoPubAdapter != null)
                    myMoPubAdapter.destroy();
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvListOnDemandRecyclerViewAdapter);
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build());
                myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);
                webTvOnDemandFamousRecyclerView.setAdapter(myMoPubAdapter);
                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                webTvOnDemandFamousRecyclerView.invalidate();
            }
            // Restores the position read above, even when the table returned null and the adapter
            // was not replaced.
            linearLayoutManager.scrollToPosition(firstVisiblePosition);
        } else {
            if (gridAutoFitLayoutManager != null)
                firstVisiblePosition = gridAutoFitLayoutManager.findFirstVisibleItemPosition();
            List<VideoTable> famousVideos = VideoTable.getArticlesOnDemandFamousVideo();
            if (famousVideos != null) {
                webTvGridOnDemandRecyclerViewAdapter = new WebTvGridOnDemandRecyclerViewAdapter(getActivity(), getActivity(), famousVideos, nameGoogleAnalytics);
                if (myMoPubAdapter != null)
                    myMoPubAdapter.destroy();
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvGridOnDemandRecyclerViewAdapter);
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build());
                myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);
                webTvOnDemandFamousRecyclerView.setAdapter(myMoPubAdapter);
                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                webTvOnDemandFamousRecyclerView.invalidate();
            }
            gridAutoFitLayoutManager.scrollToPosition(firstVisiblePosition);
            // The span lookup goes on the existing layout manager again on each call, with the
            // same rule as the initial load: item 0 is wide and the rest take one column.
            gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (position) {
                        case 0:
                            if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                return gridAutoFitLayoutManager.getSpanCount();
                            return gridAutoFitLayoutManager.getSpanCount() - 1;
                        default:
                            return 1;
                    }
                }
            });
        }

        // Hides the load-more spinner on both paths once the page has been applied.
        webTvOnDemandFamousRecyclerView.getMoreProgressView().setVisibility(View.GONE);
    }
}
