/*
 * Binds GuideActivity's six view fields by finding each id in a source view and casting it to the
 * field's type, and clears the same fields again in unbind. The one-argument constructor uses the
 * window's decor view as the source, so it only finds the views after setContentView, which
 * onCreate calls before ButterKnife.bind. A missing id or a view of another type makes
 * findRequiredViewAsType throw with the field name in its message.
 */
package nova.sports.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;

import nova.sports.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.guideTvViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'guideTvViewPager'", ViewPager.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    target.adViewBanner = Utils.findRequiredViewAsType(source, R.id.adViewBanner, "field 'adViewBanner'", MoPubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.guideTvViewPager = null;
    target.notificationFrameLayout = null;
    target.notificationTextView = null;
    target.adViewBanner = null;
  }
}
