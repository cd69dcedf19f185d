/*
 * Sets and clears the list view field of GuideNextDayFragment; ButterKnife.bind creates this
 * object and returns it as the Unbinder that the fragment keeps.
 */
package nova.sports.fragment.guide.next;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class GuideNextDayFragment_ViewBinding implements Unbinder {
  private GuideNextDayFragment target;

  @UiThread
  public GuideNextDayFragment_ViewBinding(GuideNextDayFragment target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id, so the field is never left null after
    // binding.
    target.guideRecyclerView = Utils.findRequiredViewAsType(source, R.id.guideRecyclerView, "field 'guideRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideNextDayFragment target = this.target;
    // Releasing twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideRecyclerView = null;
  }
}
