/*
 * Binds the activation screen's toolbar and notification frame from a view hierarchy into the
 * activity's fields, and clears them again on unbind. The one-argument constructor looks views up
 * in the window's decor view, so the content view must already be set. Unbind works once: a second
 * call finds the target null and throws.
 */
package nova.sports.activity.profile.activation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class ProfileActivationActivity_ViewBinding implements Unbinder {
  private ProfileActivationActivity target;

  @UiThread
  public ProfileActivationActivity_ViewBinding(ProfileActivationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivationActivity_ViewBinding(ProfileActivationActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind hit the guard above.
    this.target = null;

    target.mToolBar = null;
    target.notificationFrameLayout = null;
  }
}
