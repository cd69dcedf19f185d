/*
 * Shows one category's stored articles in a SuperRecyclerView, as a vertical list on phones and an
 * auto-fit grid on tablets, with native ads mixed in by wrapping the article adapter in a
 * MoPubRecyclerAdapter. initArticleRecyclerView installs the layout manager and listeners when the
 * view is created, and setAdapterToArticlesRecyclerView later fills the list. That method also
 * records the category, which the paging rebuild, load-more and pull-to-refresh all read
 * afterwards; until it runs, the category is 0, the home feed. Each rebuild reads the list again
 * from ArticleTable and replaces both the article adapter and its ad wrapper. Refresh and
 * next-page requests are forwarded to the host HomeActivity when the network is up, and a snackbar
 * is shown when it is not.
 */
package nova.sports.fragment.home.article;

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
import nova.sports.activity.home.HomeActivity;
import nova.sports.adapter.home.article.mobile.NewsListHomeRecyclerViewAdapter;
import nova.sports.adapter.home.article.tablet.NewsGridHomeRecyclerViewAdapter;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.common.ArticleInnerModel;
import nova.sports.database.home.ArticleTable;

/**
 * Acts as its own swipe-to-refresh and load-more listener; both are registered in
 * initArticleRecyclerView. The host activity must be a HomeActivity, because the request methods
 * cast getActivity() to it.
 */
