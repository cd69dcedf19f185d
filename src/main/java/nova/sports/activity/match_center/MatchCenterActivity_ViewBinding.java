/*
 * Finds the match center activity's toolbar, notification frame, content layout, progress layout
 * and error text by id in the given source view and assigns them to the activity's fields, then
 * sets them back to null on unbind. The one-argument constructor searches the activity window's
 * decor view, so it must run after the layout is set.
 */
package nova.sports.activity.match_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class MatchCenterActivity_ViewBinding implements Unbinder {
  private MatchCenterActivity target;

  @UiThread
  public MatchCenterActivity_ViewBinding(MatchCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchCenterActivity_ViewBinding(MatchCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the source or the view has
    // another type, so the layout must hold all five ids.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.matchCenterLinearLayout = Utils.findRequiredViewAsType(source, R.id.matchCenterLinearLayout, "field 'matchCenterLinearLayout'", LinearLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchCenterActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail at this check instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.matchCenterLinearLayout = null;
    target.networkingProgressRelativeLayout = null;
    target.errorTextView = null;
  }
}
