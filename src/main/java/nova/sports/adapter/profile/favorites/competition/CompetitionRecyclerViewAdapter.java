/*
 * Shows the favourite competitions as rows of names, and a tap on a row opens ProfileTeamsActivity
 * for that competition's rowID, with the hosting activity waiting for the result. The adapter
 * reads the competitionTable list on every bind and item count, so a caller that changes the list
 * must notify the adapter before the rows reflect it.
 */
package nova.sports.adapter.profile.favorites.competition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nova.sports.R;
import nova.sports.activity.profile.favorite.team.ProfileTeamsActivity;
import nova.sports.database.profile.favorites.competition.CompetitionTable;

public class CompetitionRecyclerViewAdapter extends RecyclerView.Adapter<CompetitionRecyclerViewAdapter.ViewHolder> {

    /**
     * Public so the owner can change the rows; a row's position indexes straight into this list.
     */
    public List<CompetitionTable> competitionTable;
    private Context mContext;
    /**
     * Used to launch the teams screen, so its onActivityResult receives request code 10.
     */
    private Activity mActivity;

    public CompetitionRecyclerViewAdapter(Context context, Activity activity, List<CompetitionTable> competitionTable) {
        this.mContext = context;
        this.mActivity = activity;
        this.competitionTable = competitionTable;
    }

    @Override
    public CompetitionRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params, while
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_competitions, parent, false);
        return new CompetitionRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CompetitionRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.competitionsNameTextView.setText(competitionTable.get(position).name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the teams of the selected competition
                Intent teamsIntent = new Intent(mContext, ProfileTeamsActivity.class);
                Bundle bundle = new Bundle();
                // The extra key is the text of the competition_id string resource, so
                // ProfileTeamsActivity must look it up with the same resource.
                bundle.putLong(mContext.getResources().getString(R.string.competition_id), competitionTable.get(position).rowID);
                teamsIntent.putExtras(bundle);
                // When ProfileTeamsActivity finishes, mActivity gets request code 10 back.
                mActivity.startActivityForResult(teamsIntent, 10);
            }
        });
    }

    @Override
    public int getItemCount() {
        return competitionTable.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.competitionsNameTextView)
        public TextView competitionsNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills competitionsNameTextView from this row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
