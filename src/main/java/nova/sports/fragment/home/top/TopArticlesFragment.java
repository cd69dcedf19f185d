/*
 * Shows the top articles in a SuperRecyclerView, as an auto-fit grid on tablets and a vertical
 * list on phones, with the article adapter wrapped in a MoPub adapter that mixes native ads into
 * the rows. onCreate reads the analytics name from the arguments. onViewCreated sets up the layout
 * manager and the swipe listener. The list stays empty until HomeActivity's fetch leads to
 * setAdapterTopArticlesRecyclerView or onErrorInternetConnection. A pull to refresh asks
 * HomeActivity to fetch again when the network is up, and otherwise shows a snackbar. The newest
 * ad adapter is shared by the rebuild path and onDestroy, which releases it.
 */
package nova.sports.fragment.home.top;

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
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.home.ArticleTable;

public class TopArticlesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private String TAG = TopArticlesFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_NAME = "nameGoogleAnalytics";

    private int position;
    private String nameGoogleAnalytics;
    /**
     * Only one of these two managers is created, chosen by Utils.isTablet in
     * initTopArticleRecyclerView; the tablet branch of setAdapterTopArticlesRecyclerView needs
     * gridAutoFitLayoutManager to have been set there.
     */
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the adapter built most recently; onDestroy destroys only this one. Each rebuild
     * destroys the previous one before replacing it.
     */
    MoPubRecyclerAdapter myMoPubAdapter;

    /**
     * Filled by ButterKnife.bind in onCreateView through TopArticlesFragment_ViewBinding, and set
     * back to null when those bindings are unbound.
     */
    @BindView(R.id.newsRecyclerView)
    public SuperRecyclerView newsTopRecyclerView;

    /**
     * The most recent no-internet snackbar, kept so that onDestroy can dismiss it if it is still
     * showing.
     */
    private Snackbar snackBar;

    /**
     * Values go into the arguments Bundle rather than fields so that Android can hand them back
     * when it recreates the fragment; onCreate reads them from there.
     */
    public static TopArticlesFragment newInstance(int position, String nameGoogleAnalytics) {

        TopArticlesFragment fragment = new TopArticlesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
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
        nameGoogleAnalytics = getArguments().getString(ARG_NAME);

        if(getActivity() != null) {

            // SET GOOGLE ANALYTICS
            NovasportsApplication novasportsApplication = (NovasportsApplication) getActivity().getApplication();
            // The screen name is the tab name, a separator and the "top" string, so a name of
            // "Football" yields "Football | " followed by that string.
            novasportsApplication.setScreenNameForGoogleAnalytics(nameGoogleAnalytics + " | " + getResources().getString(R.string.top));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // VIEW
        View view = inflater.inflate(R.layout.layout_home_news, container, false);
        // The field must be bound here, before onViewCreated runs initTopArticleRecyclerView
        // against it.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Recycler setup waits until now because newsTopRecyclerView is only bound after
        // onCreateView has inflated the layout.
        super.onViewCreated(view, savedInstanceState);

        // INIT RECYCLER VIEW
        initTopArticleRecyclerView();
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

    /**
     * With a connection the fetch is left to HomeActivity, and the spinner keeps turning until
     * setAdapterTopArticlesRecyclerView or onErrorInternetConnection turns it off.
     */
    @Override
    public void onRefresh() {

        // CHECK INTERNET CONNECTION
        if (Utils.isNetworkAvailable(getActivity())) {

            // SERVICE GET TOP ARTICLES
            ((HomeActivity) getActivity()).checkNetworkServiceGettingTopHomeArticles();

        } else {

            // No request is started on this path, so the spinner is stopped here or it would never
            // stop.
            newsTopRecyclerView.getSwipeToRefresh().setRefreshing(false);

            // POPUP SHOW THAT THE DEVICE IS NOT CONNECTED TO INTERNET
            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).animation(false).color(getResources().getColor(R.color.bg_search_layout)).text(getResources().getString(R.string.no_internet));
            // The snackbar is kept in the field so that onDestroy can dismiss it.
            SnackbarManager.show(snackBar);
        }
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

    /*****************************************************************************/
    /*****************************************************************************/
    /***************************** RECYCLER VIEW *********************************/
    /*****************************************************************************/
    /****************************************************************************/

    private void initTopArticleRecyclerView() {

        // TABLET
        if (Utils.isTablet(getActivity())) {

            // VIEW
            int column_video_width = getResources().getDimensionPixelSize(R.dimen.column_video_width);
            // The column width in pixels comes from R.dimen.column_video_width.
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), column_video_width, getActivity());
            newsTopRecyclerView.setLayoutManager(gridAutoFitLayoutManager);

        } else {

            // PHONE
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // VIEW
            newsTopRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // SWIPE TO REFRESH
        newsTopRecyclerView.setRefreshListener(this);
        // This list has no load-more listener, so the load-more state is switched off and only
        // swipe-to-refresh stays active.
        newsTopRecyclerView.setLoadingMore(false);
        newsTopRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
        // The initial progress view is hidden, so that only the swipe spinner signals loading.
        newsTopRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Shows the empty view and stops both the swipe spinner and the progress view when a fetch
     * could not run for lack of a connection.
     */
    public void onErrorInternetConnection() {

        // NO INTERNET CONNECTION -> SHOW EMPTYVIEW
        newsTopRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        newsTopRecyclerView.getSwipeToRefresh().setRefreshing(false);
        newsTopRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Rebuilds the list from the local database. It reads the top articles, shares them with
     * ArticleInnerModel, builds a new phone or tablet adapter wrapped in a new MoPub adapter,
     * starts ad loading and updates the empty view. On every path it ends by stopping the refresh
     * spinner.
     */
    public void setAdapterTopArticlesRecyclerView() {

        List<ArticleTable> articles = ArticleTable.getTopArticles();
        // This runs before the getActivity() check, so the shared list is set even when the
        // fragment is detached.
        nova.sports.database.common.ArticleInnerModel.getInstance(getActivity()).setArticles(articles);

        if(getActivity() != null) {

            // PHONE
            if (!Utils.isTablet(getActivity())) {

                // ADAPTER
                if (articles != null) {
                    NewsListHomeRecyclerViewAdapter newsListHomeRecyclerViewAdapter = new NewsListHomeRecyclerViewAdapter(getActivity(), getActivity(), articles, 11, nameGoogleAnalytics);
                    // The old ad adapter is destroyed before the field is overwritten, so only one
                    // ad adapter stays alive at a time.
                    if (myMoPubAdapter != null) {
                        myMoPubAdapter.destroy();
                    }
                    // The MoPub adapter sits in front of the article adapter and inserts ad rows
                    // between its items.
                    myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsListHomeRecyclerViewAdapter);
                    // Register the static native ad renderer with the adapter.
                    final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                            new ViewBinder.Builder(R.layout.layout_native_ad)
                                    .titleId(R.id.native_title)
                                    .textId(R.id.native_text)
                                    .mainImageId(R.id.native_main_image)
                                    .iconImageId(R.id.native_icon_image)
                                    .callToActionId(R.id.native_cta)
                                    .build());
                    // The renderer maps each part of a native ad (title, text, main image, icon,
                    // call to action) onto the matching view ids in layout_native_ad.
                    myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

                    // VIEW
                    newsTopRecyclerView.setAdapter(myMoPubAdapter);

                    // LOAD ADS
                    myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                    // Tells the recycler to redraw all rows from the newly set adapter.
                    myMoPubAdapter.notifyDataSetChanged();


                    newsTopRecyclerView.invalidate();

                    // When articles is null neither branch runs, and the empty view keeps whatever
                    // visibility it had.
                    if (articles.size() > 0) {

                        newsTopRecyclerView.getEmptyView().setVisibility(View.GONE);

                    } else {

                        newsTopRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }
                }
                // TABLET
            } else {

                // ADAPTER
                if (articles != null) {
                    NewsGridHomeRecyclerViewAdapter newsGridHomeRecyclerViewAdapter = new NewsGridHomeRecyclerViewAdapter(getActivity(), getActivity(), articles, 11, nameGoogleAnalytics);
                    if (myMoPubAdapter != null) {
                        myMoPubAdapter.destroy();
                    }
                    myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsGridHomeRecyclerViewAdapter);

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

                    newsTopRecyclerView.setAdapter(myMoPubAdapter);

                    // LOAD ADS
                    myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                    myMoPubAdapter.notifyDataSetChanged();

                    newsTopRecyclerView.invalidate();

                    if (articles.size() > 0) {

                        newsTopRecyclerView.getEmptyView().setVisibility(View.GONE);

                    } else {

                        newsTopRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    // The first position gets a wide cell and every other position gets one
                    // column. With a span count of 3, position 0 spans 3 in portrait, but spans 2
                    // in landscape, leaving one cell beside it for position 1. These positions are
                    // counted in the MoPub adapter, so ad rows are counted too.
                    gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {

                            if (position == 0) {
                                // The orientation is read each time the layout asks for a span
                                // size, so rotating the device changes the first cell's width.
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
        }

        // This also runs when the fragment is detached or the query returns null, so a pending
        // pull to refresh is always ended.
        newsTopRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }
}
