/*
 * Binds the views of one schedule row to the fields of ScheduleHomeRecyclerViewAdapter.ViewHolder
 * and later releases them, following the ButterKnife Unbinder contract. The constructor looks up
 * each view by id inside the source view and casts it to the field's type, failing when a view is
 * absent or of another type. unbind clears the same fields and may run only once per binding.
 */
package nova.sports.adapter.home.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class ScheduleHomeRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private ScheduleHomeRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ScheduleHomeRecyclerViewAdapter$ViewHolder_ViewBinding(
      ScheduleHomeRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy for the id. The quoted text only names the
    // field in the error raised when the view is missing.
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.scoreTextView, "field 'scoreTextView'", TextView.class);
    target.homeTeamTextView = Utils.findRequiredViewAsType(source, R.id.homeTeamTextView, "field 'homeTeamTextView'", TextView.class);
    target.foreignTeamTextView = Utils.findRequiredViewAsType(source, R.id.foreignTeamTextView, "field 'foreignTeamTextView'", TextView.class);
    target.homeIconImageView = Utils.findRequiredViewAsType(source, R.id.homeIconImageView, "field 'homeIconImageView'", ImageView.class);
    target.foreignIconImageView = Utils.findRequiredViewAsType(source, R.id.foreignIconImageView, "field 'foreignIconImageView'", ImageView.class);
    target.matchCenterImageView = Utils.findRequiredViewAsType(source, R.id.matchCenterImageView, "field 'matchCenterImageView'", ImageView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    target.matchCenterCardView = Utils.findRequiredViewAsType(source, R.id.matchCenterCardView, "field 'matchCenterCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleHomeRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail at the check above
    // instead of nulling the fields twice.
    this.target = null;

    target.scoreTextView = null;
    target.homeTeamTextView = null;
    target.foreignTeamTextView = null;
    target.homeIconImageView = null;
    target.foreignIconImageView = null;
    target.matchCenterImageView = null;
    target.arrowImageView = null;
    target.matchCenterCardView = null;
  }
}
