package nova.sports.activity.blog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.adapter.blogger.BloggerRecyclerViewAdapter;
import nova.sports.callbacks.blog.OnBlogCallback;
import nova.sports.callbacks.blogger.OnBloggerCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.blogger.BloggerTable;
import nova.sports.database.home.ArticleTable;
import nova.sports.fragment.blog.famous.BlogFamousFragment;
import nova.sports.fragment.blog.latest.BlogLatestFragment;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.blog.BlogParser;
import nova.sports.network.parser.blogger.BloggerParser;

/**
 * Blog screen with two tabs, famous and latest posts, each fed page by page from its own request and stored in the
 * article table (slices 3 and 4). The toolbar opens the list of bloggers, each with a switch; the feeds ask only for
 * the posts of the bloggers switched on.
 */
public class BlogActivity extends BaseActivity implements OnBlogCallback, OnBloggerCallback {

    private String TAG = BlogActivity.class.getSimpleName(); //TAG for the logging information

    private static final int PAGE_SIZE = 10; //posts to a page

    private Snackbar snackBar; //Snackbar variable

    public Toolbar mToolBar; //toolbar
    public TabLayout pagerSlidingTabStrip; //sliding tabs
    public ViewPager blogViewPager; //blog view pager
    public RecyclerView bloggersRecyclerView; //bloggers list with their switches

    private BlogFamousFragment blogFamousFragment; //famous posts fragment
    private BlogLatestFragment blogLatestFragment; //latest posts fragment

