/*
 * Puts the competition row's name TextView into a CompetitionRecyclerViewAdapter.ViewHolder, and
 * later clears that field and the link to the holder.
 */
package nova.sports.adapter.profile.favorites.competition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

@SuppressWarnings("RedundantArrayCreation")
public class CompetitionRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompetitionRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public CompetitionRecyclerViewAdapter$ViewHolder_ViewBinding(
      CompetitionRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Finds the view by id inside source and casts it to TextView; the quoted field name appears
    // only in the error raised when no such view exists.
    target.competitionsNameTextView = Utils.findRequiredViewAsType(source, R.id.competitionsNameTextView, "field 'competitionsNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionRecyclerViewAdapter.ViewHolder target = this.target;
    // Unbinding a second time finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.competitionsNameTextView = null;
  }
}
