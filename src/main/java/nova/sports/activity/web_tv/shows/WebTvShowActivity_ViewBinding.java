/*
 * Looks up the web TV show screen's toolbar, spinner, list, notification views and progress layout
 * by resource id and stores them in the activity's fields. Unbinding clears those fields again.
 * The lookups run as soon as the object is built, so the activity's content view must already be
 * set by then.
 */
package nova.sports.activity.web_tv.shows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;
import nova.sports.ui.spinner.NDSpinner;

public class WebTvShowActivity_ViewBinding implements Unbinder {
  private WebTvShowActivity target;

  @UiThread
  public WebTvShowActivity_ViewBinding(WebTvShowActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTvShowActivity_ViewBinding(WebTvShowActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class;
    // the quoted field name is used in that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.showsSpinner = Utils.findRequiredViewAsType(source, R.id.showsSpinner, "field 'showsSpinner'", NDSpinner.class);
    target.webTvShowRecyclerView = Utils.findRequiredViewAsType(source, R.id.webTvShowRecyclerView, "field 'webTvShowRecyclerView'", SuperRecyclerView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvShowActivity target = this.target;
    // Clearing target before the fields makes a second unbind find null and throw, so each binding
    // supports exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.showsSpinner = null;
    target.webTvShowRecyclerView = null;
    target.notificationFrameLayout = null;
    target.notificationTextView = null;
    target.networkingProgressRelativeLayout = null;
  }
}
