/*
 * Shows the latest on-demand videos as a vertical list on phones or an auto-fitting grid on
 * tablets, with native ads mixed into the list by a wrapping MoPubRecyclerAdapter, plus
 * pull-to-refresh and load-more paging. The fragment fetches nothing itself: refresh and load-more
 * are handed to the hosting WebTvOnDemandActivity. The public setters and
 * onErrorInternetConnection are the entry points for results. Both setters reread the whole video
 * list from VideoTable and rebuild the adapter chain, destroying the previous ad adapter first.
 * Views are bound in onCreateView and the layout manager is created in onViewCreated, so both must
 * happen before either setter runs.
 */
package nova.sports.fragment.web_tv.latest;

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

/**
 * Implements the refresh and load-more listener interfaces so the SuperRecyclerView calls back
 * into this fragment; both listeners are registered in initTvWebRecyclerView.
 */
public class WebTvLatestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {


    private String TAG = WebTvLatestFragment.class.getSimpleName();


    // the fragment initialization parameter
    private static final String ARG_POSITION = "position";
    /**
     * Bundle keys written by newInstance and read back in onCreate; the name under ARG_NAME is
     * used for the screen name and is also handed to every content adapter.
     */
    private static final String ARG_NAME = "nameGoogleAnalytics";

    //layout manager
    private LinearLayoutManager linearLayoutManager;
    /**
     * Only one of these two managers is created, chosen by Utils.isTablet in
     * initTvWebRecyclerView; the other stays null for the life of the fragment.
     */
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;

    //adapters
    private WebTvListOnDemandRecyclerViewAdapter webTvListOnDemandRecyclerViewAdapter;
    /**
     * Only the adapter matching the device type is built; either one ends up wrapped by
     * myMoPubAdapter rather than set on the view directly.
     */
    private WebTvGridOnDemandRecyclerViewAdapter webTvGridOnDemandRecyclerViewAdapter;

    //advertising
    MoPubRecyclerAdapter myMoPubAdapter;

    //snack bar
    private Snackbar snackBar;

    private int position;
    /**
     * Kept in a field because each adapter rebuild passes it to the new content adapter.
     */
    private String nameGoogleAnalytics;


    //widgets
    @BindView(R.id.videoRecyclerView)
    public SuperRecyclerView webTvOnDemandLatestRecyclerView;


