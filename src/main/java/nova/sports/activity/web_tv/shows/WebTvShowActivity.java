/*
 * Lists the videos of one web TV show at a time, picked from a spinner that a server call fills.
 * checkNetworkServices fetches the shows, and setShowsToSpinner fills the spinner; each selection
 * calls checkNetworkShowVideos(1). Accepted video pages are stored through WebShowTable, and the
 * OnWebTvShowCallback methods rebuild the adapter from that table. Pull to refresh and reaching
 * the list's end (onMoreAsked) reuse checkNetworkShowVideos. loadCount discards answers from
 * before the latest first-page request, and currentPage tracks the last page stored.
 */
package nova.sports.activity.web_tv.shows;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.ArrayList;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.adapter.web_tv.shows.mobile.WebTvListShowsRecyclerViewAdapter;
import nova.sports.adapter.web_tv.shows.tablet.WebTvGridShowsRecyclerViewAdapter;
import nova.sports.callbacks.web_tv.OnWebTvShowCallback;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.gridLayoutManager.GridAutoFitLayoutManager;
import nova.sports.database.web_tv.WebShowTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.web_tv.shows.show.WebTvShowVideoParser;
import nova.sports.network.parser.web_tv.shows.video.WebTvShow;
import nova.sports.network.parser.web_tv.shows.video.WebTvShowParser;
import nova.sports.ui.spinner.NDSpinner;

/**
 * Web TV shows: the spinner lists the server's shows; the chosen show's videos are stored in
 * WebShowTable and listed (a list on phones, a grid on tablets), a page at a time.
 */
