/*
 * Shows famous blog articles in a SuperRecyclerView, with native ads mixed in through a
 * MoPubRecyclerAdapter that wraps the article adapter. The fragment never fetches data itself.
 * Pull-to-refresh and load-more ask the host, cast to BlogActivity, to start requests, and the
 * host later calls one of two reload methods. setAdapterBlogFamousRecyclerView rebuilds the list
 * from ArticleTable. setAdapterToBlogFamousPagingRecyclerView does the same after a page and
 * restores the scroll position. The layout manager is picked once, in initBlogRecyclerView, from
 * the tablet check.
 */
package nova.sports.fragment.blog.famous;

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
import nova.sports.activity.blog.BlogActivity;
import nova.sports.adapter.blog.BlogRecyclerViewAdapter;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.common.BlogInnerModel;
import nova.sports.database.home.ArticleTable;

public class BlogFamousFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private static final String ARG_POSITION = "position";
    @BindView(R.id.blogsRecyclerView)
    public SuperRecyclerView blogFamousRecyclerView;
    private String TAG = BlogFamousFragment.class.getSimpleName();
    private int position;

    private BlogRecyclerViewAdapter blogRecyclerViewAdapter;
    /**
     * Set only on tablets; the other manager stays null there.
     */
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;
    /**
     * Set only on phones, where the grid manager is left null.
     */
    private LinearLayoutManager linearLayoutManager;
    private Snackbar snackBar;
    /**
     * Wraps the current article adapter. Each reload destroys the previous one before building a
     * new one, and onDestroy destroys the last.
     */
    MoPubRecyclerAdapter myMoPubAdapter;


    /**
     * Instantiates a new instance of {@link BlogFamousFragment}
     *
     * @return the new fragment holding the given position as argument
     */
    public static BlogFamousFragment newInstance(int pos) {
        BlogFamousFragment blogFamousFragment = new BlogFamousFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, pos);
        // The position travels in the arguments bundle, which the framework keeps when it
        // recreates the fragment, so onCreate can read it back.
        blogFamousFragment.setArguments(args);
        return blogFamousFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_blog_details, container, false);
        // Assigns blogFamousRecyclerView through the generated binding; initBlogRecyclerView in
        // onViewCreated depends on this having run.
        ButterKnife.bind(this, view);

        return view;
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

        if (snackBar != null) {
            // Removes a no-internet message still on screen so it does not outlive the fragment.
            snackBar.dismiss();
        }

        if (myMoPubAdapter != null) {
            // Releases the ad adapter built by the last reload.
            myMoPubAdapter.destroy();
        }

    }

    /**
     * Initializes the recycler view
     */
    private void initBlogRecyclerView() {
        // Tablets get an auto-fitting grid sized by the column width; phones get a vertical list.
        if (Utils.isTablet(getActivity())) {
            // The width of a column
            int columnWidth = getResources().getDimensionPixelSize(R.dimen.column_video_width);
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth, getActivity());
            blogFamousRecyclerView.setLayoutManager(gridAutoFitLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            blogFamousRecyclerView.setLayoutManager(linearLayoutManager);
        }


        // set the listener
        blogFamousRecyclerView.setupMoreListener(this, 5);
        // Load-more is asked when the scroll comes within 5 items of the end; this and
        // setupMoreListener use the same threshold.
        blogFamousRecyclerView.setNumberBeforeMoreIsCalled(5);
        blogFamousRecyclerView.setRefreshListener(this);
        blogFamousRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
        // Shows the first-load spinner; onErrorInternetConnection hides it when loading fails.
        blogFamousRecyclerView.getProgressView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // A page is requested only when online. Otherwise the load-more spinner is hidden and a
        // message is shown instead.
        if (Utils.isNetworkAvailable(getActivity())) {
            ((BlogActivity) getActivity()).addGsonBlogFamousRequest();
        } else {
            blogFamousRecyclerView.getMoreProgressView().setVisibility(View.GONE);
            // Kept in the snackBar field so onDestroy can dismiss it.
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);

        }

    }

    @Override
    public void onRefresh() {
        if (Utils.isNetworkAvailable(getActivity())) {
            ((BlogActivity) (getActivity())).checkNetworkPullToRefreshServices();
        } else {
            // No request starts when offline, so nothing else would stop the refresh spinner; it
            // is stopped here.
            blogFamousRecyclerView.getSwipeToRefresh().setRefreshing(false);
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
     * Updates the ui when there is an error in retrieving data.
     */
    public void onErrorInternetConnection() {
        // Ends every loading indicator and shows the empty view instead.
        blogFamousRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        blogFamousRecyclerView.getSwipeToRefresh().setRefreshing(false);
        blogFamousRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Hides the empty view when the internet connection is available.
     */
    public void onInternetConnection() {
        blogFamousRecyclerView.getEmptyView().setVisibility(View.GONE);
    }

    /**
     * Loads the famous blog articles and attaches them to the recycler view.
     */
    public void setAdapterBlogFamousRecyclerView() {

        // Reads the articles already cached by ArticleTable; the list shown is exactly what the
        // database holds at this moment.
        List<ArticleTable> famousArticles = ArticleTable.getBlogFamousArticles();
        if (famousArticles != null) {

            blogRecyclerViewAdapter = new BlogRecyclerViewAdapter(getActivity(), getActivity(), famousArticles, 3, getResources().getString(R.string.blog_famous_tab));
            // Destroys the old ad adapter before it is replaced, so only one stays live.
            if (myMoPubAdapter != null) {
                myMoPubAdapter.destroy();
            }
            myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), blogRecyclerViewAdapter);
            // Maps the ad layout's views to the native ad fields; the adapter needs this renderer
            // before it can show ads.
            final MoPubStaticNativeAdRenderer moPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.layout_native_ad)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .callToActionId(R.id.native_cta)
                    .build());


            myMoPubAdapter.registerAdRenderer(moPubNativeAdRenderer);

            blogFamousRecyclerView.setAdapter(myMoPubAdapter);
            // Ads are requested only after the wrapped adapter is attached to the view.
            myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
            myMoPubAdapter.notifyDataSetChanged();
            blogFamousRecyclerView.invalidate();

            // An empty result still gets an adapter, but the empty view is made visible.
            if (famousArticles.size() > 0) {
                blogFamousRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                blogFamousRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }

            // BlogInnerModel for blog details
            BlogInnerModel.getInstance(getActivity()).setBlogFamousArticlesList(famousArticles);
        } else {
            blogFamousRecyclerView.getEmptyView().setVisibility(View.VISIBLE);

        }

        // Runs on every path, so a pull-to-refresh that led to this reload always stops spinning.
        blogFamousRecyclerView.getSwipeToRefresh().setRefreshing(false);

    }


    /**
     * Reloads the list including the elements coming from paging mechanism and keeps the scroll position
     */
    public void setAdapterToBlogFamousPagingRecyclerView() {

        // Stays 0 if no layout manager exists yet, so the list then starts at the top.
        int scrollPosition = 0;

        List<ArticleTable> blogFamousArticlesList = null;
        // Get recyclerview scroll position and save it if list is loaded
        if (!Utils.isTablet(getActivity())) {
            if (linearLayoutManager != null) {
                // First visible row is read before the adapter is swapped, because setting a new
                // adapter resets the view to its start.
                scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
        } else {

            if (gridAutoFitLayoutManager != null) {
                scrollPosition = gridAutoFitLayoutManager.findFirstVisibleItemPosition();
            }
        }

        blogFamousArticlesList = ArticleTable.getBlogFamousArticles();

        if (blogFamousArticlesList != null) {
            Debugger.LogDesc(TAG, "BlogArticle size is " + String.valueOf(blogFamousArticlesList.size()));
            blogRecyclerViewAdapter = new BlogRecyclerViewAdapter(getActivity(), getActivity(), blogFamousArticlesList, 3, getResources().getString(R.string.blog_famous_tab));
            if (myMoPubAdapter != null) {
                myMoPubAdapter.destroy();
            }
            myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), blogRecyclerViewAdapter);
            final MoPubStaticNativeAdRenderer moPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.layout_native_ad)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .callToActionId(R.id.native_cta)
                    .build());


            myMoPubAdapter.registerAdRenderer(moPubNativeAdRenderer);

            blogFamousRecyclerView.setAdapter(myMoPubAdapter);
            myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
            myMoPubAdapter.notifyDataSetChanged();
            blogFamousRecyclerView.invalidate();
            // Hides the load-more spinner that onMoreAsked left running while the page loaded.
            blogFamousRecyclerView.getMoreProgressView().setVisibility(View.GONE);
            // BlogInnerModel for blog details
            BlogInnerModel.getInstance(getActivity()).setBlogFamousArticlesList(blogFamousArticlesList);
        }

        // Scrolls back to the saved row; for example, with row 12 at the top before the page came
        // in, the rebuilt list reopens at row 12.
        if (Utils.isTablet(getActivity())) {
            gridAutoFitLayoutManager.scrollToPosition(scrollPosition);
        } else {
            linearLayoutManager.scrollToPosition(scrollPosition);
        }


    }
}
