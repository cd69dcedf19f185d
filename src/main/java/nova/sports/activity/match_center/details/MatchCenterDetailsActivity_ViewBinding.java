/*
 * Binds the view fields of MatchCenterDetailsActivity to the views of its layout by resource id,
 * and later clears them. It follows the same pattern as the live-coverage binding: the
 * one-argument constructor searches the window's decor view, the two-argument one searches a given
 * root, and each field gets a required, type-checked lookup. unbind forgets the activity and nulls
 * all fourteen fields it assigned, and calling it a second time throws.
 */
package nova.sports.activity.match_center.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import nova.sports.R;

public class MatchCenterDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. The binding writes straight into its fields, so they
     * must be accessible from this package.
     */
    private MatchCenterDetailsActivity target;

    @UiThread
    public MatchCenterDetailsActivity_ViewBinding(MatchCenterDetailsActivity target) {
        // Must run after the activity's content view is set, because every lookup searches the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MatchCenterDetailsActivity_ViewBinding(MatchCenterDetailsActivity target,
            View source) {
        this.target = target;

        // Field names don't always match the ids: errorTextView reads the view with id textView,
        // and goalsFloatingActionsMenu reads id menu. Renaming either id in the layout must be
        // mirrored here.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.matchCenterDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.matchCenterDetailsRecyclerView, "field 'matchCenterDetailsRecyclerView'", RecyclerView.class);
        target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
        target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'errorTextView'", TextView.class);
        target.nameHomeTeamTextView = Utils.findRequiredViewAsType(source, R.id.nameHomeTeamTextView, "field 'nameHomeTeamTextView'", TextView.class);
        target.nameForeignTeamTextView = Utils.findRequiredViewAsType(source, R.id.nameForeignTeamTextView, "field 'nameForeignTeamTextView'", TextView.class);
        target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.scoreTextView, "field 'scoreTextView'", TextView.class);
        target.matchCenterDateTextView = Utils.findRequiredViewAsType(source, R.id.matchCenterDateTextView, "field 'matchCenterDateTextView'", TextView.class);
        // A FloatingActionMenu from the clans fab library, checked by type just like the platform
        // views.
        target.goalsFloatingActionsMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'goalsFloatingActionsMenu'", FloatingActionMenu.class);
        target.statusNameTextView = Utils.findRequiredViewAsType(source, R.id.statusNameTextView, "field 'statusNameTextView'", TextView.class);
        target.photoHomeTeamPhotoView = Utils.findRequiredViewAsType(source, R.id.photoHomeTeamPhotoView, "field 'photoHomeTeamPhotoView'", ImageView.class);
        target.photoForeignTeamPhotoView = Utils.findRequiredViewAsType(source, R.id.photoForeignTeamPhotoView, "field 'photoForeignTeamPhotoView'", ImageView.class);
        target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchCenterDetailsActivity target = this.target;
        // The target is cleared before the fields, so a repeated call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, in the same order; the two lists must stay in
        // step when fields are added or removed.
        target.mToolBar = null;
        target.matchCenterDetailsRecyclerView = null;
        target.networkingProgressRelativeLayout = null;
        target.notificationTextView = null;
        target.errorTextView = null;
        target.nameHomeTeamTextView = null;
        target.nameForeignTeamTextView = null;
        target.scoreTextView = null;
        target.matchCenterDateTextView = null;
        target.goalsFloatingActionsMenu = null;
        target.statusNameTextView = null;
        target.photoHomeTeamPhotoView = null;
        target.photoForeignTeamPhotoView = null;
        target.notificationFrameLayout = null;
    }
}
