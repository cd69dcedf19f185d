package nova.sports.activity.article;

import android.support.v4.app.Fragment;

import java.util.List;

import nova.sports.database.common.BlogInnerModel;
import nova.sports.database.home.ArticleTable;
import nova.sports.fragment.inner.inner_blog.BlogInnerFragment;

/**
 * Reads the blog posts of a list offline: one BlogInnerFragment per post of the list the list
 * screen handed on through BlogInnerModel, paged left and right, starting at the tapped one.
 */
public class BlogInnerActivity extends ArticleInnerActivity {

    /** The famous list for slice 3, else the blog list; another screen's list shows only the tapped post. */
    @Override
    protected List<ArticleTable> handedOnList() {
        return isLead == 3 ? BlogInnerModel.getInstance(this).getBlogFamousArticlesList()
                : BlogInnerModel.getInstance(this).getBlogArticles();
    }

    @Override
    protected Fragment page(long id) {
        return BlogInnerFragment.newInstance(id, isLead);
    }
}
