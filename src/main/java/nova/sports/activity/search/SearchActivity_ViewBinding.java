/*
 * Fills the five view fields of a SearchActivity by looking each id up under a root view, and
 * clears them again on unbind. Construction comes first, and unbind may run only once, since a
 * later call finds the target already cleared and throws.
 */
package nova.sports.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, lookups search the window's decor view, so the content view must be set
    // before this runs, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is absent or the view has another
    // type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.searchViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'searchViewPager'", ViewPager.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what makes a second unbind throw instead of clearing again.
    this.target = null;

    target.mToolBar = null;
    target.searchEditText = null;
    target.pagerSlidingTabStrip = null;
    target.searchViewPager = null;
    target.notificationFrameLayout = null;
  }
}
