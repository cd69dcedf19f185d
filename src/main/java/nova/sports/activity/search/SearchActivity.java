package nova.sports.activity.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.callbacks.home.OnHomeRefreshCallback;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.home.ArticleTable;
import nova.sports.database.home.VideoTable;
import nova.sports.fragment.search.article.ArticleSearchFragment;
import nova.sports.fragment.search.video.VideoSearchFragment;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.home.HomeParser;

/**
 * Search screen with two tabs, articles and videos, fed by one request whose parsed result is
 * written to the article and video tables; the tabs redraw from those tables when the refresh
 * callbacks below fire.
 */
public class SearchActivity extends BaseActivity  implements OnHomeRefreshCallback {

    private String TAG = SearchActivity.class.getSimpleName(); //TAG for the logging information

    private Snackbar snackBar; //Snackbar variable

    /*
     * ButterKnife Field Bindings
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar; //toolbar

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout; //notification Frame Layout

    @BindView(R.id.pager_tabs)
    public TabLayout pagerSlidingTabStrip; //sliding tabs

    @BindView(R.id.pager)
    public ViewPager searchViewPager; //search view pager

    @BindView(R.id.searchEditText)
    public EditText searchEditText; //edit text

    /*
     * Fragments
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    private ArticleSearchFragment articleSearchFragment; //articles search fragment
    private VideoSearchFragment videoSearchFragment; //video search fragment

    /*
     * Variables
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    private String searchingKeyword; //search engine keyword
    private String searchString; //search engine string

    /**
     * Starts at 1 and is never changed here; it only fills a {PAGE} placeholder, and the search
     * URL has none, so it has no effect on the request.
     */
    private int searchPaging = 1; //paging engine

    /*
     * onCreate method of Search page
     * @param Bundle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_search); //set the layout for the search
        ButterKnife.bind(this); //Bind Butter knife View Injection

        initToolbar(); //Define & Set Up the Action Bar
        initLayout(); //init Layout View
        setSearchPagerAdapter(); //sets the Search pager data adapter

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mToolBar != null) {
            Drawable background = mToolBar.getBackground();
            background.setAlpha(Math.round(255 * 1.0f));

            //Apply the interpolated background
            mToolBar.setBackground(background);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (snackBar != null ) {//close the Snackbar if exists
            snackBar.dismiss();
        }

        Utils.closeSoftKeyboard(this, SearchActivity.this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:

                SearchActivity.this.finish(); //finish after back arrow is pressed

                return true;
            default:

                return true;
        }
    }

    /*
     * Defines the Toolbar Icon behaviour
     *********************************************************************************************************
     *********************************************************************************************************
     *********************************************************************************************************
     */

