/*
 * Binds ProfileActivity's five public view fields by id under a root view and clears them again in
 * unbind. It keeps the activity as its target until unbind, which empties every bound field and
 * then refuses to run a second time.
 */
package nova.sports.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;
import nova.sports.ui.viewPager.view.SwipePager;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The single-argument form searches the whole window via the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if its id is absent from the layout or has
    // a different view type. This means the layout must contain all five ids.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.profileCategoriesViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'profileCategoriesViewPager'", SwipePager.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Calling unbind twice throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the local copy, since this.target was already cleared above.
    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.profileCategoriesViewPager = null;
    target.notificationFrameLayout = null;
    target.notificationTextView = null;
  }
}
