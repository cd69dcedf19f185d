/*
 * Binds the fragment's one view field. The constructor looks up guideRecyclerView in the inflated
 * view, and unbind clears it, once only.
 */
package nova.sports.fragment.guide.previous_day;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class GuidePreviousDayFragment_ViewBinding implements Unbinder {
  private GuidePreviousDayFragment target;

  @UiThread
  public GuidePreviousDayFragment_ViewBinding(GuidePreviousDayFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a SuperRecyclerView; the
    // message names the field.
    target.guideRecyclerView = Utils.findRequiredViewAsType(source, R.id.guideRecyclerView, "field 'guideRecyclerView'", SuperRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GuidePreviousDayFragment target = this.target;
    // Clearing target before nulling the field makes a second unbind call throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideRecyclerView = null;
  }
}
