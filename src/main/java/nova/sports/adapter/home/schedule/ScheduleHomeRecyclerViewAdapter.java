/*
 * Turns a list of ScheduleTable rows into match cards for a RecyclerView. Each card shows team
 * names, either a score or a time, team logos loaded through Picasso, and the match-center and
 * arrow images shown or hidden. The adapter reads the shared list on every bind and every click,
 * so changes to that list must be followed by a notify call. Tapping a row opens
 * MatchCenterDetailsActivity with the match id in a Bundle, but only while the row's isLive is 0.
 */
package nova.sports.adapter.home.schedule;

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
import nova.sports.database.home.ScheduleTable;

public class ScheduleHomeRecyclerViewAdapter extends RecyclerView.Adapter<ScheduleHomeRecyclerViewAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so edits made by callers show up in binds and in
     * getItemCount at once.
     */
    public List<ScheduleTable> scheduleTableList;
    /**
     * Used both to load logos and to start the details activity from a row click.
     */
    private Context mContext;
    public ScheduleHomeRecyclerViewAdapter(Context context, List<ScheduleTable> scheduleTableList) {
        this.mContext = context;
        this.scheduleTableList = scheduleTableList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_center, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A position past the current list size is skipped, and that row keeps whatever its
        // recycled views last showed.
        if (position < getItemCount()) {
            holder.homeTeamTextView.setText(scheduleTableList.get(position).team1Name);
            holder.foreignTeamTextView.setText(scheduleTableList.get(position).team2Name);
            // Codes listed here, and 0, take the else branch, which shows the match time; any
            // other code shows the score.
            if (scheduleTableList.get(position).statusCodeLong != 0 &&
                    scheduleTableList.get(position).statusCodeLong != 60 &&
                    scheduleTableList.get(position).statusCodeLong != 61 &&
                    scheduleTableList.get(position).statusCodeLong != 81 &&
                    scheduleTableList.get(position).statusCodeLong != 70 &&
                    scheduleTableList.get(position).statusCodeLong != 60) {
                // statusCode must not be null here. Only the exact text Ended keeps the two images
                // visible in this branch.
                if (scheduleTableList.get(position).statusCode.equals("Ended")) {
                    holder.matchCenterImageView.setVisibility(View.VISIBLE);
                    holder.arrowImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.matchCenterImageView.setVisibility(View.GONE);
                    holder.arrowImageView.setVisibility(View.GONE);
                }
                // Both scores are joined with a spaced colon, e.g. scores 2 and 1 display as 2 :
                // 1.
                holder.scoreTextView.setText(scheduleTableList.get(position).matchTeamOneScore + " : " +
                        scheduleTableList.get(position).matchTeamTwoScore);
            } else {
                holder.matchCenterImageView.setVisibility(View.VISIBLE);
                holder.arrowImageView.setVisibility(View.VISIBLE);

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                // matchDate is in seconds, and multiplying by 1000L does the arithmetic in long,
                // e.g. 5400 becomes 5,400,000 ms. The result is formatted as hours and minutes in
                // the device's default time zone.
                holder.scoreTextView.setText(sdf.format(scheduleTableList.get(position).matchDate * 1000L));
            }
            // This check runs after the status branch, so for every row the two images end up
            // visible exactly when isLive is 0, whatever the status branch chose.
            if (scheduleTableList.get(position).isLive == 0) {
                holder.matchCenterImageView.setVisibility(View.VISIBLE);
                holder.arrowImageView.setVisibility(View.VISIBLE);
            } else {
                holder.matchCenterImageView.setVisibility(View.GONE);
                holder.arrowImageView.setVisibility(View.GONE);
            }
            // An empty logo string hides the icon instead of loading it, and a failed load leaves
            // a transparent image. The logo field must not be null.
            if (!scheduleTableList.get(position).team1MLogo.equals("")) {
                holder.homeIconImageView.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(scheduleTableList.get(position).team1MLogo)
                        .error(android.R.color.transparent)
                        .into(holder.homeIconImageView);
            } else {
                holder.homeIconImageView.setVisibility(View.GONE);
            }
            if (!scheduleTableList.get(position).team2MLogo.equals("")) {
                holder.foreignIconImageView.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(scheduleTableList.get(position).team2MLogo)
                        .error(android.R.color.transparent)
                        .into(holder.foreignIconImageView);
            } else {
                holder.foreignIconImageView.setVisibility(View.GONE);
            }


            // A fresh listener is set on every bind, replacing the one left from the row this
            // holder showed before it was recycled.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (scheduleTableList.get(position).isLive == 0) {
                        Intent intent = new Intent(mContext, MatchCenterDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The extra keys come from string resources, so the receiving activity
                        // must read them with the same strings. The match id is stored under both
                        // the id key and the article id key, and both flags are false.
                        bundle.putLong(mContext.getResources().getString(R.string.match_id), scheduleTableList.get(position).matchId);
                        bundle.putBoolean(mContext.getResources().getString(R.string.isMatchCenter), false);
                        bundle.putBoolean(mContext.getResources().getString(R.string.isMatchArticle), false);
                        bundle.putLong(mContext.getResources().getString(R.string.match_id_article), scheduleTableList.get(position).matchId);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list would throw here.
        return scheduleTableList.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife in the constructor so the fields are set once
     * the holder exists.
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
