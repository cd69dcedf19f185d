/*
 * Shows the latest blog articles in a SuperRecyclerView, with native ads mixed in, and leaves the
 * network work to the host BlogActivity. Pull-to-refresh and scroll-to-end first check
 * connectivity and then ask BlogActivity to start a request, or they stop the matching spinner and
 * show a snackbar. The two public setAdapter methods reread the stored articles from ArticleTable,
 * wrap them in a new MoPubRecyclerAdapter and hand the list to BlogInnerModel. Both methods need
 * the view bound by onCreateView and the layout manager set by initBlogRecyclerView first. The ad
 * adapter and snackbar fields are shared with onDestroy, which releases them.
 */
package nova.sports.fragment.blog.latest;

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
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.common.BlogInnerModel;
import nova.sports.database.home.ArticleTable;

public class BlogLatestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    /**
     * Bundle key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";
    private String TAG = BlogLatestFragment.class.getSimpleName();
    private int position;
    /**
     * Only one of the two layout managers is ever created, chosen by Utils.isTablet, and the
     * paging method reads back the same one.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;
    @BindView(R.id.blogsRecyclerView)
    public SuperRecyclerView blogLatestRecyclerView;
    private BlogRecyclerViewAdapter blogRecyclerViewAdapter;
    private Snackbar snackBar;
    /**
     * Wraps the current BlogRecyclerViewAdapter and is replaced, after destroying the old one, on
     * every successful setAdapter call.
     */
    MoPubRecyclerAdapter myMoPubAdapter;

    /**
     * Creates a new instance of the fragment.
     *
     * @param position position of fragment
     * @return {@link BlogLatestFragment} the new fragment
     */
    public static BlogLatestFragment newInstance(int position) {
        // Passing the position through setArguments rather than a constructor keeps it when the
        // framework recreates the fragment from its saved arguments.
        BlogLatestFragment f = new BlogLatestFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate layout
        View view = inflater.inflate(R.layout.layout_blog_details, container, false);
        // Assigns blogLatestRecyclerView through BlogLatestFragment_ViewBinding, which
        // onViewCreated needs before it configures the list.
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
        // Dismisses the last no-connection snackbar so it does not outlive the fragment.
        if (snackBar != null)
            snackBar.dismiss();
        // Releases the ad adapter; earlier ones are destroyed when the setAdapter methods
        // replace them.
        if (myMoPubAdapter != null)
            myMoPubAdapter.destroy();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastPosition) {
        // The cast requires the host activity to be a BlogActivity; any other host makes this
        // throw ClassCastException.
        if (Utils.isNetworkAvailable(getActivity())) {
            ((BlogActivity) getActivity()).addGsonBlogLatestRequest();
        } else {
            //hide progress bar if shown
            blogLatestRecyclerView.getMoreProgressView().setVisibility(View.GONE);
            //show error snackBar
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .text(getResources().getString(R.string.no_internet));
            // The snackbar is kept in a field so onDestroy can dismiss the most recent one.
            SnackbarManager.show(snackBar);
        }
    }

    @Override
    public void onRefresh() {
        // Without a network no request will finish, so the swipe spinner is stopped here by hand.
        if (Utils.isNetworkAvailable(getActivity())) {
            ((BlogActivity) getActivity()).checkNetworkPullToRefreshServices();
        } else {
            //hide swipe to refresh
            blogLatestRecyclerView.getSwipeToRefresh().setRefreshing(false);
            //show error snackBar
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
     * Method will init {@link com.malinskiy.superrecyclerview.SuperRecyclerView}.
     */
    private void initBlogRecyclerView() {

        // Tablets get a grid whose column width comes from column_video_width; phones get a single
        // vertical list.
        if (Utils.isTablet(getActivity())) {
            int columnWidth = getResources().getDimensionPixelSize(R.dimen.column_video_width);
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth, getActivity());
            blogLatestRecyclerView.setLayoutManager(gridAutoFitLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            blogLatestRecyclerView.setLayoutManager(linearLayoutManager);
        }

        //add onMoreListener
        blogLatestRecyclerView.setupMoreListener(this, 5);
        // With a threshold of 5, onMoreAsked fires once the last visible item comes within 5 of
        // the end, for example at position 15 of 20 items.
        blogLatestRecyclerView.setNumberBeforeMoreIsCalled(5);
        //add onRefresh
        blogLatestRecyclerView.setRefreshListener(this);
        // Passing the same colour four times gives the refresh spinner one colour instead of
        // cycling.
        blogLatestRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section, R.color.bg_categories_section);
        //declare progress bar visibility
        blogLatestRecyclerView.getProgressView().setVisibility(View.VISIBLE);
    }

    /**
     * Method will show the error view and hide the loading indicators.
     */
    public void onErrorInternetConnection() {
        //show error msg
        blogLatestRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        // Stops both the pull-to-refresh spinner and the centre progress view, so only the error
        // view stays on screen.
        blogLatestRecyclerView.getSwipeToRefresh().setRefreshing(false);
        blogLatestRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Method will hide the error view.
     */
    public void onInternetConnection() {
        //hide empty view
        blogLatestRecyclerView.getEmptyView().setVisibility(View.GONE);
    }

    public void setAdapterBlogLatestRecyclerView() {

        // A null list from the table goes to the else branch and shows the empty view, while an
        // empty list is handled further down.
        List<ArticleTable> articleTableList = ArticleTable.getBlogLatestArticles();
        if (articleTableList != null) {

            //set the adapter
            blogRecyclerViewAdapter = new BlogRecyclerViewAdapter(getActivity(), getActivity(), articleTableList, 4, getResources().getString(R.string.blog_latest_tab));
            // The previous ad adapter is destroyed before being replaced.
            if (myMoPubAdapter != null)
                myMoPubAdapter.destroy();
            // The MoPub adapter wraps the blog adapter and inserts native ad rows between
            // articles.
            myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), blogRecyclerViewAdapter);

            // Maps each native ad field onto a view id in layout_native_ad, so those ids must
            // exist in that layout.
            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                    new ViewBinder.Builder(R.layout.layout_native_ad)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .build());

            // The renderer is registered before loadAds so that loaded ads can be drawn.
            myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

            blogLatestRecyclerView.setAdapter(myMoPubAdapter);
            myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
            myMoPubAdapter.notifyDataSetChanged();
            blogLatestRecyclerView.invalidate();

            // Publishes the same article list to the BlogInnerModel singleton for other screens to
            // read.
            BlogInnerModel.getInstance(getActivity()).setBlogArticles(articleTableList);
            //show empty view when there are no articles
            if (articleTableList.size() > 0) {
                blogLatestRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                blogLatestRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }

        } else {
            blogLatestRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        }
        //hide swipe to refresh
        blogLatestRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    public void setAdapterToBlogLatestPagingRecyclerView() {
        // Stays 0, the top of the list, if no layout manager has been created yet.
        int firstVisibleItemPosition = 0;
        if (!Utils.isTablet(getActivity())) {
            if (linearLayoutManager != null) {
                // Captured before setAdapter, because setting a new adapter resets scrolling to
                // the top; the index counts the wrapping adapter's rows, ad rows included.
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
        } else {
            if (gridAutoFitLayoutManager != null) {
                firstVisibleItemPosition = gridAutoFitLayoutManager.findFirstVisibleItemPosition();
            }
        }

        // Unlike the refresh method, this one leaves the empty view and the swipe spinner alone
        // and only hides the footer progress.
        List<ArticleTable> articleTableList = ArticleTable.getBlogLatestArticles();
        if (articleTableList != null) {
            //set the adapter
            blogRecyclerViewAdapter = new BlogRecyclerViewAdapter(getActivity(), getActivity(), articleTableList, 4, getResources().getString(R.string.blog_latest_tab));
            if (myMoPubAdapter != null)
                myMoPubAdapter.destroy();
            myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), blogRecyclerViewAdapter);

            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                    new ViewBinder.Builder(R.layout.layout_native_ad)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .build());

            myMoPubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

            blogLatestRecyclerView.setAdapter(myMoPubAdapter);
            myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
            myMoPubAdapter.notifyDataSetChanged();
            blogLatestRecyclerView.invalidate();

            //hide footer progress bar
            blogLatestRecyclerView.getMoreProgressView().setVisibility(View.GONE);

            BlogInnerModel.getInstance(getActivity()).setBlogArticles(articleTableList);

        }

        //restore the previous scroll position
        if (Utils.isTablet(getActivity())) {
            // Runs even when the list was null, and depends on initBlogRecyclerView having created
            // the manager that matches isTablet.
            gridAutoFitLayoutManager.scrollToPosition(firstVisibleItemPosition);
        } else {
            linearLayoutManager.scrollToPosition(firstVisibleItemPosition);
        }
    }
}
