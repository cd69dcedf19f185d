/*
 * Shows two tabbed lists of on-demand videos for one chosen sub-category, and both come from a
 * single paged endpoint. onCreate binds the views, reads the sub-category from the intent and
 * builds the pager and the spinner, then posts the first load. checkNetworkServices, a spinner
 * selection and the favourites button each restart both lists at page one. Every answer passes
 * through addGsonWebTvDemandRequest, which drops answers from an earlier load (loadCount) and
 * hands valid ones to VideoTable. The OnHomeRefreshCallback methods then rebuild the matching
 * fragment's adapter. State shared across these steps is currentArtCatId, the two page counters
 * and loadCount.
 */
package nova.sports.activity.web_tv.demand;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.ArrayList;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.callbacks.home.OnHomeRefreshCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.database.category.CategoryTable;
import nova.sports.database.home.VideoTable;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;
import nova.sports.fragment.web_tv.famous.WebTvFamousFragment;
import nova.sports.fragment.web_tv.latest.WebTvLatestFragment;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.web_tv.demand.WebTvOnDemandParser;
import nova.sports.ui.spinner.NDSpinner;

/**
 * Web TV on demand: the latest and the famous videos of one sub-category of the drawer's on-demand
 * group, in two tabs. The spinner switches the sub-category; the favourites button (its state kept
 * in the state_demand_button preference) narrows both lists to the user's favourite teams. The rows are stored in VideoTable under isLead 7
 * (latest) and 6 (famous), and the tabs redraw on the OnHomeRefreshCallback calls.
 */
public class WebTvOnDemandActivity extends BaseActivity implements OnHomeRefreshCallback {

    /**
     * Tag for the Debugger log lines.
     */
    private String TAG = WebTvOnDemandActivity.class.getSimpleName();

    /**
     * addGsonWebTvDemandRequest fills the three placeholders with String.replace. When the
     * favourites filter is off, {TEAMS} becomes an empty string, so the URL ends with teams= and
     * no value.
     */
    private static final String ON_DEMAND_REQUEST_URL = "http://www.sportsfeed.example/nsmobile/v3/VideosOnDemand/ByCategory/?artCatId={ARTCATID}&page={PAGE}&teams={TEAMS}";

    /** VideoTable.isLead of each list. */
    private static final int FAMOUS = 6;
    private static final int LATEST = 7;

