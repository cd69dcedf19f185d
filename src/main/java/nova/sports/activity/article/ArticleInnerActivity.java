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
import nova.sports.database.common.ArticleInnerModel;
import nova.sports.database.home.ArticleTable;
import nova.sports.fragment.inner.inner_article.ArticleInnerFragment;

/**
 * Reads the articles of a list offline: one ArticleInnerFragment per article of the list the list
 * screen handed on through ArticleInnerModel, paged left and right, starting at the tapped one.
 * The fragments fade mToolBar's background as their header scrolls away.
 */
public class ArticleInnerActivity extends BaseActivity {

    public Toolbar mToolBar;
    private ViewPager pager;

    private int position;
    private boolean isVideo;
    protected int isLead;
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

    private void initPager() {
        List<ArticleTable> articles = handedOnList();
        if (holdsTappedArticle(articles)) {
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
                return page(articleIds.get(i));
            }

            @Override
            public int getCount() {
                return articleIds.size();
            }
        });
        pager.setCurrentItem(position);
    }

    /**
     * The list the list screen handed on, used when it holds the tapped article at the tapped
     * position (else only the tapped article is shown). The home tabs load together and each hands
     * its list on, so when another tab's list is there the stored list of the tapped one's slice is
     * used.
     */
    protected List<ArticleTable> handedOnList() {
        List<ArticleTable> articles = ArticleInnerModel.getInstance(this).getArticles();
        return holdsTappedArticle(articles) ? articles : storedList();
    }

    /** The page of one article. */
    protected Fragment page(long id) {
        return ArticleInnerFragment.newInstance(id, isLead);
    }

    private boolean holdsTappedArticle(List<ArticleTable> articles) {
        return articles != null && position < articles.size() && articles.get(position)._id == articleId;
    }

    /** The list that the list screen of slice isLead shows, as the tables hold it. */
    private List<ArticleTable> storedList() {
        switch (isLead) {
            case 0:
                return ArticleTable.getHomeArticles();
            case 1:
                return ArticleTable.getArticles();
            case 5:
                return ArticleTable.getSearchArticles();
            case 8:
                return ArticleTable.getArticlesCompetitions();
            case 9:
                return ArticleTable.getArticlesTeams();
            case 10:
                return ArticleTable.getArticlesFavorite();
            case 11:
                return ArticleTable.getTopArticles();
            default:
                return null;
        }
    }
}
