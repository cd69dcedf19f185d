/*
 * Lists teams with a name, a logo and a favourite checkbox, and toggles a team's favourite state
 * through TeamTable when the checkbox or the whole row is tapped. Each tap picks saveAsFavorite or
 * saveAsNotFavorite from the item's current isFavorite value and then rebinds every row, so each
 * checkbox is redrawn from its item. The list and the context are set once in the constructor and
 * read on every bind.
 */
package nova.sports.adapter.profile.favorites.team;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.sports.R;
import nova.sports.database.profile.favorites.team.TeamTable;

public class TeamRecyclerViewAdapter extends RecyclerView.Adapter<TeamRecyclerViewAdapter.ViewHolder> {
    List<TeamTable> teamTableList;
    Context mContext;

    public TeamRecyclerViewAdapter(Context context, List<TeamTable> teamTableList) {
        this.mContext = context;
        this.teamTableList = teamTableList;
    }

    @Override
    public TeamRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_team, parent, false);
        return new TeamRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TeamRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.teamNameTextView.setText(teamTableList.get(position).teamName);

        // isFavorite 0 leaves the box unchecked, and any other value, such as 1, checks it; both
        // branches set the state because recycled rows keep the previous one.
        if (teamTableList.get(position).isFavorite == 0) {
            holder.tapSelectionCheckBox.setChecked(false);
        } else {
            holder.tapSelectionCheckBox.setChecked(true);
        }

        // An empty teamLogo loads the default drawable straight away; a non-empty one is loaded as
        // a URL, with the default shown if loading fails.
        if (!teamTableList.get(position).teamLogo.equals("")) {
            Picasso.with(mContext).load(teamTableList.get(position).teamLogo).error(R.drawable.ic_default).into(holder.placeHolderHomeTeamPhotoView);
        } else {
            Picasso.with(mContext).load(R.drawable.ic_default).into(holder.placeHolderHomeTeamPhotoView);
        }
        // The checkbox toggles itself on a click, but the rebind below sets it again from
        // isFavorite.
        holder.tapSelectionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamTableList.get(position).isFavorite == 0) {
                    TeamTable.saveAsFavorite(teamTableList.get(position));
                } else {
                    TeamTable.saveAsNotFavorite(teamTableList.get(position));
                }

                // Rebinds all visible rows rather than only this one.
                notifyDataSetChanged();
            }
        });

        // Tapping anywhere on the row runs the same toggle as the checkbox.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamTableList.get(position).isFavorite == 0) {
                    TeamTable.saveAsFavorite(teamTableList.get(position));
                } else {
                    TeamTable.saveAsNotFavorite(teamTableList.get(position));
                }

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamTableList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teamNameTextView)
        public TextView teamNameTextView;
        @BindView(R.id.checkBoxTeam)
        public AppCompatCheckBox tapSelectionCheckBox;
        @BindView(R.id.teamImageView)
        public ImageView placeHolderHomeTeamPhotoView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