    /**
     * Puts the arguments in a Bundle rather than constructor fields so they survive the system
     * recreating the fragment through its no-argument constructor.
     */
    public static WebTvLatestFragment newInstance(int position, String name) {

        WebTvLatestFragment fragment = new WebTvLatestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        bundle.putString(ARG_NAME, name);
        fragment.setArguments(bundle);

        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is dereferenced without a check, so the fragment has to be created
        // through newInstance. The screen name is the passed name, then " | ", then the latest
        // string: a name "Tennis" with R.string.latest reading "Latest" gives "Tennis | Latest".
        super.onCreate(savedInstanceState);

        //get the position of item on the list
        position = getArguments().getInt(ARG_POSITION);

        //get the name of TV WEB from InDemand section
        nameGoogleAnalytics = getArguments().getString(ARG_NAME);

        //the name of fragment for google analytics

        if (getActivity() != null) {
           ((NovasportsApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(nameGoogleAnalytics + " | " + getResources().getString(R.string.latest));
        }


    }


    /**
     * ButterKnife fills webTvOnDemandLatestRecyclerView through WebTvLatestFragment_ViewBinding,
     * so the field is usable only after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //get the layout view
        View view = inflater.inflate(R.layout.layout_home_video, container, false);

        //bind the views using the lib -> butterknife
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here rather than in onCreateView so the bound recycler view already exists when its
        // layout manager and listeners are set.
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


    @Override
    public void onDestroy() {
        // Dismisses any snackbar still showing and destroys the current ad adapter, so neither
        // outlives the fragment.
        super.onDestroy();


        //dismiss snack bar
        if (snackBar != null) {
            snackBar.dismiss();
        }

        //destroy ADS


        if(myMoPubAdapter != null){
            myMoPubAdapter.destroy();
        }


    }


    /**
     * Called by SuperRecyclerView when scrolling nears the end of the list; the three counts are
     * not used. The host activity is cast to WebTvOnDemandActivity, so any other host throws
     * ClassCastException. When offline, the load-more spinner the view has already shown is hidden
     * here because no new page will arrive to hide it.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        if (Utils.isNetworkAvailable(getActivity())) {

            ((WebTvOnDemandActivity) getActivity()).addGsonWebTvDemandLatestRequest();

        } else {

            //hide the progressbar
            webTvOnDemandLatestRecyclerView.getMoreProgressView().setVisibility(View.GONE);


            //show the snack bar alert for network connectivity status
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .text(getResources().getString(R.string.no_internet));

            // The snackbar is kept in a field so onDestroy can dismiss it.
            SnackbarManager.show(snackBar);


        }

    }

    /**
     * Pull-to-refresh asks the host to check its services and reload. When offline, the refresh
     * indicator is switched off here, since nothing else will end it.
     */
    @Override
    public void onRefresh() {

        if (Utils.isNetworkAvailable(getActivity())) {

            ((WebTvOnDemandActivity) getActivity()).checkNetworkServices();

        } else {

            webTvOnDemandLatestRecyclerView.getSwipeToRefresh().setRefreshing(false);

            //show the snack bar alert for network connectivity status
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .text(getResources().getString(R.string.no_internet));

            SnackbarManager.show(snackBar);


        }
    }

    /**
     * Used when a request fails: shows the empty view and clears both the pull-to-refresh
     * indicator and the initial progress view.
     */
    public void onErrorInternetConnection(){

        webTvOnDemandLatestRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        webTvOnDemandLatestRecyclerView.getSwipeToRefresh().setRefreshing(false);
        webTvOnDemandLatestRecyclerView.getProgressView().setVisibility(View.GONE);

    }


    /**
     * it sets up the recyclerView
     */
    private void initTvWebRecyclerView() {

        //check if tablet is UI  or mobile
        if (Utils.isTablet(getActivity())) {

            // Column width in pixels; GridAutoFitLayoutManager receives it instead of a fixed
            // column count.
            int width = getResources().getDimensionPixelSize(R.dimen.column_video_width);

            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), width, getActivity());

            webTvOnDemandLatestRecyclerView.setLayoutManager(gridAutoFitLayoutManager);

        } else {

            //vertical layout
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            webTvOnDemandLatestRecyclerView.setLayoutManager(linearLayoutManager);

        }


        //set the Loading More

        webTvOnDemandLatestRecyclerView.setupMoreListener(this, 5);
        // The threshold of 5 items is set both in setupMoreListener and here, so onMoreAsked fires
        // while 5 items are still left to scroll.
        webTvOnDemandLatestRecyclerView.setNumberBeforeMoreIsCalled(5);

        //pull to refresh
        webTvOnDemandLatestRecyclerView.setRefreshListener(this);

        // The same colour is passed four times, so the refresh spinner shows a single colour.
        webTvOnDemandLatestRecyclerView.setRefreshingColorResources(R.color.bg_categories_section,
                R.color.bg_categories_section,
                R.color.bg_categories_section,
                R.color.bg_categories_section);


    }


