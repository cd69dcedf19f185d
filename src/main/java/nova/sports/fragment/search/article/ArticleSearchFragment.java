/*
 * Shows article search results in a pull-to-refresh list, with native ads mixed in by a MoPub
 * adapter that wraps the article adapter. onViewCreated sets up the list once: a column grid on
 * tablets, a vertical list on phones. After that the hosting SearchActivity drives the screen. It
 * calls setAdapterToArticlesRecyclerView to load the stored search articles, and
 * enableProgressView and disableRefreshing to show or stop the spinners. A pull-to-refresh is
 * handed back to that activity. Only one ad adapter is kept: each load destroys the old one before
 * making a new one, and onDestroy releases the last.
 */
package nova.sports.fragment.search.article;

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

import java.util.List;

import nova.sports.R;
import nova.sports.activity.search.SearchActivity;
import nova.sports.adapter.home.article.mobile.NewsListHomeRecyclerViewAdapter;
import nova.sports.adapter.home.article.tablet.NewsGridHomeRecyclerViewAdapter;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.common.ArticleInnerModel;
import nova.sports.database.home.ArticleTable;

/**
 * Must be hosted by SearchActivity, since onRefresh casts the host to that type.
 */
public class ArticleSearchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_POSITION = "position";
    private String TAG = ArticleSearchFragment.class.getSimpleName();

    private int position;

    @BindView(R.id.newsRecyclerView)
    public SuperRecyclerView newsRecyclerView;

    private NewsListHomeRecyclerViewAdapter newsListHomeRecyclerViewAdapter;
    private NewsGridHomeRecyclerViewAdapter newsGridHomeRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;

    /**
     * The adapter actually set on the list, holding the article adapter inside it; it stays null
     * until the first load, which is why both destroy sites check for null.
     */
    MoPubRecyclerAdapter myMoPubAdapter;

    /**
     * Stores the position in the arguments bundle so it is restored if the system re-creates the
     * fragment; onCreate reads it back from there.
     */
    public static ArticleSearchFragment newInstance(int position) {
        ArticleSearchFragment f = new ArticleSearchFragment();
            Bundle b = new Bundle();
            b.putInt(ARG_POSITION, position);
            f.setArguments(b);
            return f;
        }

        @Override
        public void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // Depends on the bundle set by newInstance; a fragment built any other way has no
            // arguments here.
            position = getArguments().getInt(ARG_POSITION);
        }

        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            View layout = inflater.inflate(R.layout.layout_home_news, container, false);
            // Fills the @BindView field from the inflated layout, so newsRecyclerView can only be
            // used once this line has run.
            ButterKnife.bind(this, layout);
            return layout;
        }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so newsRecyclerView is already bound when the layout manager is
        // set up.
        initArticleRecyclerView();
    }

        @Override
        public void onStart () {
            super.onStart();
        }

        @Override
        public void onResume () {
            super.onResume();
        }

        @Override
        public void onPause () {
            super.onPause();
        }

        @Override
        public void onStop () {
            super.onStop();
        }

        @Override
        public void onDestroyView () {
            super.onDestroyView();
        }

        @Override
        public void onDestroy () {
            super.onDestroy();

        /*
         *  We should always destroy the ad adapter
         */
            if (myMoPubAdapter != null) {
                myMoPubAdapter.destroy();
            }
        }

        @Override
        public void onRefresh () {
            ((SearchActivity) getActivity()).checkNetworkPullToRefreshServices();
        }

        /**
         * Picks the layout manager by device type and keeps it in a field; the tablet branch of
         * setAdapterToArticlesRecyclerView later reads gridAutoFitLayoutManager, so this must run
         * first.
         */
        private void initArticleRecyclerView () {
            if (Utils.isTablet(getActivity())) {

                // The fixed column width is handed to GridAutoFitLayoutManager, which owns the
                // column count used later by the span lookup.
                int columnWidth = getResources().getDimensionPixelSize(R.dimen.column_video_width);

                gridAutoFitLayoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth, ArticleSearchFragment.this.getActivity());
                newsRecyclerView.setLayoutManager(gridAutoFitLayoutManager);

            } else {
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                newsRecyclerView.setLayoutManager(linearLayoutManager);
            }
            // Turns off paging, hides the loading indicator until enableProgressView is called,
            // and uses one colour for all four refresh-spinner colours.
            newsRecyclerView.setLoadingMore(false);
            newsRecyclerView.setRefreshListener(this);
            newsRecyclerView.getProgressView().setVisibility(View.GONE);
            newsRecyclerView.setRefreshingColorResources(R.color.bg_categories_section, R.color.bg_categories_section,
                    R.color.bg_categories_section, R.color.bg_categories_section);
        }

    public void setAdapterToArticlesRecyclerView() {
        // Reads the search results before the activity check; a null list leaves the current
        // adapter in place and only hides the progress view.
        List<ArticleTable> articles = ArticleTable.getSearchArticles();

            // While the fragment is detached, getActivity() is null, so the whole adapter update
            // is skipped.
            if (getActivity() != null) {

                // Phones get the list adapter and tablets the grid adapter; apart from that, both
                // branches do the same steps.
                if (!Utils.isTablet(getActivity())) {
                    if (articles != null) {

                        newsListHomeRecyclerViewAdapter = new NewsListHomeRecyclerViewAdapter(getActivity(), getActivity(), articles, 5,
                                getResources().getString(R.string.search_news_tab));
                                // Destroys the previous ad adapter before it is replaced, so
                                // repeated searches do not leave old ad adapters running.
                                if (myMoPubAdapter != null) {
                                    myMoPubAdapter.destroy();
                                }
                                myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsListHomeRecyclerViewAdapter);
                                // Maps the native-ad layout's views to the ad's title, text, main
                                // image, icon and call-to-action, so the wrapper can render ad
                                // rows.
                                myMoPubAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(
                                        new ViewBinder.Builder(R.layout.layout_native_ad)
                                                .titleId(R.id.native_title)
                                                .textId(R.id.native_text)
                                                .mainImageId(R.id.native_main_image)
                                                .iconImageId(R.id.native_icon_image)
                                                .callToActionId(R.id.native_cta)
                                                .build()));
                        // The wrapper, not the article adapter, goes on the list, so positions the
                        // list sees include any ad rows.
                        newsRecyclerView.setAdapter(myMoPubAdapter);

                        myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                        myMoPubAdapter.notifyDataSetChanged();
                        newsRecyclerView.invalidate();
                        // Passes the same list to the ArticleInnerModel singleton, so it holds the
                        // current results.
                        ArticleInnerModel.getInstance(getActivity()).setArticles(articles);

                        // With zero results the empty view is shown; with one or more it is
                        // hidden.
                        if(articles.size()>0) {
                            newsRecyclerView.getEmptyView().setVisibility(View.GONE);
                        } else {
                            newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    if (articles != null) {

                        newsGridHomeRecyclerViewAdapter = new NewsGridHomeRecyclerViewAdapter(getActivity(), getActivity(), articles, 5,
                                getResources().getString(R.string.search_news_tab));
                        if (myMoPubAdapter != null) {
                            myMoPubAdapter.destroy();
                        }
                        myMoPubAdapter = new MoPubRecyclerAdapter(getActivity(), newsGridHomeRecyclerViewAdapter);
                        myMoPubAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(
                                new ViewBinder.Builder(R.layout.layout_native_ad)
                                        .titleId(R.id.native_title)
                                        .textId(R.id.native_text)
                                        .mainImageId(R.id.native_main_image)
                                        .iconImageId(R.id.native_icon_image)
                                        .callToActionId(R.id.native_cta)
                                        .build()));
                        newsRecyclerView.setAdapter(myMoPubAdapter);

                        myMoPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                        myMoPubAdapter.notifyDataSetChanged();
                        newsRecyclerView.invalidate();

                        ArticleInnerModel.getInstance(getActivity()).setArticles(articles);

                        if(articles.size()>0) {
                            newsRecyclerView.getEmptyView().setVisibility(View.GONE);
                        } else {
                            newsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                        }

                    }
                // Set on every tablet load, even when the list was null, so the first cell's width
                // tracks the current orientation. With a span count of 3, item 0 spans 3 columns
                // in portrait and 2 in landscape, leaving one cell beside it; every other item
                // takes one column.
                gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        if (position == 0) {
                            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // Positions here are wrapper positions, so position 0 is whatever
                                // row the ad adapter places first.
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
        // Runs even when the list was null or the fragment was detached, so the progress view
        // never stays on after a load attempt.
        newsRecyclerView.getProgressView().setVisibility(View.GONE);
        }

    public void disableRefreshing() {
        // Stops only the pull-to-refresh spinner; the progress view is separate and is hidden by
        // the adapter setter.
        newsRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    public void enableProgressView() {
        // Shows the centre progress view; the next setAdapterToArticlesRecyclerView call hides it.
        newsRecyclerView.getProgressView().setVisibility(View.VISIBLE);
        }
    }
