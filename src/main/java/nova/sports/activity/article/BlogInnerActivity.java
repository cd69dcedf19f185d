package nova.sports.activity.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.database.common.BlogInnerModel;
import nova.sports.database.home.ArticleTable;
import nova.sports.fragment.inner.inner_blog.BlogInnerFragment;

/**
 * Reads the blog posts of a list offline: one BlogInnerFragment per post of the list the list
 * screen handed on through BlogInnerModel, paged left and right, starting at the tapped one.
 * The fragments fade mToolBar's background as their header scrolls away.
 */
public class BlogInnerActivity extends BaseActivity {

    public Toolbar mToolBar;
    private ViewPager pager;

    private int position;
    private boolean isVideo;
    private int isLead;
    private long articleId;
    private long category;

    /** Server ids of the articles to page through. */
    private List<Long> articleIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_articles_inner);
        mToolBar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // The pages fade this background; its own copy keeps other screens' toolbars opaque.
        mToolBar.getBackground().mutate();
        pager = (ViewPager) findViewById(R.id.pager);

        getPassData();
        initToolBar();
        initPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getPassData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt(getString(R.string.position));
            isVideo = bundle.getBoolean(getString(R.string.isVideo));
            isLead = bundle.getInt(getString(R.string.isLead));
            articleId = bundle.getLong(getString(R.string.articleId));
            category = bundle.getLong(getString(R.string.category));
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * The shared list is used when it holds the tapped article at the tapped position; otherwise
     * (another screen's list) only the tapped article is shown.
     */
    private void initPager() {
        List<ArticleTable> articles = isLead == 3 ? BlogInnerModel.getInstance(this).getBlogFamousArticlesList()
                : BlogInnerModel.getInstance(this).getBlogArticles();
        if (articles != null && position < articles.size() && articles.get(position)._id == articleId) {
            for (ArticleTable article : articles) {
                articleIds.add(article._id);
            }
        } else {
            articleIds.add(articleId);
            position = 0;
        }
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return BlogInnerFragment.newInstance(articleIds.get(i), isLead);
            }

            @Override
            public int getCount() {
                return articleIds.size();
            }
        });
        pager.setCurrentItem(position);
    }
}