    private int blogFamousPaging = 1; //next page of the famous posts
    private int blogLatestPaging = 1; //next page of the latest posts

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_blog);

        mToolBar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        pagerSlidingTabStrip = (TabLayout) findViewById(R.id.pager_tabs);
        blogViewPager = (ViewPager) findViewById(R.id.pager);
        bloggersRecyclerView = (RecyclerView) findViewById(R.id.bloggersRecyclerView);

        initToolbar();
        setBlogPagerAdapter();
        bloggersRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The pager builds its tabs on its first layout; the first requests wait for it, so the answers (and the
        // no-connection state) always find both tabs.
        blogViewPager.post(new Runnable() {
            @Override
            public void run() {
                checkNetworkServices();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (snackBar != null) { //close the Snackbar if exists
            snackBar.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the bloggers list is shown the toolbar offers "done", otherwise the way to the list.
        if (bloggersRecyclerView.getVisibility() == View.VISIBLE) {
            getMenuInflater().inflate(R.menu.menu_bloggers, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_blog, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                BlogActivity.this.finish();
                return true;
            case R.id.bloggers:
                bloggersRecyclerView.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
                return true;
            case R.id.done:
                // The switches are saved as they change; the lists are fetched again for the bloggers now on.
                bloggersRecyclerView.setVisibility(View.GONE);
                invalidateOptionsMenu();
                checkNetworkPullToRefreshServices();
                return true;
            default:
                return true;
        }
    }

    public void initToolbar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.blog_category));
    }

    private void setBlogPagerAdapter() {
        blogViewPager.setOffscreenPageLimit(2);
        blogViewPager.setAdapter(new BlogPagerAdapter(BlogActivity.this, getSupportFragmentManager()));
        pagerSlidingTabStrip.setupWithViewPager(blogViewPager);
    }

    /*
     * Checks for the Network connection: the bloggers and the first page of each tab
     */
    public void checkNetworkServices() {
        if (Utils.isNetworkAvailable(BlogActivity.this)) {
            addGsonBloggersRequest();
            checkNetworkPullToRefreshServices();
        } else {
            onErrorInternetConnection();
            showSnackBar(getResources().getString(R.string.no_internet));
        }
    }

    /*
     * Fetches the first page of both tabs again (pull to refresh, or a change of bloggers)
     */
    public void checkNetworkPullToRefreshServices() {
        if (Utils.isNetworkAvailable(BlogActivity.this)) {
            if (blogFamousFragment != null) blogFamousFragment.onInternetConnection();
            if (blogLatestFragment != null) blogLatestFragment.onInternetConnection();
            blogFamousPaging = 1;
            blogLatestPaging = 1;
            addGsonBlogFamousRequest();
            addGsonBlogLatestRequest();
        } else {
            onErrorInternetConnection();
            showSnackBar(getResources().getString(R.string.no_internet));
        }
    }

    private void onErrorInternetConnection() {
        if (!BlogActivity.this.isFinishing()) {
            if (blogFamousFragment != null) blogFamousFragment.onErrorInternetConnection();
            if (blogLatestFragment != null) blogLatestFragment.onErrorInternetConnection();
        }
    }

    private void showSnackBar(String text) {
        snackBar = Snackbar.with(BlogActivity.this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .type(SnackbarType.MULTI_LINE)
                .animation(false)
                .color(getResources().getColor(R.color.bg_search_layout))
                .text(text);
        SnackbarManager.show(snackBar);
    }

    /**
     * The artCatIDs of the bloggers switched on, comma-separated; empty (every blogger) while no blogger is on.
     */
    private String getBloggersFilter() {
        StringBuilder ids = new StringBuilder();
        if (BloggerTable.hasBloggerFiltering()) {
            List<BloggerTable> enabled = BloggerTable.getBloggerEnabled();
            for (int i = 0; i < enabled.size(); i++) {
                if (i > 0) ids.append(',');
                ids.append(enabled.get(i).artCatID);
            }
        }
        return ids.toString();
    }

    /*
     * add the Http Request to the Queue - the next page of the famous posts
     */
    public void addGsonBlogFamousRequest() {
        final int page = blogFamousPaging;
        String url = "http://www.sports-app.example/nsmobile/v3/BlogFamous?pagesize=" + PAGE_SIZE + "&page=" + page + "&bloggers=" + getBloggersFilter();

        GsonRequest<BlogParser> request = new GsonRequest<>(url, BlogParser.class, new Response.Listener<BlogParser>() {
            @Override
            public void onResponse(BlogParser response) {
                if (BlogActivity.this.isFinishing()) return;
                if (page == 1) ArticleTable.syncBlogFamousArticles(response, BlogActivity.this, 3);
                else ArticleTable.syncAdditionalBlogFamousArticles(response, BlogActivity.this, 3);
                blogFamousPaging = page + 1;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (blogFamousFragment != null && !BlogActivity.this.isFinishing()) blogFamousFragment.onErrorInternetConnection();
                showSnackBar(VolleyErrorHelper.getMessage(error, BlogActivity.this));
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
        Debugger.LogDesc("URL REQUEST:", url);
    }

    /*
     * add the Http Request to the Queue - the next page of the latest posts
     */
    public void addGsonBlogLatestRequest() {
        final int page = blogLatestPaging;
        String url = "http://www.sports-app.example/nsmobile/v3/BlogLatest?pagesize=" + PAGE_SIZE + "&page=" + page + "&bloggers=" + getBloggersFilter();

        GsonRequest<BlogParser> request = new GsonRequest<>(url, BlogParser.class, new Response.Listener<BlogParser>() {
            @Override
            public void onResponse(BlogParser response) {
                if (BlogActivity.this.isFinishing()) return;
                if (page == 1) ArticleTable.syncBlogLatestArticles(response, BlogActivity.this, 4);
                else ArticleTable.syncAdditionalBlogLatestArticles(response, BlogActivity.this, 4);
                blogLatestPaging = page + 1;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (blogLatestFragment != null && !BlogActivity.this.isFinishing()) blogLatestFragment.onErrorInternetConnection();
                showSnackBar(VolleyErrorHelper.getMessage(error, BlogActivity.this));
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
        Debugger.LogDesc("URL REQUEST:", url);
    }

    /*
     * add the Http Request to the Queue - the bloggers
     */
    public void addGsonBloggersRequest() {
        String url = "http://www.sports-app.example/nsmobile/v3/Bloggers";

        GsonRequest<BloggerParser> request = new GsonRequest<>(url, BloggerParser.class, new Response.Listener<BloggerParser>() {
            @Override
            public void onResponse(BloggerParser response) {
                if (!BlogActivity.this.isFinishing()) BloggerTable.syncBloggers(response, BlogActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showSnackBar(VolleyErrorHelper.getMessage(error, BlogActivity.this));
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
        Debugger.LogDesc("URL REQUEST:", url);
    }

    /*
     * @BlogPagerAdapter Adapter for the famous and latest tabs
     */
    public class BlogPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;

        public BlogPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            titles = new String[]{context.getString(R.string.blog_famous_tab), context.getString(R.string.blog_latest_tab)};
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) blogFamousFragment = (BlogFamousFragment) fragment;
            else blogLatestFragment = (BlogLatestFragment) fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                blogFamousFragment = BlogFamousFragment.newInstance(position);
                return blogFamousFragment;
            }
            blogLatestFragment = BlogLatestFragment.newInstance(position);
            return blogLatestFragment;
        }
    }

    /*
     * Interface Methods: the table syncs are done
     */

    @Override
    public void onBlogFamousSuccessCallback() {
        if (!isFinishing() && blogFamousFragment != null) blogFamousFragment.setAdapterBlogFamousRecyclerView();
    }

    @Override
    public void onBlogLatestSuccessCallback() {
        if (!isFinishing() && blogLatestFragment != null) blogLatestFragment.setAdapterBlogLatestRecyclerView();
    }

    @Override
    public void onBlogFamousPagingSuccessCallback() {
        if (!isFinishing() && blogFamousFragment != null) blogFamousFragment.setAdapterToBlogFamousPagingRecyclerView();
    }

    @Override
    public void onBlogLatestPagingSuccessCallback() {
        if (!isFinishing() && blogLatestFragment != null) blogLatestFragment.setAdapterToBlogLatestPagingRecyclerView();
    }

    @Override
    public void onBloggerSuccessCallback() {
        if (isFinishing()) return;
        // The header is made afresh for each adapter: the adapter hands this one view to its header row.
        View header = getLayoutInflater().inflate(R.layout.header_bloggers, bloggersRecyclerView, false);
        bloggersRecyclerView.setAdapter(new BloggerRecyclerViewAdapter(BlogActivity.this, header, BloggerTable.getBlogger()));
    }
}
