/*
 * Connects CommentActivity's four @BindView fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any root view. A missing id or wrong view type ends construction with an exception naming the
 * field. The progress bar id loadingContentProgressBar fills the field
 * loadingContentArticleProgressBar. unbind nulls every field and the target, so it can run only
 * once.
 */
package nova.sports.activity.article.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class CommentActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private CommentActivity target;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.commentWebView = Utils.findRequiredViewAsType(source, R.id.commentWebView, "field 'commentWebView'", WebView.class);
        target.loadingContentArticleProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingContentProgressBar, "field 'loadingContentArticleProgressBar'", ProgressBar.class);
        target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind fails the null check instead of
        // clearing again.
        this.target = null;

        t.mToolBar = null;
        t.commentWebView = null;
        t.loadingContentArticleProgressBar = null;
        t.notificationFrameLayout = null;
    }
}
