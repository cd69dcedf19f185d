/*
 * Wires WebTvOnDemandActivity's seven bound views. These are the toolbar, tab strip, pager,
 * favourites filter button, notification text and frame, and spinner. The constructor looks each
 * one up by id in the source view, which defaults to the window's decor view, and assigns it to
 * the activity's field. unbind clears all seven fields and the stored target. The first unbind
 * succeeds, and any later call throws.
 */
package nova.sports.activity.web_tv.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;
import nova.sports.ui.spinner.NDSpinner;

public class WebTvOnDemandActivity_ViewBinding implements Unbinder {
  private WebTvOnDemandActivity target;

  @UiThread
  public WebTvOnDemandActivity_ViewBinding(WebTvOnDemandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTvOnDemandActivity_ViewBinding(WebTvOnDemandActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so every id here must exist in the activity's layout.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.webTvOnDemandViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'webTvOnDemandViewPager'", ViewPager.class);
    target.filterFavoritesImageButton = Utils.findRequiredViewAsType(source, R.id.filterFavoritesImageButton, "field 'filterFavoritesImageButton'", ImageButton.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    // The view with id showsSpinner is stored in the field subCategorySpinner.
    target.subCategorySpinner = Utils.findRequiredViewAsType(source, R.id.showsSpinner, "field 'subCategorySpinner'", NDSpinner.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvOnDemandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields lets the check above catch a second unbind.
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.webTvOnDemandViewPager = null;
    target.filterFavoritesImageButton = null;
    target.notificationTextView = null;
    target.subCategorySpinner = null;
    target.notificationFrameLayout = null;
  }
}
