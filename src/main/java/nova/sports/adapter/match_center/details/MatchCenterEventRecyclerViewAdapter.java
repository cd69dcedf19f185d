/*
 * Fills a RecyclerView of match events, one row per MatchCenterEventTable in the list given to the
 * constructor. Each row shows an event on one side only: whoTeam 1 writes to the home column and
 * hides the foreign one, and any other value does the reverse. The numeric type chooses both the
 * row text and the icon that Picasso loads into the single shared image view. The list index
 * handed to onBindViewHolder therefore decides everything a row shows.
 */
package nova.sports.adapter.match_center.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.sports.R;
import nova.sports.database.match_center.details_live.MatchCenterEventTable;

public class MatchCenterEventRecyclerViewAdapter extends RecyclerView.Adapter<MatchCenterEventRecyclerViewAdapter.ViewHolder> {

    private String TAG = MatchCenterEventRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Stored as the caller's reference, not copied, and getItemCount reads its size on every call,
     * so the caller must notify the adapter after changing it.
     */
    private List<MatchCenterEventTable> currentMatchCenterEventTables;

    /**
     * Looks up the three row views once per inflated row, so binding never searches the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView homeTeamTextView;
        TextView foreignTeamTextView;
        ImageView typeEventImageView;

        public ViewHolder(View view) {
            super(view);
            this.homeTeamTextView = (TextView) view.findViewById(R.id.homeTeamTextView);
            this.foreignTeamTextView = (TextView) view.findViewById(R.id.foreignTeamTextView);
            this.typeEventImageView = (ImageView) view.findViewById(R.id.typeEventImageView);
        }
    }

    public MatchCenterEventRecyclerViewAdapter(Context mContext,
                                               List<MatchCenterEventTable> currentMatchCenterEventTables) {
        this.mContext = mContext;
        this.currentMatchCenterEventTables = currentMatchCenterEventTables;
    }

    @Override
    public MatchCenterEventRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_center_details, parent, false);
        return new MatchCenterEventRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MatchCenterEventRecyclerViewAdapter.ViewHolder holder, int position) {

        // whoTeam 1 selects the home column; 0, 2 or any other value takes the else branch and
        // uses the foreign column. Both branches set both visibilities on every bind because
        // recycled rows keep the state of their last bind.
        if (currentMatchCenterEventTables.get(position).whoTeam == 1) {

            holder.homeTeamTextView.setVisibility(View.VISIBLE);
            holder.foreignTeamTextView.setVisibility(View.GONE);

            // type is cast to int for the switch: 0 is a substitution, 1 a card and 2 a goal. Any
            // other value matches no case, so the text and icon keep whatever they held before.
            switch ((int) currentMatchCenterEventTables.get(position).type) {

                case 0: //subs

                    // A substitution shows two lines, playerName, then playerOut after a line
                    // break; for example "A" and "B" give "A\nB".
                    holder.homeTeamTextView.setText(currentMatchCenterEventTables.get(position).playerName
                            + "\n" + currentMatchCenterEventTables.get(position).playerOut);

                    Picasso.with(mContext).load(R.drawable.ic_match_center_subs).into(holder.typeEventImageView);

                    break;

                case 1: //cards

                    holder.homeTeamTextView.setText(currentMatchCenterEventTables.get(position).playerName);

                    // Only the exact, case-sensitive string "Yellow" gets the yellow icon. Every
                    // other value, such as "yellow" or "Red", gets the red one, and cardType must
                    // be non-null because equals is called on it.
                    if (currentMatchCenterEventTables.get(position).cardType.equals("Yellow")) {
                        //Yellow
                        Picasso.with(mContext).load(R.drawable.ic_match_center_card_yellow).into(holder.typeEventImageView);
                    }
                    else {
                        //Red
                        Picasso.with(mContext).load(R.drawable.ic_match_center_card_red).into(holder.typeEventImageView);
                    }
                    break;

                case 2: //goals

                    holder.homeTeamTextView.setText(currentMatchCenterEventTables.get(position).playerName);

                    Picasso.with(mContext).load(R.drawable.ic_match_center_goal).into(holder.typeEventImageView);

                    break;

            }

            //0 subs  1 cards  2 goals
        }
        else {

            holder.homeTeamTextView.setVisibility(View.GONE);
            holder.foreignTeamTextView.setVisibility(View.VISIBLE);

            // Uses the same type-to-text-and-icon mapping as the home branch, but writes to
            // foreignTeamTextView.
            switch ((int) currentMatchCenterEventTables.get(position).type) {

                case 0: //subs

                    holder.foreignTeamTextView.setText(currentMatchCenterEventTables.get(position).playerName
                            + "\n" + currentMatchCenterEventTables.get(position).playerOut);

                    Picasso.with(mContext).load(R.drawable.ic_match_center_subs).into(holder.typeEventImageView);

                    break;

                case 1: //cards

                    holder.foreignTeamTextView.setText(currentMatchCenterEventTables.get(position).playerName);

                    if (currentMatchCenterEventTables.get(position).cardType.equals("Yellow")) {
                        //Yellow
                        Picasso.with(mContext).load(R.drawable.ic_match_center_card_yellow).into(holder.typeEventImageView);
                    }
                    else {
                        //Red
                        Picasso.with(mContext).load(R.drawable.ic_match_center_card_red).into(holder.typeEventImageView);
                    }
                    break;

                case 2: //goals

                    holder.foreignTeamTextView.setText(currentMatchCenterEventTables.get(position).playerName);

                    Picasso.with(mContext).load(R.drawable.ic_match_center_goal).into(holder.typeEventImageView);

                    break;

            }

            //0 subs  1 cards  2 goals
        }

    }

    @Override
    public int getItemCount() {
        // One row per event, so an empty list shows no rows.
        return currentMatchCenterEventTables.size();
    }

}
