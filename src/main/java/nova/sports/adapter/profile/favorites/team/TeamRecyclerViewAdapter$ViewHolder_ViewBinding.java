/*
 * Puts the three views of a team row into a TeamRecyclerViewAdapter.ViewHolder: name text,
 * favourite checkbox and logo image. unbind nulls them all, and it can run only once, because it
 * first clears the stored holder.
 */
package nova.sports.adapter.profile.favorites.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

@SuppressWarnings("RedundantArrayCreation")
public class TeamRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public TeamRecyclerViewAdapter$ViewHolder_ViewBinding(TeamRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.teamNameTextView, "field 'teamNameTextView'", TextView.class);
    // The field name differs from the layout id checkBoxTeam; the id is what the lookup uses.
    target.tapSelectionCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBoxTeam, "field 'tapSelectionCheckBox'", AppCompatCheckBox.class);
    target.placeHolderHomeTeamPhotoView = Utils.findRequiredViewAsType(source, R.id.teamImageView, "field 'placeHolderHomeTeamPhotoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRecyclerViewAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNameTextView = null;
    target.tapSelectionCheckBox = null;
    // All three views are released together, so the holder keeps no view after unbinding.
    target.placeHolderHomeTeamPhotoView = null;
  }
}
