/*
 * Binds the four view fields of ProfileTeamsActivity to the views with their ids, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. ButterKnife's findRequiredViewAsType throws when a
 * view is missing or has the wrong type, and its message names the field.
 */
package nova.sports.activity.profile.favorite.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class ProfileTeamsActivity_ViewBinding implements Unbinder {
    private ProfileTeamsActivity target;

    @UiThread
    public ProfileTeamsActivity_ViewBinding(ProfileTeamsActivity target) {
        // Uses the decor view as the search root, so the content view must already be set before
        // binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileTeamsActivity_ViewBinding(ProfileTeamsActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.allTeamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.allTeamsRecyclerView, "field 'allTeamsRecyclerView'", SuperRecyclerView.class);
        target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
        target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileTeamsActivity target = this.target;
        // The first unbind clears target, so a second call throws. Nulling the fields drops the
        // activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.allTeamsRecyclerView = null;
        target.notificationTextView = null;
        target.notificationFrameLayout = null;
    }
}
