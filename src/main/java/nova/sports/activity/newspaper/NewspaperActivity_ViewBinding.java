/*
 * Connects NewspaperActivity's five annotated view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup throws if the id is missing or the view has the wrong type, and the
 * message names the field. unbind clears the stored target before clearing the fields, so calling
 * it a second time throws IllegalStateException.
 */
package nova.sports.activity.newspaper;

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

import nova.sports.R;

public class NewspaperActivity_ViewBinding implements Unbinder {
  private NewspaperActivity target;

  @UiThread
  public NewspaperActivity_ViewBinding(NewspaperActivity target) {
    // Requires setContentView to have run first, or the lookups find no views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewspaperActivity_ViewBinding(NewspaperActivity target, View source) {
    this.target = target;

    target.mToolBar =
        Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip =
        Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'",
            TabLayout.class);
    target.newspaperViewPager =
        Utils.findRequiredViewAsType(source, R.id.pager, "field 'newspaperViewPager'",
            ViewPager.class);
    target.notificationTextView =
        Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'",
            TextView.class);
    target.notificationFrameLayout =
        Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'",
            FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewspaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.newspaperViewPager = null;
    target.notificationTextView = null;
    target.notificationFrameLayout = null;
  }
}
