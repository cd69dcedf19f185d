/*
 * Binds and releases the list view field of GuideCurrentFragment; ButterKnife.bind builds this
 * object and returns it as the Unbinder the fragment stores.
 */
package nova.sports.fragment.guide.current;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class GuideCurrentFragment_ViewBinding implements Unbinder {
  private GuideCurrentFragment target;

  @UiThread
  public GuideCurrentFragment_ViewBinding(GuideCurrentFragment target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id, so the field is never left null after
    // binding.
    target.guideRecyclerView = Utils.findRequiredViewAsType(source, R.id.guideRecyclerView, "field 'guideRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideCurrentFragment target = this.target;
    // A binder can be released only once, and a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideRecyclerView = null;
  }
}