    /**
     * The last snackbar shown, kept so that onDestroy can dismiss it. Each showSnackBar call
     * overwrites it, so only the most recent one is dismissed there.
     */
    private Snackbar snackBar;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.pager_tabs)
    public TabLayout pagerSlidingTabStrip;

    @BindView(R.id.pager)
    public ViewPager webTvOnDemandViewPager;

    @BindView(R.id.filterFavoritesImageButton)
    public ImageButton filterFavoritesImageButton;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.showsSpinner)
    public NDSpinner subCategorySpinner;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Both getItem and instantiateItem set these, so they also point at fragments the
     * FragmentManager restored rather than created. They stay null until the pager first
     * instantiates its pages, which is why the first load is posted and why the callbacks check
     * them for null.
     */
    private WebTvLatestFragment webTvLatestFragment;
    private WebTvFamousFragment webTvFamousFragment;

    /** The sub-categories of the drawer's on-demand group, in the spinner's order. */
    private List<CategoryTable> subCategories;

    /**
     * The artCatID shown. It starts as the intent's value, which is 0 if the extra is absent, and
     * changes on each spinner selection. Every request URL uses it, further pages included.
     */
    private long currentArtCatId;
    /**
     * Passed to the fragments when they are created. It is first set from the intent's title, then
     * replaced by the stored category's name when one is found.
     */
    private String nameGoogleAnalytics;
    /**
     * The last page loaded into each list. A first-page load resets both to 1. Each counter
     * advances only when a non-empty further page arrives, so a failed, dropped or empty request
     * is asked for again at the same number next time.
     */
    private int latestPage = 1;
    private int famousPage = 1;

    /** Counts the first-page loads; a page asked for before the latest one is dropped on arrival. */
    private int loadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_tv_on_demand);
        ButterKnife.bind(this);

        getPassData();
        initToolBar();
        setWebTvOnDemandPagerAdapter();
        initSubCategorySpinner();
        initFilterFavoritesButton();
        // The tabs' fragments are made when the pager is first laid out; the first load waits for
        // them, so its answer (or the no-connection state) reaches both tabs.
        webTvOnDemandViewPager.post(new Runnable() {
            @Override
            public void run() {
                checkNetworkServices();
            }
        });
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

    /**
     * The drawer sends the chosen sub-category's artCatID under "category" and its name under
     * "title".
     */
    public void getPassData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is absent.
            currentArtCatId = bundle.getLong(getResources().getString(R.string.category));
            nameGoogleAnalytics = bundle.getString(getResources().getString(R.string.title));
        }
        // This lookup also runs when the bundle is null, and then it uses 0. A name found here
        // wins over the intent's title.
        CategoryTable currentCategory = CategoryTable.getWebTVCurrentCategory(currentArtCatId);
        if (currentCategory != null) {
            nameGoogleAnalytics = currentCategory.name;
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.web_tv_on_demand_category);

        notificationFrameLayout.setVisibility(View.GONE);
    }

    private void setWebTvOnDemandPagerAdapter() {
        // There are two pages and the limit is 2, so both fragments stay alive and can receive
        // every load and error.
        webTvOnDemandViewPager.setOffscreenPageLimit(2);
        webTvOnDemandViewPager.setAdapter(new WebTvOnDemandPagerAdapter(getSupportFragmentManager()));
        pagerSlidingTabStrip.setupWithViewPager(webTvOnDemandViewPager);
    }

    /**
     * Shows the sub-category the drawer chose; choosing one, the same one again included
     * (NDSpinner), loads it afresh.
     */
    private void initSubCategorySpinner() {
        subCategories = CategoryTable.getExpandedCategories(-2);
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < subCategories.size(); i++) {
            names.add(subCategories.get(i).name);
            // If no sub-category matches, the spinner falls back to index 0, while currentArtCatId
            // keeps the intent's id until the user makes a selection.
            if (subCategories.get(i).artCatID == currentArtCatId) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategorySpinner.setAdapter(adapter);

        // With no sub-categories the spinner is hidden and no listener is attached, so the screen
        // keeps loading the intent's id.
        if (subCategories.isEmpty()) {
            subCategorySpinner.setVisibility(View.GONE);
            return;
        }
        subCategorySpinner.setSelection(selected, false);
        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The fragments keep the analytics name they were created with; only this field is
                // updated. checkNetworkServices then reloads both lists from page one.
                currentArtCatId = subCategories.get(position).artCatID;
                nameGoogleAnalytics = subCategories.get(position).name;
                checkNetworkServices();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initFilterFavoritesButton() {
        // The button's selected state mirrors the stored preference, so the filter state persists
        // between visits.
        filterFavoritesImageButton.setSelected(SharedPreferencesUtils.getStateDemandFavoritePreference(this));
        filterFavoritesImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference decides the state, not the button. It is read, flipped and
                // written back before the reload, because getFavoriteTeamIds reads it again when
                // it builds the URL.
                boolean state = !SharedPreferencesUtils.getStateDemandFavoritePreference(WebTvOnDemandActivity.this);
                SharedPreferencesUtils.setStateDemandFavoritePreference(WebTvOnDemandActivity.this, state);
                filterFavoritesImageButton.setSelected(state);
                checkNetworkServices();
            }
        });
    }

    /**
     * Two fixed tabs: position 0 is the latest list and position 1 the famous list.
     */
    public class WebTvOnDemandPagerAdapter extends FragmentPagerAdapter {

        public WebTvOnDemandPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(position == 0 ? R.string.latest : R.string.famous);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // getItem runs only when the FragmentManager holds no fragment for this position,
                // so the title passed is whatever nameGoogleAnalytics held at that moment.
                webTvLatestFragment = WebTvLatestFragment.newInstance(position, nameGoogleAnalytics);
                return webTvLatestFragment;
            }
            webTvFamousFragment = WebTvFamousFragment.newInstance(position, nameGoogleAnalytics);
            return webTvFamousFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns an existing or restored fragment without calling getItem. Storing the
            // references here keeps them pointed at the live fragments.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                webTvLatestFragment = (WebTvLatestFragment) fragment;
            } else {
                webTvFamousFragment = (WebTvFamousFragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * First page of both lists; pull to refresh in either tab comes here too.
     */
    public void checkNetworkServices() {
        // Each first-page load resets both counters and increments loadCount before it sends the
        // request. Answers to any earlier request, whether a first page or a further one, are then
        // discarded on arrival.
        if (Utils.isNetworkAvailable(this)) {
            latestPage = 1;
            famousPage = 1;
            loadCount++;
            // One answer carries both lists. It feeds both VideoTable syncs, each with the isLead
            // of its own list.
            addGsonWebTvDemandRequest(1, new Response.Listener<WebTvOnDemandParser>() {
                @Override
                public void onResponse(WebTvOnDemandParser response) {
                    VideoTable.syncDemandLatestVideo(response, WebTvOnDemandActivity.this, LATEST);
                    VideoTable.syncDemandFamousVideo(response, WebTvOnDemandActivity.this, FAMOUS);
                }
            });
        } else {
            // When offline, both tabs show their error state and no counter changes.
            onErrorInternetConnection();
            showSnackBar(getResources().getString(R.string.no_internet));
        }
    }

    /** The next page of the latest list (the end of the latest tab was reached). */
    public void addGsonWebTvDemandLatestRequest() {
        // Asks for latestPage + 1 without advancing the counter. For example, latestPage 3 asks
        // for page 4, and latestPage becomes 4 only if page 4 has rows.
        addGsonWebTvDemandRequest(latestPage + 1, new Response.Listener<WebTvOnDemandParser>() {
            @Override
            public void onResponse(WebTvOnDemandParser response) {
                // An empty page is the end of the list: nothing is stored and no further page is asked for.
                if (response.getOnDemandLatest().isEmpty()) {
                    webTvLatestFragment.webTvOnDemandLatestRecyclerView.hideMoreProgress();
                    return;
                }
                latestPage++;
                VideoTable.syncDemandAdditionalLatestVideo(response, WebTvOnDemandActivity.this, LATEST);
            }
        });
    }

    /** The next page of the famous list. */
    public void addGsonWebTvDemandFamousRequest() {
        // Works like the latest request but uses famousPage and the famous part of the answer. The
        // latest part of the same answer is ignored.
        addGsonWebTvDemandRequest(famousPage + 1, new Response.Listener<WebTvOnDemandParser>() {
            @Override
            public void onResponse(WebTvOnDemandParser response) {
                if (response.getOnDemandFamous().isEmpty()) {
                    webTvFamousFragment.webTvOnDemandFamousRecyclerView.hideMoreProgress();
                    return;
                }
                famousPage++;
                VideoTable.syncDemandAdditionalFamousVideo(response, WebTvOnDemandActivity.this, FAMOUS);
            }
        });
    }

    private void addGsonWebTvDemandRequest(int page, final Response.Listener<WebTvOnDemandParser> onSync) {
        // The load number at the time of the request, compared with loadCount when the answer
        // arrives. Further-page requests do not increment loadCount, so they belong to the
        // first-page load before them. For example, with loadCount 2 a page-3 request captures 2;
        // a refresh raises loadCount to 3, and the page-3 answer is dropped.
        final int load = loadCount;
        GsonRequest<WebTvOnDemandParser> webTvOnDemandRequest = new GsonRequest<>(
                ON_DEMAND_REQUEST_URL.replace("{ARTCATID}", String.valueOf(currentArtCatId))
                        .replace("{PAGE}", String.valueOf(page))
                        .replace("{TEAMS}", getFavoriteTeamIds()),
                WebTvOnDemandParser.class,
                new Response.Listener<WebTvOnDemandParser>() {
                    @Override
                    public void onResponse(WebTvOnDemandParser response) {
                        // A page asked for before the sub-category, the filter or a refresh changed the lists is dropped.
                        if (isFinishing() || load != loadCount) {
                            return;
                        }
                        // Both lists must be present even when the caller's listener uses only one
                        // of them. A missing list is handled like a server error.
                        if (response != null && response.getOnDemandLatest() != null && response.getOnDemandFamous() != null) {
                            onSync.onResponse(response);
                        } else {
                            onErrorInternetConnection();
                            showSnackBar(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors skip the loadCount check, so the failure of an outdated request
                        // still puts both tabs into the error state.
                        if (isFinishing()) {
                            return;
                        }
                        Debugger.LogError(TAG, String.valueOf(error));
                        onErrorInternetConnection();
                        showSnackBar(VolleyErrorHelper.getMessage(error, WebTvOnDemandActivity.this));
                    }
                });

        // Volley's initial timeout here is 600000 ms (ten minutes), with the library's default
        // retry count and backoff multiplier.
        webTvOnDemandRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(webTvOnDemandRequest);
        Debugger.LogDesc("URL REQUEST:", webTvOnDemandRequest.getUrl());
    }

    /**
     * With the favourites filter on, the ids of the user's favourite teams (comma-separated), so
     * only their videos are listed; otherwise empty (every video).
     */
    private String getFavoriteTeamIds() {
        StringBuilder teams = new StringBuilder();
        if (SharedPreferencesUtils.getStateDemandFavoritePreference(this)) {
            // Example: favourite teams 12 and 40 give "12,40", because the comma is added only
            // once the builder already holds something. With the filter on but no favourite teams,
            // the result is empty, the same as with the filter off.
            for (ProfileFavoriteTable team : ProfileFavoriteTable.getAllFavoriteTeamsList()) {
                teams.append(teams.length() > 0 ? "," : "").append(team.teamId);
            }
        }
        return teams.toString();
    }

    private void onErrorInternetConnection() {
        // Only fragments whose view exists are told. A fragment that has not yet been laid out has
        // no view to update.
        if (webTvLatestFragment != null && webTvLatestFragment.getView() != null) {
            webTvLatestFragment.onErrorInternetConnection();
        }
        if (webTvFamousFragment != null && webTvFamousFragment.getView() != null) {
            webTvFamousFragment.onErrorInternetConnection();
        }
    }

    private void showSnackBar(String message) {
        // Each call builds a new snackbar and replaces the stored reference.
        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .type(SnackbarType.MULTI_LINE)
                .animation(false)
                .text(message);
        SnackbarManager.show(snackBar);
    }

    /**
     * A first page or a further one was stored: the tab redraws, and its end asks for the next page
     * again (a new adapter does not clear the list's loading-more state).
     */
    @Override
    public void onVideoSuccessCallback(int comeFrom) {
        // Skips the redraw when the callback arrives while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // comeFrom is compared with the same constants passed to the VideoTable syncs, so FAMOUS
        // and LATEST pick the tab. Any other value does nothing.
        if (comeFrom == FAMOUS && webTvFamousFragment != null) {
            webTvFamousFragment.setAdapterWebTvOnDemandFamousRecyclerView();
            webTvFamousFragment.webTvOnDemandFamousRecyclerView.setLoadingMore(false);
        } else if (comeFrom == LATEST && webTvLatestFragment != null) {
            webTvLatestFragment.setAdapterWebTvOnDemandLatestRecyclerView();
            webTvLatestFragment.webTvOnDemandLatestRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void onVideoPagingSuccessCallback(int comeFrom) {
        if (isFinishing()) {
            return;
        }
        if (comeFrom == FAMOUS && webTvFamousFragment != null) {
            // The paging variant uses the fragment's paging adapter method instead of the full
            // one. As with first pages, loading-more is cleared so that reaching the end again
            // asks for the next page.
            webTvFamousFragment.setAdapterWebTvOnDemandFamousPagingRecyclerView();
            webTvFamousFragment.webTvOnDemandFamousRecyclerView.setLoadingMore(false);
        } else if (comeFrom == LATEST && webTvLatestFragment != null) {
            webTvLatestFragment.setAdapterWebTvOnDemandLatestPagingRecyclerView();
            webTvLatestFragment.webTvOnDemandLatestRecyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void onArticlesSuccessCallback(int comeFrom) {
        //Not Implemented
    }

    @Override
    public void onArticlesPagingSuccessCallback() {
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
