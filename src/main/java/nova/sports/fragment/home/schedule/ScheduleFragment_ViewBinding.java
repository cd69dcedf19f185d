/*
 * Connects ScheduleFragment to its layout. The constructor looks up the view with id
 * guideRecyclerView as a SuperRecyclerView and stores it in the fragment's field, and unbind
 * clears that field.
 */
package nova.sports.fragment.home.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    target.scheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.guideRecyclerView, "field 'scheduleRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleRecyclerView = null;
  }
}
