/*
 * Shows a category's videos in a SuperRecyclerView, with pull to refresh and load-more paging,
 * behind a MoPub adapter that mixes native ads into the rows. The category saved by
 * setAdapterToVideoRecyclerView picks the VideoTable query in getVideo and the HomeActivity
 * service that paging and refresh call. category starts at 0, so a refresh or load-more before the
 * first setAdapterToVideoRecyclerView takes the LEAD branch. setAdapterToVideoPagingRecyclerView
 * rebuilds the adapter after more data arrives and scrolls back to the first visible item. The
 * newest ad adapter is shared by the rebuild paths and onDestroy.
 */
package nova.sports.fragment.home.video;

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
import nova.sports.activity.home.HomeActivity;
import nova.sports.adapter.home.video.VideoHomeRecyclerViewAdapter;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.home.VideoTable;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private String TAG = VideoFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_ADMAN = "adman";
    private static final String ARG_NAME = "nameGoogleAnalytics";

    private int position;
    /**
     * One of the codes handled in getVideo (0, 1, 8, 9, 10); any other value falls back to the
     * LEAD query and services.
     */
    private int category;
    private String nameGoogleAnalytics;
    private VideoHomeRecyclerViewAdapter videoHomeRecyclerViewAdapter;
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Given to each new VideoHomeRecyclerViewAdapter; if setAdmanHomeUrl changes it, only adapters
     * built afterwards get the new value.
     */
    private String admanUrl;
    /**
     * Only the newest ad adapter is destroyed in onDestroy. Each rebuild destroys the previous
     * one before replacing it.
     */
    MoPubRecyclerAdapter myMoPubAdapter;

    @BindView(R.id.videoRecyclerView)
    public SuperRecyclerView videoRecyclerView;

    private Snackbar snackBar;

    /**
     * Values go into the arguments Bundle so that Android can hand them back when it recreates the
     * fragment.
     */
    public static VideoFragment newInstance(int position, String adman, String nameGoogleAnalytics) {

        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_ADMAN, adman);
        args.putString(ARG_NAME, nameGoogleAnalytics);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Expects the fragment to have come from newInstance; with no arguments getArguments()
        // returns null and this line throws.
        position = getArguments().getInt(ARG_POSITION);
        admanUrl = getArguments().getString(ARG_ADMAN);
        nameGoogleAnalytics = getArguments().getString(ARG_NAME);

        if(getActivity() != null) {

            // SET GOOGLE ANALYTICS
            NovasportsApplication novasportsApplication = (NovasportsApplication) getActivity().getApplication();
            // The screen name is the tab name, a separator and the video tab string.
            novasportsApplication.setScreenNameForGoogleAnalytics(nameGoogleAnalytics + " | " + getResources().getString(R.string.video_tab));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // VIEW
        View view = inflater.inflate(R.layout.layout_home_video, container, false);
        // The field must be bound here, before onViewCreated runs initVideoSubCategoryRecyclerView
        // against it.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Recycler setup runs here because videoRecyclerView is only bound after onCreateView.
        super.onViewCreated(view, savedInstanceState);

        // INIT RECYCLER VIEW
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

        // Cleanup runs only in onDestroy, so a snackbar or ad adapter outlives onDestroyView while
        // the fragment instance lives.
        if (snackBar != null) {

            snackBar.dismiss();
        }

        if(myMoPubAdapter != null){
            // Only the current adapter needs releasing here; each one it replaced was destroyed at
            // the moment it was replaced.
            myMoPubAdapter.destroy();
        }
    }

    /*******************************************************************************/
    /*******************************************************************************/
    /***************************** SUPER RECYCLER VIEW *****************************/
    /*******************************************************************************/
    /*******************************************************************************/

    @Override
    public void onMoreAsked(int lastVisibleItem, int itemCount, int lastItem) {

        // CHECK INTERNET CONNECTION
        if (Utils.isNetworkAvailable(getActivity())) {

            // Uses the category saved by the last setAdapterToVideoRecyclerView call; the
            // more-progress view stays up until setAdapterToVideoPagingRecyclerView hides it.
            setPaginationCallToRecyclerView(category);

        } else {

            // HIDE PROGRESS
            videoRecyclerView.getMoreProgressView().setVisibility(View.GONE);

            // POPUP SHOW THAT THE DEVICE IS NOT CONNECTED TO INTERNET
            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).animation(false).color(getResources().getColor(R.color.bg_search_layout)).text(getResources().getString(R.string.no_internet));
            // The snackbar is kept in the field so that onDestroy can dismiss it.
            SnackbarManager.show(snackBar);
        }
    }

    @Override
    public void onRefresh() {

        // CHECK INTERNET CONNECTION
        if (Utils.isNetworkAvailable(getActivity())) {

            // The refresh service is chosen by the saved category, and the spinner keeps turning
            // until a rebuild or onErrorInternetConnection stops it.
            setPullToRefreshRecyclerView();

        } else {

            // No request is started on this path, so the spinner is stopped here or it would never
            // stop.
            videoRecyclerView.getSwipeToRefresh().setRefreshing(false);

            // POPUP SHOW THAT THE DEVICE IS NOT CONNECTED TO INTERNET
            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).animation(false).color(getResources().getColor(R.color.bg_search_layout)).text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    /************************************************************/
    /************************************************************/
    /***************************** VIDEO ************************/
    /************************************************************/
    /***********************************************************/

    private void initVideoSubCategoryRecyclerView() {

        // TABLET
        if (Utils.isTablet(getActivity())) {

            // VIEW
            int column_video_width = getResources().getDimensionPixelSize(R.dimen.column_video_width);
            // The column width in pixels comes from R.dimen.column_video_width.
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), column_video_width, getActivity());
            videoRecyclerView.setLayoutManager(gridAutoFitLayoutManager);

        } else {

            // PHONE
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // VIEW
            videoRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // PAGINATION
        videoRecyclerView.setupMoreListener(this, 5);
        // Both calls set the same threshold: onMoreAsked fires once the user scrolls within 5
        // items of the end of the list.
        videoRecyclerView.setNumberBeforeMoreIsCalled(5);

        // SWIPE TO REFRESH
        videoRecyclerView.setRefreshListener(this);
        videoRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
        // The initial progress view is hidden, so that only the swipe and load-more indicators
        // show loading.
        videoRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Shows the empty view and stops the swipe spinner and progress view when a fetch could not
     * run for lack of a connection.
     */
    public void onErrorInternetConnection() {

        // NO INTERNET CONNECTION -> SHOW EMPTYVIEW
        videoRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        videoRecyclerView.getSwipeToRefresh().setRefreshing(false);
        videoRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    // ADMAN URL PASSED TO THE VIDEO ADAPTER
    public void setAdmanHomeUrl(String adman) {

        // Only stored here; the list keeps the old value until the next adapter rebuild reads it.
        admanUrl = adman;
    }

    /**
     * Sets the category and rebuilds the list from the local database: it runs the matching query,
     * wraps a new video adapter in a new MoPub adapter, starts ad loading and updates the empty
     * view.
     */
    public void setAdapterToVideoRecyclerView(int category_tag) {

        // The category is saved before the detach check, so later paging and refresh use it even
        // if this rebuild is skipped.
        category = category_tag;

        List<VideoTable> videos = getVideo(category);

        if(getActivity() != null) {

            // ADAPTER
            if (videos != null) {

                videoHomeRecyclerViewAdapter = new VideoHomeRecyclerViewAdapter(getActivity(), getActivity(), videos, admanUrl, nameGoogleAnalytics);
                // The old ad adapter is destroyed before the field is overwritten, so only one ad
                // adapter stays alive at a time.
                if (myMoPubAdapter != null) {
                    myMoPubAdapter.destroy();
                }
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), videoHomeRecyclerViewAdapter);
                // Register the static native ad renderer with the adapter.
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                        new ViewBinder.Builder(R.layout.layout_native_ad)
                                .titleId(R.id.native_title)
                                .textId(R.id.native_text)
                                .mainImageId(R.id.native_main_image)
                                .iconImageId(R.id.native_icon_image)
                                .callToActionId(R.id.native_cta)
                                .build());
                // The renderer maps each part of a native ad onto the matching view ids in
                // layout_native_ad.
                myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

                // VIEW
                videoRecyclerView.setAdapter(myMoPubAdapter);

                // LOAD ADS
                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");


                videoRecyclerView.invalidate();

                // When videos is null neither branch runs, and the empty view keeps whatever
                // visibility it had.
                if (videos.size() > 0) {

                    videoRecyclerView.getEmptyView().setVisibility(View.GONE);

                } else {

                    videoRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                }
            }

            // Unlike the top articles list, the spinner is stopped only while the fragment is
            // attached.
            videoRecyclerView.getSwipeToRefresh().setRefreshing(false);
        }
    }

    /**
     * Rebuilds the list after a page of more videos has been stored, using the saved category. It
     * first saves the first visible position, then after the rebuild scrolls back to it, so the
     * user stays where they were.
     */
    public void setAdapterToVideoPagingRecyclerView() {

        // HIDE PROGRESS
        videoRecyclerView.hideMoreProgress();

        // This local shadows the position field; 0 remains the value if the needed layout manager
        // is null.
        int position = 0;

        // TABLET
        if (Utils.isTablet(getActivity())) {

            // Reads from the manager for this device type, the same one
            // initVideoSubCategoryRecyclerView created.
            if (gridAutoFitLayoutManager != null) {

                // PREVIOUS POSITION
                position = gridAutoFitLayoutManager.findFirstVisibleItemPosition();
            }
            // PHONE
        } else {

            if (linearLayoutManager != null) {

                position = linearLayoutManager.findFirstVisibleItemPosition();
            }
        }

        // The query reruns for the saved category, so the new list holds the stored pages, not
        // just the newest one.
        List<VideoTable> videos = getVideo(category);

        if(getActivity() != null) {

            // ADAPTER
            if (videos != null) {

                videoHomeRecyclerViewAdapter = new VideoHomeRecyclerViewAdapter(getActivity(), getActivity(), videos, admanUrl, nameGoogleAnalytics);
                // The old ad adapter is destroyed before the field is overwritten, so only one ad
                // adapter stays alive at a time.
                if (myMoPubAdapter != null) {
                    myMoPubAdapter.destroy();
                }
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), videoHomeRecyclerViewAdapter);
                // Register the static native ad renderer with the adapter.
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                        new ViewBinder.Builder(R.layout.layout_native_ad)
                                .titleId(R.id.native_title)
                                .textId(R.id.native_text)
                                .mainImageId(R.id.native_main_image)
                                .iconImageId(R.id.native_icon_image)
                                .callToActionId(R.id.native_cta)
                                .build());
                myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

                // VIEW
                videoRecyclerView.setAdapter(myMoPubAdapter);

                // LOAD ADS
                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                // Unlike the first load, this path leaves the empty view as it is.
                videoRecyclerView.invalidate();
            }

            // Setting a new adapter would leave the list at the top, so the next step scrolls to
            // the saved position. For example, if item 12 was first visible before the rebuild,
            // scrollToPosition(12) brings it back into view.
            videoRecyclerView.getSwipeToRefresh().setRefreshing(false);

            // TABLET
            if (Utils.isTablet(getActivity())) {

                // SCROLL TO
                gridAutoFitLayoutManager.scrollToPosition(position);

                // PHONE
            } else {

                // SCROLL TO
                linearLayoutManager.scrollToPosition(position);
            }
        }
    }

    /***************************************************************************/
    /***************************************************************************/
    /***************************** DATABASE PROVIDERS **************************/
    /***************************************************************************/
    /***************************************************************************/

    private List<VideoTable> getVideo(int category) {

        // Maps the category code to its local query: 0 lead, 1 article, 8 competitions, 9 teams,
        // 10 favorites, and any other code to the lead query.
        switch (category) {

            // LEAD
            case 0:

                Debugger.LogVerbose(TAG, "Local category IS_LEAD");
                return VideoTable.getHomeVideo();

            // ARTICLE
            case 1:

                Debugger.LogVerbose(TAG, "Local category IS_ARTICLE");
                return VideoTable.getArticleVideo();


            // COMPETITIONS
            case 8:

                Debugger.LogVerbose(TAG, "Local category IS_ARTICLE COMPETITIONS");
                return VideoTable.getArticleCompetitionsVideo();

            // TEAMS
            case 9:

                Debugger.LogVerbose(TAG, "Local category IS_ARTICLE TEAMS");
                return VideoTable.getArticleTeamsVideo();

            // FAVORITE
            case 10:

                Debugger.LogVerbose(TAG, "Local category IS_FAVORITE");
                return VideoTable.getArticleFavoriteVideo();

            default:

                Debugger.LogVerbose(TAG, "Local category default -- Getting the IS_LEAD");
                // Unknown codes, including an unset category, read the lead videos, matching the
                // default branches of the paging and refresh switches.
                return VideoTable.getHomeVideo();
        }
    }

    /*********************************************************************************************************/
    /*********************************************************************************************************/
    /***************************** SERVICE: PAGINATION ON SCROLL DOWN ****************************************/
    /*********************************************************************************************************/
    /********************************************************************************************************/

    private void setPaginationCallToRecyclerView(int category) {

        // Picks the paging service for the same codes getVideo uses, so newly fetched pages land
        // where the next getVideo call reads them; 8 and 9 share the category call with 1.
        switch (category) {

            // LEAD
            case 0:

                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationHomeArticles(1);
                break;

            // ARTICLE
            case 1:

                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationCategoryArticles(1, category);
                break;

            // COMPETITION - TEAM
            case 8:
            case 9:

                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationCategoryArticles(1, category);
                break;

            // FAVORITE
            case 10:

                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationFavoriteArticles(1);
                break;

            // DEFAULT
            default:

                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationHomeArticles(1);
                // Unknown codes page the home articles, in step with getVideo's fallback to the
                // lead query.
                break;
        }
    }

    /*********************************************************************************************/
    /*********************************************************************************************/
    /***************************** SERVICE: PULL TO REFRESH **************************************/
    /*********************************************************************************************/
    /********************************************************************************************/

    private void setPullToRefreshRecyclerView() {

        // Lead and unknown codes reload the home articles; codes 1, 8, 9 and 10 all go through the
        // same pull-to-refresh service.
        switch (category) {

            // LEAD
            case 0:

                ((HomeActivity) getActivity()).checkNetworkServiceGettingHomeArticles();
                break;

            // ARTICLE
            case 1:

                ((HomeActivity) getActivity()).checkNetworkServicePullToRefresh();
                break;

            // COMPETITION - TEAM
            case 8:
            case 9:

                ((HomeActivity) getActivity()).checkNetworkServicePullToRefresh();
                break;

            // FAVORITE
            case 10:

                ((HomeActivity) getActivity()).checkNetworkServicePullToRefresh();
                break;

            // DEFAULT
            default:

                ((HomeActivity) getActivity()).checkNetworkServiceGettingHomeArticles();
                break;
        }
    }
}
