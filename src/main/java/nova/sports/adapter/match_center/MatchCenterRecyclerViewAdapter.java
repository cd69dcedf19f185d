/*
 * Shows a list of matches as RecyclerView rows. Each row shows both team names, optional team
 * logos loaded by Picasso, and either the score or the kick-off time, depending on the match
 * status. onCreateViewHolder inflates the row, and its ViewHolder binds the views through
 * ButterKnife. onBindViewHolder then fills them from the list entry at that position. Tapping a
 * row opens the match details screen for that match's id.
 */
package nova.sports.adapter.match_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.database.match_center.MatchCenterTable;

public class MatchCenterRecyclerViewAdapter extends RecyclerView.Adapter<MatchCenterRecyclerViewAdapter.ViewHolder> {

    //DB
    private List<MatchCenterTable> matchCenterTableList;
    /**
     * Used both for Picasso loads and for starting the details activity.
     */
    private Context mContext;
    private String TAG = MatchCenterRecyclerViewAdapter.class.getSimpleName();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear only after
     * the adapter is notified.
     */
    public MatchCenterRecyclerViewAdapter(Context context, List<MatchCenterTable> matchCenterTableList) {
        this.mContext = context;
        this.matchCenterTableList = matchCenterTableList;
    }

    @Override
    public MatchCenterRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_match_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MatchCenterRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Statuses without a running/finished score show the kick-off time instead
        if (matchCenterTableList.get(position).matchStatusLong != 0
                && matchCenterTableList.get(position).matchStatusLong != 60
                && matchCenterTableList.get(position).matchStatusLong != 61
                && matchCenterTableList.get(position).matchStatusLong != 81
                && matchCenterTableList.get(position).matchStatusLong != 70){

            // For any status other than 0, 60, 61, 81 and 70, the two scores are joined with a
            // colon; for example, scores 2 and 1 give "2 : 1".
            holder.scoreTextView.setText(matchCenterTableList.get(position).matchTeamOneScore + " : " + matchCenterTableList.get(position).matchTeamTwoScore);

        } else {

            holder.matchCenterImageView.setVisibility(View.VISIBLE);
            holder.arrowImageView.setVisibility(View.VISIBLE);
            // matchDate holds seconds and is scaled to milliseconds before formatting. For
            // example, 3600 becomes 3,600,000 ms, which formats as hours and minutes in the
            // device's default time zone, giving "01:00" where that zone is UTC.
            holder.scoreTextView.setText(new SimpleDateFormat("HH:mm").format(matchCenterTableList.get(position).matchDate * 1000L));

        }

        // Both images are made visible on every bind, so a recycled row never keeps an earlier
        // visibility.
        holder.matchCenterImageView.setVisibility(View.VISIBLE);
        holder.arrowImageView.setVisibility(View.VISIBLE);
        holder.homeTeamTextView.setText(matchCenterTableList.get(position).team1);
        holder.foreignTeamTextView.setText(matchCenterTableList.get(position).team2);

        // team1MLogo must not be null. A logo that fails to load is replaced by ic_default, and
        // with no logo the icon is set to GONE so it takes no space in the row.
        if (!matchCenterTableList.get(position).team1MLogo.equals("")) {
            holder.homeIconImageView.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                    .load(matchCenterTableList.get(position).team1MLogo)
                    .error(R.drawable.ic_default)
                    .into(holder.homeIconImageView);
        } else {
            holder.homeIconImageView.setVisibility(View.GONE);


        }

        if (!matchCenterTableList.get(position).team2MLogo.equals("")) {
            holder.foreignIconImageView.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                    .load(matchCenterTableList.get(position).team2MLogo)
                    .error(R.drawable.ic_default)
                    .into(holder.foreignIconImageView);
        } else {
            holder.foreignIconImageView.setVisibility(View.GONE);

        }


        // The listener uses the position captured at this bind, so the list must stay in step with
        // what is shown. The same _id goes under both id keys, and the flags mark the screen as
        // opened from the match center rather than from an article.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MatchCenterDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putLong(mContext.getResources().getString(R.string.match_id), matchCenterTableList.get(position)._id);
                bundle.putBoolean(mContext.getResources().getString(R.string.isMatchCenter), true);
                bundle.putBoolean(mContext.getResources().getString(R.string.isMatchArticle), false);
                bundle.putLong(mContext.getResources().getString(R.string.match_id_article), matchCenterTableList.get(position)._id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });



    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return matchCenterTableList.size();
    }


    /**
     * Its fields are package-private so the binding class can assign them, and ButterKnife.bind in
     * the constructor fills all eight.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.scoreTextView)
        TextView scoreTextView;

        @BindView(R.id.homeTeamTextView)
        TextView homeTeamTextView;

        @BindView(R.id.foreignTeamTextView)
        TextView foreignTeamTextView;

        @BindView(R.id.homeIconImageView)
        ImageView homeIconImageView;

        @BindView(R.id.foreignIconImageView)
        ImageView foreignIconImageView;

        @BindView(R.id.matchCenterImageView)
        ImageView matchCenterImageView;

        @BindView(R.id.arrowImageView)
        ImageView arrowImageView;

        @BindView(R.id.matchCenterCardView)
        CardView matchCenterCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
