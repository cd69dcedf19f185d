/*
 * Shows blog articles read from ArticleTable in a SuperRecyclerView, wrapped in a MoPub adapter
 * that mixes native ads into the list. Pull-to-refresh and load-more events only ask HomeActivity
 * to fetch data. The host then calls setAdapterBlogRecyclerView or
 * setAdapterToBlogPagingRecyclerView to rebuild the adapters from the stored rows, or
 * onErrorInternetConnection when loading fails. The category saved by the first rebuild is what
 * later refresh and paging calls read. Both rebuilds also hand the article list to BlogInnerModel,
 * and all of these public methods need the view bound by onCreateView first.
 */
package nova.sports.fragment.home.blog;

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
import nova.sports.adapter.blog.BlogRecyclerViewAdapter;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.common.BlogInnerModel;
import nova.sports.database.home.ArticleTable;

/**
 * Implements both listener interfaces so that initBlogRecyclerView can register this fragment for
 * the recycler view's refresh and load-more callbacks.
 */
public class BlogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private String TAG = BlogFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_NAME = "nameGoogleAnalytics";

    @BindView(R.id.blogsRecyclerView)
    public SuperRecyclerView blogRecyclerView;
    /**
     * Wraps blogRecyclerViewAdapter. It is destroyed and replaced on every rebuild and destroyed
     * again in onDestroy, so only one instance holds ad resources at a time.
     */
    MoPubRecyclerAdapter myMoPubAdapter;

    private BlogRecyclerViewAdapter blogRecyclerViewAdapter;
    /**
     * Only one of these two managers is created, chosen by Utils.isTablet in initBlogRecyclerView;
     * the other stays null.
     */
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private Snackbar snackBar;

    /**
     * Stays 0 until setAdapterBlogRecyclerView stores a value; onMoreAsked and
     * setAdapterToBlogPagingRecyclerView read it.
     */
    private int category;
    private int position;
    private String nameGoogleAnalytics;

    /**
     * The values go into the arguments Bundle rather than fields, so the framework can restore
     * them when it re-creates the fragment.
     */
    public static BlogFragment newInstance(int position, String nameGoogleAnalytics) {
        BlogFragment blogFragment = new BlogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_NAME, nameGoogleAnalytics);
        blogFragment.setArguments(args);
        return blogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, so the fragment must be created through newInstance.
        position = getArguments().getInt(ARG_POSITION);
        nameGoogleAnalytics = getArguments().getString(ARG_NAME);
        // The screen name joins the given name and the blog string, e.g. "Football" becomes
        // "Football | " followed by that string.
        if(getActivity() != null) {
            ((NovasportsApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(nameGoogleAnalytics + " | " + getResources().getString(R.string.blog));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_blog_details, container, false);
        // Fills blogRecyclerView through BlogFragment_ViewBinding; onViewCreated relies on the
        // field being set.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBlogRecyclerView();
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
        // Dismisses any snackbar left from an offline refresh or paging attempt so it does not
        // outlive the fragment.
        if (snackBar != null) {
            snackBar.dismiss();
        }

        // Releases the ad adapter's resources; it is null if no rebuild ever ran.
        if (myMoPubAdapter != null)
            myMoPubAdapter.destroy();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh
        if (Utils.isNetworkAvailable(getActivity())) {
            setPullToRefreshRecyclerView();
        } else {
            blogRecyclerView.getSwipeToRefresh().setRefreshing(false);
            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).animation(false).color(getResources().getColor(R.color.bg_search_layout)).text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastPosition) {
        // Pagination
        if (Utils.isNetworkAvailable(getActivity())) {
            setPaginationCallToRecyclerView(category);
        } else {
            blogRecyclerView.getMoreProgressView().setVisibility(View.GONE);
            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).animation(false).color(getResources().getColor(R.color.bg_search_layout)).text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }
    }

    private void initBlogRecyclerView() {
        // On tablets a grid fits as many columns of column_video_width pixels as the width allows;
        // on phones a single vertical list is used.
        if (Utils.isTablet(getActivity())) {
            int columnWidth = getResources().getDimensionPixelSize(R.dimen.column_video_width);
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth, getActivity());
            blogRecyclerView.setLayoutManager(gridAutoFitLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            blogRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // Sets a threshold of 5 items from the end for calling onMoreAsked.
        blogRecyclerView.setupMoreListener(this, 5);
        blogRecyclerView.setNumberBeforeMoreIsCalled(5);
        blogRecyclerView.setRefreshListener(this);
        blogRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
        // The initial progress view is hidden because content only arrives through the rebuild
        // calls.
        blogRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Show the empty view and stop the refresh and progress indicators
     */
    public void onErrorInternetConnection() {
        blogRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        blogRecyclerView.getSwipeToRefresh().setRefreshing(false);
        blogRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Builds the adapters only when the article list is non-null and the fragment is attached;
     * otherwise the screen, including a running refresh spinner, is left unchanged.
     */
    public void setAdapterBlogRecyclerView(int category) {
        this.category = category;
        List<ArticleTable> blogArticles = gerArticles(category);
        if (blogArticles != null) {
            // Create Adapter for recyclerView
            blogRecyclerViewAdapter = new BlogRecyclerViewAdapter(getActivity(), getActivity(), blogArticles, 2, nameGoogleAnalytics);

            if(getActivity() != null) {
                // The old ad adapter is destroyed before it is replaced, so it does not keep its
                // ad resources.
                if (myMoPubAdapter != null)
                    myMoPubAdapter.destroy();
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), blogRecyclerViewAdapter);

                final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                        new ViewBinder.Builder(R.layout.layout_native_ad)
                                .titleId(R.id.native_title)
                                .textId(R.id.native_text)
                                .mainImageId(R.id.native_main_image)
                                .iconImageId(R.id.native_icon_image)
                                .callToActionId(R.id.native_cta)
                                .build());
                // The renderer maps native ad fields onto the views of layout_native_ad and is
                // registered before loadAds is called.
                myMoPubAdapter.registerAdRenderer(adRenderer);

                blogRecyclerView.setAdapter(myMoPubAdapter);

                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");

                myMoPubAdapter.notifyDataSetChanged();

                blogRecyclerView.invalidate();
                blogRecyclerView.getSwipeToRefresh().setRefreshing(false);

                // Shares the same list with BlogInnerModel for use elsewhere in the app.
                BlogInnerModel.getInstance(getActivity()).setBlogArticles(blogArticles);

                // A list with 0 rows shows the empty view; any other size hides it.
                if (blogArticles.size() > 0) {
                    blogRecyclerView.getEmptyView().setVisibility(View.GONE);
                } else {
                    blogRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Set list to pagination view
     */
    public void setAdapterToBlogPagingRecyclerView() {
        // Records the first visible position so that rebuilding the adapter does not jump back to
        // the top. It stays 0 if the matching layout manager does not exist.
        int indexSelected = 0;
        if (!Utils.isTablet(getActivity())) {
            if (linearLayoutManager != null) {
                indexSelected = linearLayoutManager.findFirstVisibleItemPosition();
            }
        } else {
            if (gridAutoFitLayoutManager != null) {
                indexSelected = gridAutoFitLayoutManager.findFirstVisibleItemPosition();
            }
        }

        // Re-reads the whole list from ArticleTable instead of appending a page to the current
        // adapter.
        List<ArticleTable> blogArticles = gerArticles(category);
        if(getActivity() != null) {
            if (blogArticles != null) {
                blogRecyclerViewAdapter = new BlogRecyclerViewAdapter(getActivity(), getActivity(), blogArticles, 2, nameGoogleAnalytics);

                if (myMoPubAdapter != null)
                    myMoPubAdapter.destroy();
                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), blogRecyclerViewAdapter);

                final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                        new ViewBinder.Builder(R.layout.layout_native_ad)
                                .titleId(R.id.native_title)
                                .textId(R.id.native_text)
                                .mainImageId(R.id.native_main_image)
                                .iconImageId(R.id.native_icon_image)
                                .callToActionId(R.id.native_cta)
                                .build());
                myMoPubAdapter.registerAdRenderer(adRenderer);

                blogRecyclerView.setAdapter(myMoPubAdapter);

                myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");

                myMoPubAdapter.notifyDataSetChanged();

                blogRecyclerView.invalidate();

                blogRecyclerView.getSwipeToRefresh().setRefreshing(false);
                // Stops the load-more spinner that onMoreAsked started.
                blogRecyclerView.hideMoreProgress();

                BlogInnerModel.getInstance(getActivity()).setBlogArticles(blogArticles);
            }

            // Restores the recorded position, and does so even when the list was null and no
            // rebuild happened.
            if (Utils.isTablet(getActivity())) {
                gridAutoFitLayoutManager.scrollToPosition(indexSelected);
            } else {
                linearLayoutManager.scrollToPosition(indexSelected);
            }
        }
    }

    /**
     * Every category, matched or not, returns ArticleTable.getHomeBlogArticles(). The result may
     * be null, and callers check for that.
     */
    private List<ArticleTable> gerArticles(int category) {
        List<ArticleTable> blogArticles = null;

        switch (category) {
            case 2: {
                blogArticles = ArticleTable.getHomeBlogArticles();
                break;
            }

            default: {
                blogArticles = ArticleTable.getHomeBlogArticles();
                break;
            }
        }

        return blogArticles;
    }

    /**
     * Pagination on scroll: ask the home activity for the next page of blog articles
     *
     * @param category
     */
    private void setPaginationCallToRecyclerView(int category) {
        switch (category) {
            case 0: {
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationHomeArticles(2);
                break;
            }
            default: {
                ((HomeActivity) getActivity()).checkNetworkServiceGettingPaginationHomeArticles(2);
                break;
            }
        }
    }

    /**
     * Pull to refresh
     */
    private void setPullToRefreshRecyclerView() {
        switch (category) {
            case 0: {
                ((HomeActivity) getActivity()).checkNetworkServiceGettingHomeArticles();
                break;
            }
            default: {
                ((HomeActivity) getActivity()).checkNetworkServiceGettingHomeArticles();
                break;
            }
        }
    }

}
