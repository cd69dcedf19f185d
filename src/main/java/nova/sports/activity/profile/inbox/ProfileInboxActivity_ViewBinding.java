/*
 * Connects the inbox screen's view fields to views in its layout using ButterKnife. The
 * constructor looks up each view by id and stores it on the activity, and unbind clears those
 * fields again. A binding must be created before the fields are read, and unbind can run only
 * once.
 */
package nova.sports.activity.profile.inbox;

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

public class ProfileInboxActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ProfileInboxActivity target;

  @UiThread
  public ProfileInboxActivity_ViewBinding(ProfileInboxActivity target) {
    // With no explicit source, views are searched under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileInboxActivity_ViewBinding(ProfileInboxActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    target.profileInboxRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileInboxRecyclerView, "field 'profileInboxRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileInboxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.notificationTextView = null;
    target.profileInboxRecyclerView = null;
  }
}