    /**
     * Builds the adapter chain from the stored videos for a first load or a refresh. A null list
     * leaves the current adapter untouched, and an empty list shows the empty view. The load-more
     * spinner is hidden in every case, including the null case.
     */
    public void setAdapterWebTvOnDemandLatestRecyclerView() {

        // Reads the full list each time, so the adapter always reflects everything stored so far,
        // not just the latest page.
        List<VideoTable> articlesOnDemandLatestList = VideoTable.getArticlesOnDemandLatestVideo();


        //check if the list exists
        if (articlesOnDemandLatestList != null) {

            //check if tablet is UI  or mobile
            if (!Utils.isTablet(getActivity())) {

                // The previous ad adapter is destroyed before it is replaced, so its ad loading
                // stops.
                if (myMoPubAdapter != null) {
                    myMoPubAdapter.destroy();
                }

                webTvListOnDemandRecyclerViewAdapter = new WebTvListOnDemandRecyclerViewAdapter(
                        getActivity(),
                        getActivity(),
                        articlesOnDemandLatestList,
                        nameGoogleAnalytics);

                //moPub advertising
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvListOnDemandRecyclerViewAdapter);

                //set the ad view for display the ad
                ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build();
                // The renderer is registered before loadAds so that fetched native ads can be
                // inflated into layout_native_ad using the ids in the ViewBinder.
                MoPubStaticNativeAdRenderer moPubAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                myMoPubAdapter.registerAdRenderer(moPubAdRenderer);

                // The recycler view gets the ad-wrapping adapter, not the content adapter, so the
                // positions it reports include ad slots.
                webTvOnDemandLatestRecyclerView.setAdapter(myMoPubAdapter);

                //load ads
                myMoPubAdapter.loadAds("MOPUB_AD_UNIT_ID_PLACEHOLDER");


                webTvOnDemandLatestRecyclerView.invalidate();

                //hide and show empty view
                if (articlesOnDemandLatestList.size() > 0) {

                    // Toggling the empty view by list size keeps it from staying visible after
                    // onErrorInternetConnection once data arrives.
                    webTvOnDemandLatestRecyclerView.getEmptyView().setVisibility(View.GONE);

                } else {

                    webTvOnDemandLatestRecyclerView.getEmptyView().setVisibility(View.VISIBLE);

                }


            } else {

                // Same teardown as in the phone branch: the old ad adapter is destroyed before the
                // grid adapter replaces it.
                if (myMoPubAdapter != null) {
                    myMoPubAdapter.destroy();
                }

                webTvGridOnDemandRecyclerViewAdapter = new WebTvGridOnDemandRecyclerViewAdapter(
                        getActivity(),
                        getActivity(),
                        articlesOnDemandLatestList,
                        nameGoogleAnalytics);


                //moPub advertising
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvGridOnDemandRecyclerViewAdapter);

                //set the ad view for display the ad
                ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build();
                MoPubStaticNativeAdRenderer moPubAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                myMoPubAdapter.registerAdRenderer(moPubAdRenderer);

                webTvOnDemandLatestRecyclerView.setAdapter(myMoPubAdapter);

                //load ads
                myMoPubAdapter.loadAds("MOPUB_AD_UNIT_ID_PLACEHOLDER");


                webTvOnDemandLatestRecyclerView.invalidate();


                //hide and show empty view
                if (articlesOnDemandLatestList.size() > 0) {

                    webTvOnDemandLatestRecyclerView.getEmptyView().setVisibility(View.GONE);

                } else {

                    webTvOnDemandLatestRecyclerView.getEmptyView().setVisibility(View.VISIBLE);

                }

                // Makes the first cell a wide header. In portrait it spans every column; in
                // landscape it spans all but one. For example, with 3 columns it takes 2 and the
                // next item sits beside it. Every other position takes 1 column. Positions are
                // those of the ad-wrapping adapter. This call needs gridAutoFitLayoutManager,
                // which initTvWebRecyclerView creates on tablets.
                gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        if (position == 0) {

                            // Orientation is read on each layout pass rather than once, so the
                            // header width follows rotation without rebuilding the lookup.
                            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                                return gridAutoFitLayoutManager.getSpanCount();

                            } else {

                                return gridAutoFitLayoutManager.getSpanCount() - 1;

                            }

                        } else {

                            return 1;
                        }

                    }
                });


            }

        }


        //hide the progressbar
        webTvOnDemandLatestRecyclerView.getMoreProgressView().setVisibility(View.GONE);


    }

    /**
     * Set adapter in recycler view for paging later data
     */
    public void setAdapterWebTvOnDemandLatestPagingRecyclerView() {

        // Defaults to 0, so the list starts at the top when no layout manager exists yet.
        int currentPosition = 0;

        //check if tablet is UI  or mobile
        if (!Utils.isTablet(getActivity())) {


            // The first visible item is captured before the adapter is replaced, because setting a
            // new adapter resets the scroll position.
            if (linearLayoutManager != null) {

                //get the current position
                currentPosition = linearLayoutManager.findFirstVisibleItemPosition();


            }


            // Reloads the full list, now including the newly fetched page, and rebuilds the
            // adapter chain. Unlike the first-load setter, it leaves the empty view as it is.
            List<VideoTable> articlesOnDemandLatestList = VideoTable.getArticlesOnDemandLatestVideo();


            //check if the list exists
            if (articlesOnDemandLatestList != null) {

                // The previous ad adapter is destroyed before it is replaced, so its ad loading
                // stops.
                if (myMoPubAdapter != null) {
                    myMoPubAdapter.destroy();
                }

                webTvListOnDemandRecyclerViewAdapter = new WebTvListOnDemandRecyclerViewAdapter(
                        getActivity(),
                        getActivity(),
                        articlesOnDemandLatestList,
                        nameGoogleAnalytics);


                //moPub advertising
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvListOnDemandRecyclerViewAdapter);

                //set the ad view for display the ad
                ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build();
                MoPubStaticNativeAdRenderer moPubAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                myMoPubAdapter.registerAdRenderer(moPubAdRenderer);

                webTvOnDemandLatestRecyclerView.setAdapter(myMoPubAdapter);

                //load ads
                myMoPubAdapter.loadAds("MOPUB_AD_UNIT_ID_PLACEHOLDER");


                webTvOnDemandLatestRecyclerView.invalidate();

            }


            // Restores the scroll position after the rebuild. For example, if item 12 was at the
            // top before the new page, the list returns to 12 instead of jumping to 0. This call
            // requires the phone branch of initTvWebRecyclerView to have created
            // linearLayoutManager.
            linearLayoutManager.scrollToPosition(currentPosition);


        } else {

            // Same position capture for the grid, taken before the adapter is swapped.
            if (gridAutoFitLayoutManager != null) {

                //get the current position
                currentPosition = gridAutoFitLayoutManager.findFirstVisibleItemPosition();


            }


            List<VideoTable> articlesOnDemandLatestList = VideoTable.getArticlesOnDemandLatestVideo();


            //check if the list exists
            if (articlesOnDemandLatestList != null) {

                // The previous ad adapter is destroyed before the grid adapter replaces it.
                if (myMoPubAdapter != null) {
                    myMoPubAdapter.destroy();
                }

                webTvGridOnDemandRecyclerViewAdapter = new WebTvGridOnDemandRecyclerViewAdapter(
                        getActivity(),
                        getActivity(),
                        articlesOnDemandLatestList,
                        nameGoogleAnalytics);


                //moPub advertising
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), webTvGridOnDemandRecyclerViewAdapter);

                //set the ad view for display the ad
                ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .build();
                MoPubStaticNativeAdRenderer moPubAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                myMoPubAdapter.registerAdRenderer(moPubAdRenderer);

                webTvOnDemandLatestRecyclerView.setAdapter(myMoPubAdapter);

                //load ads
                myMoPubAdapter.loadAds("MOPUB_AD_UNIT_ID_PLACEHOLDER");


                webTvOnDemandLatestRecyclerView.invalidate();

            }


            // Restores the grid's first visible item after the rebuild.
            gridAutoFitLayoutManager.scrollToPosition(currentPosition);

            // The same wide-first-cell rule as in setAdapterWebTvOnDemandLatestRecyclerView is
            // installed again after each rebuild.
            gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    if (position == 0) {

                        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                            return gridAutoFitLayoutManager.getSpanCount();

                        } else {

                            return gridAutoFitLayoutManager.getSpanCount() - 1;

                        }

                    } else {

                        return 1;
                    }

                }
            });


        }


        //hide the progressbar
        webTvOnDemandLatestRecyclerView.getMoreProgressView().setVisibility(View.GONE);


    }


}
