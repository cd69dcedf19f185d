/*
 * Connects four views of ArticleInnerPushActivity's layout to that activity's fields: a toolbar, a
 * RecyclerView, a TextView and a FrameLayout. Construction looks each one up by id under the given
 * root, or under the window's decor view with the one-argument constructor. Any missing or wrongly
 * typed view aborts with an exception naming the field. unbind reverses this by nulling the fields
 * and the stored target. A second unbind throws IllegalStateException.
 */
package nova.sports.activity.article.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class ArticleInnerPushActivity_ViewBinding implements Unbinder {

    /**
     * Held only between construction and unbind, and used to detect a repeated unbind.
     */
    private ArticleInnerPushActivity target;

    @UiThread
    public ArticleInnerPushActivity_ViewBinding(ArticleInnerPushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleInnerPushActivity_ViewBinding(ArticleInnerPushActivity target, View source) {
        this.target = target;

        // Lookups run in declaration order, so the first missing view stops binding and the fields
        // after it stay unset.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.newsArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsArticleRecyclerView, "field 'newsArticleRecyclerView'", RecyclerView.class);
        target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.commentsTextView, "field 'commentsTextView'", TextView.class);
        target.containerCommentsFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerCommentsFrameLayout, "field 'containerCommentsFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleInnerPushActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so a repeated unbind is caught by the check above.
        this.target = null;

        t.mToolBar = null;
        t.newsArticleRecyclerView = null;
        t.commentsTextView = null;
        t.containerCommentsFrameLayout = null;
    }
}