    public void initToolbar() {

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.search));

    }

    /*
     * Init main Layout
     *********************************************************************************************************
     *********************************************************************************************************
     *********************************************************************************************************
     */

    public void initLayout() {

        // A limit of 2 keeps both tabs alive off screen, so the fragment fields filled by the
        // adapter stay pointed at live fragments while the user swipes.
        searchViewPager.setOffscreenPageLimit(2);
        searchViewPager.setPageMargin(10);

        searchViewPager.setClipChildren(false);

        searchViewPager.setAlwaysDrawnWithCacheEnabled(false);
        searchViewPager.setDrawingCacheEnabled(false);

        // Every keystroke reaches the watcher; searching only starts once the text is at least
        // three characters long.
        searchEditText.addTextChangedListener(onTextWatcherChangeSearchEditTextListener);
        searchEditText.setSelected(false);

        notificationFrameLayout.setVisibility(View.GONE); //we disable the notification layout in search Activity

    }

    /*
     *
     * Operation with Search Edit Text
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    public TextWatcher onTextWatcherChangeSearchEditTextListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shorter text sends nothing and leaves any request already queued running. At three
            // or more characters, queued requests are dropped first, so a slower reply to an older
            // keyword cannot show up after a newer one.
            if (s.length() > 2) {
                Volley.getInstance(SearchActivity.this).cancelPendingRequests(); //cancel pending request in case the user is changing search keyword faster when an old request to server is still in pending
                checkNetworkServices(); //check for network connection
            }

        }
    };

    /*
     * Checks for the Network connection after the onCreate has been initialized
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    public void checkNetworkServices() {

        // Read from the field on each call and kept in the field, so a pull-to-refresh later
        // reuses the last typed text without reading the box again.
        searchString = searchEditText.getEditableText().toString(); //get the searchString variable

        if (Utils.isNetworkAvailable(SearchActivity.this)) { //network is available and we fetch the data

            // Empty text gets the complete-keyword message instead of a request. The watcher only
            // calls this with three or more characters, so this branch matters only for other
            // callers.
            if (searchString != null && !searchString.equals("")) {

                ((NovasportsApplication) getApplication()).setEventWithScreenNameForGoogleAnalytics("Search Event", searchString, ""); //Google Analytics Event for search

                try {
                    // Progress views are switched on only while the activity is still alive,
                    // because the fragments may already be detached while it finishes.
                    if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                        if (videoSearchFragment != null) {
                            videoSearchFragment.enableProgressView(); //just in case
                        }
                        if (articleSearchFragment != null) {
                            articleSearchFragment.enableProgressView(); //just in case
                        }
                    }

                    // Encoded before being placed in the query string, so spaces and non-ASCII
                    // letters survive. A failure here or while queuing lands in the catch, which
                    // stops the spinners and shows a generic error.
                    searchingKeyword = URLEncoder.encode(searchString, "UTF-8");
                    addGsonSearchArticlesRequest();

                } catch (Exception e) {
                    // Every failure path stops both tabs' refresh indicators before showing a
                    // message, so no tab is left spinning when no reply will come.
                    if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                        if (videoSearchFragment != null) {
                            videoSearchFragment.disableRefreshing();
                        }
                        if (articleSearchFragment != null) {
                            articleSearchFragment.disableRefreshing();
                        }
                    }

                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);

                }

            } else {
                if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                    if (videoSearchFragment != null) {
                        videoSearchFragment.disableRefreshing();
                    }
                    if (articleSearchFragment != null) {
                        articleSearchFragment.disableRefreshing();
                    }
                }

                snackBar = Snackbar.with(SearchActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.complete_keyword));
                SnackbarManager.show(snackBar);

            }

        } else {

            if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                if (videoSearchFragment != null) {
                    videoSearchFragment.disableRefreshing();
                }
                if (articleSearchFragment != null) {
                    articleSearchFragment.disableRefreshing();
                }
            }

            snackBar = Snackbar.with(SearchActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);

        }

    }

    /*
     * Checks for the Network connection after a refresh pull from user
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    public void checkNetworkPullToRefreshServices() {

        // Same as checkNetworkServices but for pull-to-refresh. It reuses the stored searchString,
        // sends no analytics event and does not switch progress views on, since the pulling
        // fragment already shows its own refresh state.
        if (Utils.isNetworkAvailable(SearchActivity.this)) { //network is available and we fetch the data

            // Null if the user pulls before typing three characters, because searchString is only
            // set by checkNetworkServices.
            if (searchString != null && !searchString.equals("")) {

                try {
                    searchingKeyword = URLEncoder.encode(searchString, "UTF-8");
                    addGsonSearchArticlesRequest();

                } catch (Exception e) {
                    if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                        if (videoSearchFragment != null) {
                            videoSearchFragment.disableRefreshing();
                        }
                        if (articleSearchFragment != null) {
                            articleSearchFragment.disableRefreshing();
                        }
                    }

                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);

                }

            } else {
                if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                    if (videoSearchFragment != null) {
                        videoSearchFragment.disableRefreshing();
                    }
                    if (articleSearchFragment != null) {
                        articleSearchFragment.disableRefreshing();
                    }
                }

                snackBar = Snackbar.with(SearchActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.complete_keyword));
                SnackbarManager.show(snackBar);
            }

        } else {

            if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                if (videoSearchFragment != null) {
                    videoSearchFragment.disableRefreshing();
                }
                if (articleSearchFragment != null) {
                    articleSearchFragment.disableRefreshing();
                }
            }

            snackBar = Snackbar.with(SearchActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
        }

    }

    /*
     * Sets the search pager Adapter
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    private void setSearchPagerAdapter() {
        SearchPagerAdapter newsPagerAdapter = new SearchPagerAdapter(SearchActivity.this, getSupportFragmentManager());
        searchViewPager.setAdapter(newsPagerAdapter);
        pagerSlidingTabStrip.setupWithViewPager(searchViewPager);

    }

    /*
     * @SearchPagerAdapter Adapter for the search tabs
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    public class SearchPagerAdapter extends FragmentStatePagerAdapter {

        private String[] articlesTitlesArray;

        public SearchPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            articlesTitlesArray = context.getResources().getStringArray(R.array.searchViewPager); //get the array titles for the search pager

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be below getCount(), which is the length of the resource array;
            // the array needs at least two entries for the video tab to appear.
            return articlesTitlesArray[position];
        }

        @Override
        public int getCount() {
            return articlesTitlesArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position); //also covers fragments restored from saved state
            if (fragment instanceof ArticleSearchFragment) {
                articleSearchFragment = (ArticleSearchFragment) fragment;
            } else if (fragment instanceof VideoSearchFragment) {
                videoSearchFragment = (VideoSearchFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {

            // The fragment fields are set here as a side effect, so they stay null until the pager
            // first builds each page, and they are replaced whenever the state adapter builds a
            // page again. Any position past 1 also gives an article fragment and overwrites the
            // article field.
            switch (position) {
                case 0:
                    articleSearchFragment = ArticleSearchFragment.newInstance(position); //get a new instance of the ArticleSearchFragment
                    return articleSearchFragment;
                case 1:
                    videoSearchFragment = VideoSearchFragment.newInstance(position); //get a new instance of the VideoSearchFragment
                    return videoSearchFragment;
                default:
                    articleSearchFragment = ArticleSearchFragment.newInstance(position); //get a new instance of the ArticleSearchFragment
                    return articleSearchFragment;

            }

        }

    }

    /*
     * add the Http Request to the Queue - Search WebService
     *********************************************************************************************************
     *********************************************************************************************************
     *********************************************************************************************************
     */

    public void addGsonSearchArticlesRequest() {

        String SEARCH_REQUEST_URL = "http://www.media-portal.example/nsmobile/v3/SearchResults?pagesize=50&page=1&content_request=all&term={TERMS}";
        // The term is inserted already URL-encoded; passing the raw searchString here would break
        // on spaces and '&'. Page size and page are fixed in the URL, so one request returns at
        // most 50 results.
        SEARCH_REQUEST_URL = SEARCH_REQUEST_URL.replace("{TERMS}", searchingKeyword);

        String reformatedURL = SEARCH_REQUEST_URL.replace("{PAGE}", String.valueOf(searchPaging));

        GsonRequest homeRequest = new GsonRequest<>(
                reformatedURL,
                HomeParser.class,
                onSuccessArticleResponse(),
                onErrorResponseListener());

        // Timeout is 600000 ms, which is 10 minutes, with one retry and a backoff multiplier of
        // 1.0, so a stalled search can keep its request open for about 20 minutes before the error
        // listener runs.
        homeRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f)); //This is important for assigning a timeout policy for the request
        // Queued through the application context so the shared queue holds no reference to this
        // activity; the watcher cancels pending requests on this same singleton.
        Volley.getInstance(getApplicationContext()).addToRequestQueue(homeRequest); //add the SearchActivityRequest to Queue
        Debugger.LogDesc("URL REQUEST:", homeRequest.getUrl()); //log the URL

    }

    /*
     * onSuccessResponse for @Articles
     ********************************************************************************************************
     ********************************************************************************************************
     ********************************************************************************************************
     */

    public Response.Listener<HomeParser> onSuccessArticleResponse() {

        return new Response.Listener<HomeParser>() {
            @Override
            public void onResponse(HomeParser response) {

                // A null parse result counts as a failure and shows the generic error.
                if (response != null) {

                    if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.

                        // The final argument 5 is passed the same way to both sync calls. The
                        // adapters are not touched here; the tabs are refreshed through the
                        // OnHomeRefreshCallback methods below.
                        ArticleTable.syncHomeArticles(response, SearchActivity.this, 5); //save the articles into database
                        VideoTable.syncHomeVideo(response, SearchActivity.this, 5); //save the videos into database

                        // No results only when neither articles nor videos came back.
                        if (response.getNews().size() == 0 && response.getVideo().size() == 0) { //NO RESULTS FOR THIS SEARCH

                            snackBar = Snackbar.with(SearchActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(false)
                                    .text(getResources().getString(R.string.no_results));
                            SnackbarManager.show(snackBar);
                        }

                    } else {
                        // While finishing, the reply is thrown away and nothing is written to the
                        // database.
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                } else {

                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }

            }
        };
    }

    /*
     * onErrorResponseListener for @Articles
     ************************************************************************************************************
     *************************************************************************************************************
     *************************************************************************************************************
     */

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The message comes from VolleyErrorHelper when an error object exists, and
                // otherwise the generic text is used. Refresh indicators are stopped on this
                // path.
                if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
                    if (videoSearchFragment != null) {
                        videoSearchFragment.disableRefreshing();
                    }
                    if (articleSearchFragment != null) {
                        articleSearchFragment.disableRefreshing();
                    }
                }

                if (error != null) {
                    Debugger.LogError(TAG, error.toString());

                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, SearchActivity.this));
                    SnackbarManager.show(snackBar);

                } else {
                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }

            }
        };
    }

    /*******************************************************************************************************************************************************************************************************************************
     ********************************************************************************************************************************************************************************************************************************
     * Interface Methods - Events Interface - Updates Adapter. Implements the OnHome Refresh Callback
     ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** ********** **********
     ********************************************************************************************************************************************************************************************************************************
     ********************************************************************************************************************************************************************************************************************************/

    @Override
    public void onArticlesSuccessCallback(int comeFrom) {

        // Called after the article table sync. The tab redraws only if its fragment has been built
        // and the activity is not finishing.
        if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
            if (articleSearchFragment != null) {
                articleSearchFragment.setAdapterToArticlesRecyclerView();
            }
        }

    }

    @Override
    public void onArticlesPagingSuccessCallback() {
        //Not Implemented
    }

    @Override
    public void onVideoSuccessCallback(int comeFrom) {

        // Video counterpart of the article callback, with the same rules for liveness and null
        // fragments.
        if (!SearchActivity.this.isFinishing()) { //check if the activity is not finishing on auto rotate, or this class is being exited.
            if (videoSearchFragment != null) {
                videoSearchFragment.setAdapterToVideoRecyclerView();
            }
        }

    }

    @Override
    public void onVideoPagingSuccessCallback(int comeFrom) {
        //Not Implemented
    }

    @Override
    public void onCategoriesSuccessCallback() {
        //Not Implemented
    }

    @Override
    public void onBlogSuccessCallback(int comeFrom) {
        //Not Implemented
    }

    @Override
    public void onBlogPagingSuccessCallback() {
        //Not Implemented
    }

    @Override
    public void onTopArticlesSuccessCallback() {
        //Not Implemented
    }

    @Override
    public void onScheduleSuccessCallback() {
        //Not Implemented
    }
}
