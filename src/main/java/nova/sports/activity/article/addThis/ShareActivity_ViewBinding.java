/*
 * Connects ShareActivity's four @BindView fields to views in its layout and disconnects them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root view. Each lookup fails with an exception naming the
 * field if the id is absent or the view has another type. unbind nulls the fields and the stored
 * target, so a second call throws.
 */
package nova.sports.activity.article.addThis;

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

public class ShareActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. It also serves as the flag showing whether unbind
     * has already run.
     */
    private ShareActivity target;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // The quoted field description is used only in the error message when this view cannot be
        // found.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.shareWebView = Utils.findRequiredViewAsType(source, R.id.shareWebView, "field 'shareWebView'", WebView.class);
        target.loadingContentProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingContentProgressBar, "field 'loadingContentProgressBar'", ProgressBar.class);
        target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind fails the null check above.
        this.target = null;

        t.mToolBar = null;
        t.shareWebView = null;
        t.loadingContentProgressBar = null;
        t.notificationFrameLayout = null;
    }
}
