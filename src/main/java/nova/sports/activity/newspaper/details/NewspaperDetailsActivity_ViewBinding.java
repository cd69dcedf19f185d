/*
 * Binds NewspaperDetailsActivity's four public view fields by looking each one up by id under a
 * root view, and clears them again in unbind. The instance holds the activity as its target until
 * unbind, which can succeed only once.
 */
package nova.sports.activity.newspaper.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;
import nova.sports.ui.viewPager.indicator.CirclePageIndicator;

public class NewspaperDetailsActivity_ViewBinding implements Unbinder {
  private NewspaperDetailsActivity target;

  @UiThread
  public NewspaperDetailsActivity_ViewBinding(NewspaperDetailsActivity target) {
    // With no explicit root, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewspaperDetailsActivity_ViewBinding(NewspaperDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is the wrong type, and the
    // quoted text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.newspaperViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'newspaperViewPager'", TouchInterceptViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewspaperDetailsActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.newspaperViewPager = null;
    target.circlePageIndicator = null;
    target.notificationFrameLayout = null;
  }
}
