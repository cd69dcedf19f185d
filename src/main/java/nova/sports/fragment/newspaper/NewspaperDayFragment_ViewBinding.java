/*
 * Looks up the fragment's newspaper list in the inflated layout and sets it on the fragment, then
 * clears it on unbind. Each binding can be unbound once.
 */
package nova.sports.fragment.newspaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class NewspaperDayFragment_ViewBinding implements Unbinder {
  private NewspaperDayFragment target;

  @UiThread
  public NewspaperDayFragment_ViewBinding(NewspaperDayFragment target,
      View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id.
    target.newspaperRecyclerView = Utils.findRequiredViewAsType(source, R.id.newspaperRecyclerView, "field 'newspaperRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewspaperDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind() throw at the check above.
    this.target = null;

    target.newspaperRecyclerView = null;
  }
}
