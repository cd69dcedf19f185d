/*
 * Connects MatchCenterCoveritLiveActivity's view fields to the views in its layout, and clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. Each field is assigned by resource id with a
 * type-checked lookup. unbind drops the activity reference before nulling every field it set, so a
 * second call fails instead of running again.
 */
package nova.sports.activity.match_center.coverit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class MatchCenterCoveritLiveActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are written; it becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private MatchCenterCoveritLiveActivity target;

    @UiThread
    public MatchCenterCoveritLiveActivity_ViewBinding(MatchCenterCoveritLiveActivity target) {
        // The decor view is the root of the window, so anything added with setContentView is
        // found; this must run after the layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MatchCenterCoveritLiveActivity_ViewBinding(MatchCenterCoveritLiveActivity target,
            View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of a different type stops binding, and
        // the quoted field name appears in the resulting error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.coveritLiveWebView = Utils.findRequiredViewAsType(source, R.id.coveritLiveWebView, "field 'coveritLiveWebView'", WebView.class);
        target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.nameHomeTeamTextView = Utils.findRequiredViewAsType(source, R.id.nameHomeTeamTextView, "field 'nameHomeTeamTextView'", TextView.class);
        target.nameForeignTeamTextView = Utils.findRequiredViewAsType(source, R.id.nameForeignTeamTextView, "field 'nameForeignTeamTextView'", TextView.class);
        target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.scoreTextView, "field 'scoreTextView'", TextView.class);
        target.matchCenterDateTextView = Utils.findRequiredViewAsType(source, R.id.matchCenterDateTextView, "field 'matchCenterDateTextView'", TextView.class);
        target.statusNameTextView = Utils.findRequiredViewAsType(source, R.id.statusNameTextView, "field 'statusNameTextView'", TextView.class);
        target.photoHomeTeamPhotoView = Utils.findRequiredViewAsType(source, R.id.photoHomeTeamPhotoView, "field 'photoHomeTeamPhotoView'", ImageView.class);
        target.photoForeignTeamPhotoView = Utils.findRequiredViewAsType(source, R.id.photoForeignTeamPhotoView, "field 'photoForeignTeamPhotoView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchCenterCoveritLiveActivity target = this.target;
        // A repeated call throws IllegalStateException rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every view assigned in the constructor; a field added
        // to one list must also be added to the other.
        target.mToolBar = null;
        target.coveritLiveWebView = null;
        target.notificationFrameLayout = null;
        target.progressBar = null;
        target.nameHomeTeamTextView = null;
        target.nameForeignTeamTextView = null;
        target.scoreTextView = null;
        target.matchCenterDateTextView = null;
        target.statusNameTextView = null;
        target.photoHomeTeamPhotoView = null;
        target.photoForeignTeamPhotoView = null;
    }
}