public class WebTvShowActivity extends BaseActivity implements OnWebTvShowCallback, SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private String TAG = WebTvShowActivity.class.getSimpleName();

    /**
     * The shows list endpoint, fetched whole with no paging.
     */
    private static final String SHOWS_REQUEST_URL = "http://www.sportsfeed.example/nsmobile/v3/Shows/";
    /**
     * checkNetworkShowVideos fills the placeholders from currentShowId and the page asked for.
     */
    private static final String SHOW_VIDEOS_REQUEST_URL = "http://www.sportsfeed.example/nsmobile/v3/Shows/Videos/?showId={SHOWID}&page={PAGE}";

    /** WebShowTable.localCategory of the chosen show's videos. */
    private static final int SHOW_VIDEOS = 0;

    private Snackbar snackBar;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.showsSpinner)
    public NDSpinner showsSpinner;

    @BindView(R.id.webTvShowRecyclerView)
    public SuperRecyclerView webTvShowRecyclerView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /** A plain list on phones, the auto-fit grid on tablets. */
    private LinearLayoutManager layoutManager;
    /**
     * On tablets this is the same object as layoutManager, kept with its own type so the span
     * lookup can read its span count.
     */
    private GridAutoFitLayoutManager gridAutoFitLayoutManager;

    /**
     * Starts empty, so onRefresh can tell whether a shows list ever arrived.
     */
    private List<WebTvShow> shows = new ArrayList<>();
    /**
     * The show whose videos are listed; it stays 0 until a spinner selection is made.
     */
    private long currentShowId;
    /**
     * The last page stored. It is set only when a page is accepted, so a dropped, failed or empty
     * further page is asked for again at the same number.
     */
    private int currentPage = 1;

    /** Counts the first-page loads; a page asked for before the latest one is dropped on arrival. */
    private int loadCount;
    /**
     * Taken from the latest accepted answer and handed to each new adapter.
     */
    private String admanUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_tv_shows);
        ButterKnife.bind(this);

        ((NovasportsApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.shows));

        initToolBar();
        initWebTvShowRecyclerView();
        checkNetworkServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.shows);

        notificationFrameLayout.setVisibility(View.GONE);
    }

    private void initWebTvShowRecyclerView() {
        if (Utils.isTablet(this)) {
            gridAutoFitLayoutManager = new GridAutoFitLayoutManager(this, getResources().getDimensionPixelSize(R.dimen.column_video_width), this);
            // The first video is the headline: the full row in portrait, one column less in landscape.
            gridAutoFitLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: in portrait with 3 spans the first item takes 3 spans; in landscape
                    // with 4 spans it also takes 3. Every other item takes one span.
                    if (position != 0) {
                        return 1;
                    }
                    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                            ? gridAutoFitLayoutManager.getSpanCount() : gridAutoFitLayoutManager.getSpanCount() - 1;
                }
            });
            layoutManager = gridAutoFitLayoutManager;
        } else {
            layoutManager = new LinearLayoutManager(this);
        }
        webTvShowRecyclerView.setLayoutManager(layoutManager);
        // Both calls use 5, so onMoreAsked runs when the list is scrolled to within five items of
        // its end.
        webTvShowRecyclerView.setupMoreListener(this, 5);
        webTvShowRecyclerView.setNumberBeforeMoreIsCalled(5);
        webTvShowRecyclerView.setRefreshListener(this);
        webTvShowRecyclerView.setRefreshingColorResources(R.color.bg_categories_section,
                R.color.bg_categories_section,
                R.color.bg_categories_section,
                R.color.bg_categories_section);
    }

    /**
     * The list of shows; its answer fills the spinner, whose selection loads that show's videos.
     */
    public void checkNetworkServices() {
        if (Utils.isNetworkAvailable(this)) {
            // The full-screen progress is shown only for the shows request, and its answer hides
            // the progress before doing anything else.
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            GsonRequest<WebTvShowParser> showsRequest = new GsonRequest<>(
                    SHOWS_REQUEST_URL,
                    WebTvShowParser.class,
                    new Response.Listener<WebTvShowParser>() {
                        @Override
                        public void onResponse(WebTvShowParser response) {
                            if (isFinishing()) {
                                return;
                            }
                            networkingProgressRelativeLayout.setVisibility(View.GONE);
                            if (response != null && response.getShowsMedia() != null) {
                                setShowsToSpinner(response.getShowsMedia());
                            } else {
                                onError(getResources().getString(R.string.generic_error));
                            }
                        }
                    },
                    onErrorResponseListener());
            addToRequestQueue(showsRequest);
        } else {
            onError(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Every selection, the first one and a re-selection of the same show included (NDSpinner),
     * loads the show's first page.
     */
    private void setShowsToSpinner(List<WebTvShow> showList) {
        // The reference is replaced, not copied; onItemSelected and onRefresh read this list.
        shows = showList;
        List<String> titles = new ArrayList<>();
        for (WebTvShow show : shows) {
            titles.add(show.getShowTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showsSpinner.setAdapter(adapter);
        showsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentShowId = shows.get(position).getShowID();
                // Page 1 increments loadCount, so pages of the previous show that are still in
                // flight are dropped.
                checkNetworkShowVideos(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With no shows there is no selection to trigger a video load, so the empty view is shown
        // and the refresh indicator is stopped here.
        if (shows.isEmpty()) {
            webTvShowRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            webTvShowRecyclerView.getSwipeToRefresh().setRefreshing(false);
        }
    }

    private void checkNetworkShowVideos(final int page) {
        // When offline, nothing is requested and loadCount stays the same.
        if (!Utils.isNetworkAvailable(this)) {
            onError(getResources().getString(R.string.no_internet));
            return;
        }
        // Only first pages start a new load. Further pages reuse the current number, which ties
        // them to the show and the refresh they followed.
        if (page == 1) {
            loadCount++;
        }
        final int load = loadCount;
        GsonRequest<WebTvShowVideoParser> showVideosRequest = new GsonRequest<>(
                SHOW_VIDEOS_REQUEST_URL.replace("{SHOWID}", String.valueOf(currentShowId))
                        .replace("{PAGE}", String.valueOf(page)),
                WebTvShowVideoParser.class,
                new Response.Listener<WebTvShowVideoParser>() {
                    @Override
                    public void onResponse(WebTvShowVideoParser response) {
                        // A page of a show left meanwhile, or asked for before a refresh, is dropped.
                        if (isFinishing() || load != loadCount) {
                            return;
                        }
                        if (response == null || response.getShowsMedia() == null) {
                            onError(getResources().getString(R.string.generic_error));
                            return;
                        }
                        // An empty further page is the end of the list: no further page is asked for.
                        if (page > 1 && response.getShowsMedia().isEmpty()) {
                            webTvShowRecyclerView.hideMoreProgress();
                            return;
                        }
                        // currentPage moves only here, after all checks, and takes the page asked
                        // for rather than currentPage + 1, so an accepted refresh sets it back to
                        // 1.
                        currentPage = page;
                        admanUrl = response.getAdmanUrl();
                        // First pages and further pages go through different WebShowTable syncs,
                        // both stored under SHOW_VIDEOS.
                        if (page == 1) {
                            WebShowTable.syncWebTvShow(response, WebTvShowActivity.this, SHOW_VIDEOS);
                        } else {
                            WebShowTable.syncWebTvPagingShow(response, WebTvShowActivity.this, SHOW_VIDEOS);
                        }
                    }
                },
                onErrorResponseListener());
        addToRequestQueue(showVideosRequest);
    }

    private void addToRequestQueue(GsonRequest<?> request) {
        // Both request kinds share this setup: an initial timeout of 600000 ms (ten minutes),
        // Volley's default retries and backoff, then the app's shared queue.
        request.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
        Debugger.LogDesc("URL REQUEST:", request.getUrl());
    }

    private Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors skip the loadCount check, so the failure of an outdated request still
                // shows the error state.
                if (isFinishing()) {
                    return;
                }
                Debugger.LogError(TAG, String.valueOf(error));
                onError(VolleyErrorHelper.getMessage(error, WebTvShowActivity.this));
            }
        };
    }

    /**
     * Whichever request failed, this hides every progress indicator the screen or the list may be
     * showing, including the full-screen one, the refresh spinner and the load-more footer.
     */
    private void onError(String message) {
        networkingProgressRelativeLayout.setVisibility(View.GONE);
        webTvShowRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        webTvShowRecyclerView.getSwipeToRefresh().setRefreshing(false);
        webTvShowRecyclerView.getProgressView().setVisibility(View.GONE);
        webTvShowRecyclerView.getMoreProgressView().setVisibility(View.GONE);

        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .type(SnackbarType.MULTI_LINE)
                .animation(false)
                .color(getResources().getColor(R.color.bg_search_layout))
                .text(message);
        SnackbarManager.show(snackBar);
    }

    @Override
    public void onRefresh() {
        // Until a shows list has arrived, a refresh retries the shows call. After that it reloads
        // page 1 of the current show.
        if (shows.isEmpty()) {
            checkNetworkServices();
        } else {
            checkNetworkShowVideos(1);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Asks for the page after the last accepted one; for example, currentPage 2 asks for page
        // 3.
        checkNetworkShowVideos(currentPage + 1);
    }

    @Override
    public void onWebTvShowVideoSuccessCallback() {
        if (!isFinishing()) {
            // A first page starts the list at the top.
            setAdapterToWebTvShowRecyclerView(0);
        }
    }

    @Override
    public void onWebTvShowVideoPagingSuccessCallback() {
        if (!isFinishing()) {
            // A further page keeps the first visible item in view, because the new adapter would
            // otherwise start at the top.
            setAdapterToWebTvShowRecyclerView(layoutManager.findFirstVisibleItemPosition());
        }
    }

    private void setAdapterToWebTvShowRecyclerView(int position) {
        // The adapter is rebuilt from the table rather than from the answer, so it holds every
        // stored page for the current show.
        List<WebShowTable> videos = WebShowTable.getSubCategoryShows(String.valueOf(currentShowId), SHOW_VIDEOS);
        if (Utils.isTablet(this)) {
            webTvShowRecyclerView.setAdapter(new WebTvGridShowsRecyclerViewAdapter(this, this, videos, admanUrl));
        } else {
            webTvShowRecyclerView.setAdapter(new WebTvListShowsRecyclerViewAdapter(this, this, videos, admanUrl));
        }
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is
        // visible, and Math.max turns that into 0.
        layoutManager.scrollToPosition(Math.max(position, 0));
        webTvShowRecyclerView.getEmptyView().setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        webTvShowRecyclerView.getSwipeToRefresh().setRefreshing(false);
        webTvShowRecyclerView.getMoreProgressView().setVisibility(View.GONE);
        // A new adapter does not clear the list's loading-more state; the end asks for the next page again.
        webTvShowRecyclerView.setLoadingMore(false);
    }
}
