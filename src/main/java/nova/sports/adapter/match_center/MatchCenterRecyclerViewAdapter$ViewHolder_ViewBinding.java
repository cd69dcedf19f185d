/*
 * Connects a match row's ViewHolder to its layout. The constructor looks up eight child views of
 * the row by id and stores each one in the holder's matching field. unbind later clears those
 * fields and the stored holder. A binding can be cleared only once, because unbind nulls its
 * target before clearing the fields.
 */
package nova.sports.adapter.match_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class MatchCenterRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which marks the binding as cleared.
   */
  private MatchCenterRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public MatchCenterRecyclerViewAdapter$ViewHolder_ViewBinding(MatchCenterRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the row layout must hold all eight ids.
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
    MatchCenterRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