public class ArticleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    /**
     * Log tag used by the Debugger calls in getArticles.
     */
    private String TAG = ArticleFragment.class.getSimpleName();

    private static final String ARG_POSITION = "position";
    private static final String ARG_NAME = "nameGoogleAnalytics";
    private int position;
    private String nameGoogleAnalytics;
    /**
     * Last snackbar shown by onMoreAsked or onRefresh, kept so that onDestroy can dismiss it.
     */
    private Snackbar snackBar;

    /**
     * Assigned by the generated binding from onCreateView, so it cannot be used before that
     * callback.
     */
    @BindView(R.id.newsRecyclerView)
    public SuperRecyclerView newsRecyclerView;

    /**
     * Set by setAdapterToArticlesRecyclerView and read by the paging rebuild, load-more and
     * refresh; stays 0 (home) until that method runs.
     */
    private int category;
    /**
     * Passed to the article adapters and set by getArticles as a side effect: it equals the
     * category for 0, 1, 8, 9 and 10, and is 0 for any other value.
     */
    private int isLead;

    /**
     * Only one of the two managers is created, chosen by Utils.isTablet; the other stays null.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;

    private NewsListHomeRecyclerViewAdapter newsListHomeRecyclerViewAdapter;

    private NewsGridHomeRecyclerViewAdapter newsGridHomeRecyclerViewAdapter;

    /**
     * Ad-aware wrapper around the current article adapter; each rebuild destroys the old one
     * before replacing it, and onDestroy destroys the last one.
     */
    MoPubRecyclerAdapter myMoPubAdapter;

    /**
     * Stores the position and analytics name as arguments, which onCreate reads back; arguments
     * are kept when the system recreates the fragment.
     */
    public static ArticleFragment newInstance(int position, String nameGoogleAnalytics) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_POSITION, position);
        arg.putString(ARG_NAME, nameGoogleAnalytics);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments Bundle set by newInstance; a fragment built any other way has
        // none here.
        position = getArguments().getInt(ARG_POSITION);
        nameGoogleAnalytics = getArguments().getString(ARG_NAME);

        // The analytics screen name is the given name, then " | ", then the news string resource,
        // and it is set only while attached to an activity.
        if (getActivity() != null) {
            ((NovasportsApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(nameGoogleAnalytics + " | " + getResources().getString(R.string.news));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_news, container, false);
        // Fills newsRecyclerView through ArticleFragment_ViewBinding, so this has to happen before
        // onViewCreated configures the view.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets up only layout and listeners; the articles arrive later, when
        // setAdapterToArticlesRecyclerView is called.
        initArticleRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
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

        if (snackBar != null) {
            snackBar.dismiss();
        }

        // Null if no adapter method ever built a wrapper.
        if (myMoPubAdapter != null) {
            myMoPubAdapter.destroy();

        }
    }


    @Override
    public void onMoreAsked(final int i, int i1, int i2) {
        // Called by SuperRecyclerView as the user nears the end of the list; its three int
        // arguments are not used. When online, the next-page request goes to HomeActivity for the
        // stored category.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Network service - Call more data

            setPaginationCallToRecyclerView(category);

        } else {
            // When offline no rebuild will follow, so the load-more spinner has to be hidden here.
            newsRecyclerView.getMoreProgressView().setVisibility(View.GONE); // Hide progressBar

            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).animation(false).color(getResources().getColor(R.color.bg_search_layout)).text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    @Override
    public void onRefresh() {
        // Same offline handling as onMoreAsked, but here it is the swipe indicator that gets
        // stopped.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Network service - Reset up gathering data
            setPullToRefreshRecyclerView();
        } else {
            newsRecyclerView.getSwipeToRefresh().setRefreshing(false); // Hide progressBar

            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).animation(false).color(getResources().getColor(R.color.bg_search_layout)).text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    // ============================================================================================
    // METHODS
    // ============================================================================================

    // --------------------------------------------------------------------------------------------
    // Init layout
    // --------------------------------------------------------------------------------------------


    private void initArticleRecyclerView() {
        // The tablet check decides the whole layout: a grid with an auto-fit column count, or a
        // vertical list. The adapter methods repeat this check and use whichever manager was
        // created here.
        if (Utils.isTablet(getActivity())) {
            // Grid
            int columnWidth;
            // The auto-fit manager works out the columns from this pixel width.
            columnWidth = getResources().getDimensionPixelSize(R.dimen.column_video_width);
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth, getActivity());
            newsRecyclerView.setLayoutManager(gridAutoFitLayoutManager);

        } else {
            // List
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            newsRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // Pull to refresh + pagination

        newsRecyclerView.setupMoreListener(this, 5);
        // The setupMoreListener call just above passes 5 as the library's threshold of remaining
        // items for calling onMoreAsked; this line adds the swipe-to-refresh callback.
        newsRecyclerView.setRefreshListener(this);

        // The same color is given for all four spinner colors, so the refresh spinner shows a
        // single color.
        newsRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);

        // Hide progressView
        newsRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Full rebuild for a category: it stores the category, reads its articles, replaces the
     * adapter pair and leaves the list at the top. getArticles must run before an adapter is
     * built, because it sets isLead. Nothing happens when the fragment is detached, and a null
     * list leaves the old adapter in place.
     */
    public void setAdapterToArticlesRecyclerView(int category) {
        this.category = category;

        List<ArticleTable> listArticles = getArticles(category);

        if (getActivity() != null) {
            if (!Utils.isTablet(getActivity())) {
                // List
                if (listArticles != null) {

                    newsListHomeRecyclerViewAdapter = new NewsListHomeRecyclerViewAdapter(getActivity(), getActivity(), listArticles, isLead, nameGoogleAnalytics);

                    // CREATION DE LA LISTE D'ADS
                    if (myMoPubAdapter != null) {
                        // The previous wrapper is destroyed before being replaced, so it stops
                        // loading ads.
                        myMoPubAdapter.destroy();
                    }
                    // The wrapper inserts ad rows among the article rows, so positions seen by the
                    // recycler view and its layout manager include ads.
                    myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsListHomeRecyclerViewAdapter);
                    // Maps the native ad layout's views to the ad's title, text, main image, icon
                    // and call-to-action.
                    final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .build();

                    final MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
                    // The renderer is registered before setAdapter and loadAds, so loaded ads can
                    // be drawn.
                    myMoPubAdapter.registerAdRenderer(renderer);

                    newsRecyclerView.setAdapter(myMoPubAdapter);

                    myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                    myMoPubAdapter.notifyDataSetChanged();
                    newsRecyclerView.invalidate();

                    // Event: Show text empty view
                    if (listArticles.size() > 0) {
                        newsRecyclerView.getEmptyView().setVisibility(View.GONE);
                    } else {
                        newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    //Init inner model
                    ArticleInnerModel.getInstance(getActivity()).setArticles(listArticles);
                }

            } else {
                // Grid
                if (listArticles != null) {
                    // Grid branch with the same steps as the list branch, using the grid adapter.
                    newsGridHomeRecyclerViewAdapter = new NewsGridHomeRecyclerViewAdapter(getActivity(), getActivity(), listArticles, isLead, nameGoogleAnalytics);

                    // CREATION DE LA LISTE D'ADS
                    if (myMoPubAdapter != null) {
                        myMoPubAdapter.destroy();
                    }
                    myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsGridHomeRecyclerViewAdapter);
                    final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .build();

                    final MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
                    myMoPubAdapter.registerAdRenderer(renderer);

                    newsRecyclerView.setAdapter(myMoPubAdapter);

                    myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                    myMoPubAdapter.notifyDataSetChanged();
                    newsRecyclerView.invalidate();

                    // Event: Show text empty view
                    if (listArticles.size() > 0) {
                        newsRecyclerView.getEmptyView().setVisibility(View.GONE);
                    } else {
                        newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    //Init inner model
                    ArticleInnerModel.getInstance(getActivity()).setArticles(listArticles);
                }
                // ChangeSpan size first cell
                gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The first item gets a wide cell: all columns in portrait and one fewer
                        // in landscape, while every other item takes one column. With 3 columns,
                        // it spans 3 in portrait, or 2 in landscape so that one more item fits
                        // beside it.
                        if (position == 0) {
                            // Special case
                            int orientation = getActivity().getResources().getConfiguration().orientation;
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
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
    }

    /**
     * Rebuild for the stored category that keeps the reader in place. It reads the first visible
     * position before setAdapter resets the list, then scrolls back to it, and finally stops the
     * swipe indicator. hideMoreProgress runs first, so the load-more spinner is gone even when no
     * list comes back.
     */
    public void setAdapterToNewsPagingRecyclerView() {
        // Hide more listener
        newsRecyclerView.hideMoreProgress();

        List<ArticleTable> listArticles = getArticles(category);

        if (getActivity() != null) {
            if (!Utils.isTablet(getActivity())) {
                // List
                int position = 0;
                if (linearLayoutManager != null) {
                    // This local position hides the field of the same name; it stays 0, the top,
                    // when there is no list manager.
                    position = linearLayoutManager.findFirstVisibleItemPosition();
                }

                if (listArticles != null) {
                    newsListHomeRecyclerViewAdapter = new NewsListHomeRecyclerViewAdapter(getActivity(), getActivity(), listArticles, isLead, nameGoogleAnalytics);

                    // CREATION DE LA LISTE D'ADS
                    if (myMoPubAdapter != null) {
                        myMoPubAdapter.destroy();
                    }
                    myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsListHomeRecyclerViewAdapter);
                    final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .build();

                    final MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
                    myMoPubAdapter.registerAdRenderer(renderer);

                    newsRecyclerView.setAdapter(myMoPubAdapter);
                    myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                    myMoPubAdapter.notifyDataSetChanged();
                    newsRecyclerView.invalidate();

                    // Event: Show text empty view
                    if (listArticles.size() > 0) {
                        newsRecyclerView.getEmptyView().setVisibility(View.GONE);
                    } else {
                        newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    //Init inner model
                    ArticleInnerModel.getInstance(getActivity()).setArticles(listArticles);
                }

                // Runs after the new adapter is set; run before it, the jump would be lost when
                // the adapter changes.
                linearLayoutManager.scrollToPosition(position);

            } else {
                // Grid
                int position = 0;
                if (gridAutoFitLayoutManager != null) {
                    // Grid branch: the same position capture, with the grid manager.
                    position = gridAutoFitLayoutManager.findFirstVisibleItemPosition();
                }

                if (listArticles != null) {
                    newsGridHomeRecyclerViewAdapter = new NewsGridHomeRecyclerViewAdapter(getActivity(), getActivity(), listArticles, isLead, nameGoogleAnalytics);

                    // CREATION DE LA LISTE D'ADS
                    if (myMoPubAdapter != null) {
                        myMoPubAdapter.destroy();
                    }
                    myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsGridHomeRecyclerViewAdapter);
                    final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .build();

                    final MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
                    myMoPubAdapter.registerAdRenderer(renderer);

                    newsRecyclerView.setAdapter(myMoPubAdapter);
                    myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                    myMoPubAdapter.notifyDataSetChanged();
                    newsRecyclerView.invalidate();

                    // Event: Show text empty view
                    if (listArticles.size() > 0) {
                        newsRecyclerView.getEmptyView().setVisibility(View.GONE);
                    } else {
                        newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    //Init inner model
                    ArticleInnerModel.getInstance(getActivity()).setArticles(listArticles);
                }

                // ChangeSpan size first cell
                gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Same first-cell span rule as in setAdapterToArticlesRecyclerView, set
                        // again after the rebuild.
                        if (position == 0) {
                            // Special case
                            int orientation = getActivity().getResources().getConfiguration().orientation;
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                return gridAutoFitLayoutManager.getSpanCount();
                            } else {
                                return gridAutoFitLayoutManager.getSpanCount() - 1;
                            }
                        } else {
                            return 1;
                        }
                    }
                });
                // Restores the grid position captured before the adapter was replaced.
                gridAutoFitLayoutManager.scrollToPosition(position);

            }
        }

        // Hide progressView
        newsRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    /**
     * Handles a failed load: shows the empty view whatever is loaded, and stops both the swipe
     * indicator and the initial progress view.
     */
    public void onErrorInternetConnection() {
        // Event: Show text empty view
        newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);

        // Hide refreshing state
        newsRecyclerView.getSwipeToRefresh().setRefreshing(false);
        newsRecyclerView.getProgressView().setVisibility(View.GONE);
    }


    // ============================================================================================
    // UTILS
    // ============================================================================================

    private List<ArticleTable> getArticles(int category) {

        // Maps the category to a local ArticleTable query and sets isLead as a side effect. Values
        // outside the listed cases fall back to the home list, so category 5 gives isLead 0 and
        // the home articles. Case 10 logs nothing.
        List<ArticleTable> listArticles;

        switch (category) {
            case 0:
                Debugger.LogVerbose(TAG, "Local category IS_LEAD");
                isLead = 0;
                listArticles = ArticleTable.getHomeArticles();
                break;

            case 1:
                Debugger.LogVerbose(TAG, "Local category IS_ARTICLE");
                isLead = 1;
                listArticles = ArticleTable.getArticles();

                break;

            case 8:
                Debugger.LogVerbose(TAG, "Local category IS_ARTICLE COMPETITIONS");
                isLead = 8;
                listArticles = ArticleTable.getArticlesCompetitions();

                break;

            case 9:
                Debugger.LogVerbose(TAG, "Local category IS_ARTICLE TEAMS");
                isLead = 9;
                listArticles = ArticleTable.getArticlesTeams();

                break;
            case 10:
                isLead = 10;
                listArticles = ArticleTable.getArticlesFavorite();
                break;
            default:
                Debugger.LogVerbose(TAG, "Local category IS_LEAD");
                isLead = 0;
                listArticles = ArticleTable.getHomeArticles();

                break;
        }

        return listArticles;
    }

    /**
     * Next-page requests: home for 0 and unlisted values, category pages for 1, 8 and 9 with the
     * category passed along, and favorites for 10. The first argument is 0 in every case.
     */
    private void setPaginationCallToRecyclerView(int category) {
        switch (category) {
            case 0:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationHomeArticles(0);
                break;

            case 1:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationCategoryArticles(0, category);
                break;

            case 8:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationCategoryArticles(0, category);
                break;

            case 9:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationCategoryArticles(0, category);
                break;
            case 10:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationFavoriteArticles(0);
                break;
            default:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationHomeArticles(0);
                break;
        }
    }

    /**
     * Refresh request for the stored category. Favorites (10) refresh the current feed like 1, 8
     * and 9.
     */
    private void setPullToRefreshRecyclerView() {
        // Category 0 and any unlisted value reload through the home-articles call, not the
        // pull-to-refresh call.
        switch (category) {
            case 0:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingHomeArticles();
                break;

            case 1:
                ((HomeActivity) getActivity()).checkNetworkServicePullToRefresh();
                break;

            case 8:
                ((HomeActivity) getActivity()).checkNetworkServicePullToRefresh();
                break;

            case 9:
                ((HomeActivity) getActivity()).checkNetworkServicePullToRefresh();
                break;
            case 10:
                ((HomeActivity) getActivity()).checkNetworkServicePullToRefresh();
                break;
            default:
                ((HomeActivity) getActivity()).checkNetworkServiceGettingHomeArticles();
                break;
        }
    }


}
