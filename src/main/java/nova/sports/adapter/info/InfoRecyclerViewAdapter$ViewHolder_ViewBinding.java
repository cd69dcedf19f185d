/*
 * Binds the info row holder's single text field to its view in the inflated row, and clears it on
 * unbind, which throws if called a second time.
 */
package nova.sports.adapter.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class InfoRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public InfoRecyclerViewAdapter$ViewHolder_ViewBinding(InfoRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // The view must exist and be a TextView, and the quoted name appears in the error raised when
    // it is not.
    target.infoItemTextView = Utils.findRequiredViewAsType(source, R.id.infoItemTextView, "field 'infoItemTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoItemTextView = null;
  }
}
