/*
 * Shows inbox notifications as swipeable rows, and each row can be deleted or opened. Rows with
 * type 0 show no date, load their own picture and cannot be swiped. Other types show a formatted
 * date, get an icon chosen by iconType and can be swiped to reach the delete button. A tap on a
 * row opens either match details or an article, depending on iconType. Deleting needs a network
 * connection; it removes the entry locally by refId and then passes the same refId to the hosting
 * ProfileInboxActivity.
 */
package nova.sports.adapter.profile.inbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.article.push.ArticleInnerPushActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.activity.profile.inbox.ProfileInboxActivity;
import nova.sports.common.utils.Utils;
import nova.sports.database.profile.inbox.ProfileInboxTable;

public class ProfileInboxRecyclerViewAdapter extends BaseSwipeAdapter<ProfileInboxRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<ProfileInboxTable> profileInboxTableList;
    /**
     * Must be a ProfileInboxActivity, because the delete handler casts it to call back for the
     * server-side deletion.
     */
    private Activity mActivity;

    public ProfileInboxRecyclerViewAdapter(Context context, Activity activity, List<ProfileInboxTable> inboxTableList) {
        this.mActivity = activity;
        this.mContext = context;
        this.profileInboxTableList = inboxTableList;
    }

    @Override
    public ProfileInboxRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_inbox, parent, false);
        return new ProfileInboxRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProfileInboxRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.titleInboxTextView.setText(profileInboxTableList.get(position).text);

        // Type 0 clears the date text, so a recycled row does not keep another item's date.
        if (profileInboxTableList.get(position).type == 0) {
            holder.dateInboxTextView.setText("");
        } else {
            // The stored date is read as epoch milliseconds and shown in the device's default time
            // zone as day/month/year hours:minutes.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            holder.dateInboxTextView.setText(simpleDateFormat.format(Long.valueOf(profileInboxTableList.get(position).date)));
        }

        if (profileInboxTableList.get(position).type == 0) {
            // An empty picture loads the default drawable; otherwise the picture is loaded as a
            // URL, with the default shown on failure.
            if (!profileInboxTableList.get(position).picture.equals("")) {
                Picasso.with(mContext).load(profileInboxTableList.get(position).picture).error(R.drawable.ic_default).into(holder.placeHolderNotificationImageView);
            } else {
                Picasso.with(mContext).load(R.drawable.ic_default).into(holder.placeHolderNotificationImageView);
            }
        } else {
            // Values 1 and 3 share the match start/end icon, 2 shows the goal icon and 4 the
            // breaking-news icon; any other value makes no load call, so the image view keeps what
            // it showed before.
            switch (profileInboxTableList.get(position).iconType) {
                case 1:
                    Picasso.with(mContext).load(R.drawable.ic_notification_match_start_end).error(R.drawable.ic_default).into(holder.placeHolderNotificationImageView);
                    break;
                case 2:
                    Picasso.with(mContext).load(R.drawable.ic_notification_goal).error(R.drawable.ic_default).into(holder.placeHolderNotificationImageView);
                    break;
                case 3:
                    Picasso.with(mContext).load(R.drawable.ic_notification_match_start_end).error(R.drawable.ic_default).into(holder.placeHolderNotificationImageView);
                    break;
                case 4:
                    Picasso.with(mContext).load(R.drawable.ic_article_breaking_news).error(R.drawable.ic_default).into(holder.placeHolderNotificationImageView);
                    break;
            }
        }

        // Only non-zero types can be swiped open, so only those rows can reach deleteImageButton.
        if (profileInboxTableList.get(position).type == 0) {
            holder.swipeLayout.setSwipeEnabled(false);
        } else {
            holder.swipeLayout.setSwipeEnabled(true);
        }

        holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, nothing is deleted, not even locally, and only the
                // no-internet snackbar is shown.
                if (Utils.isNetworkAvailable(mContext)) {
                    //remove the notification locally
                    ProfileInboxTable.deleteNotificationPerInboxId(profileInboxTableList.get(holder.getAdapterPosition()).refId);
                    //then let the activity handle the deletion on the server
                    ((ProfileInboxActivity) mActivity).checkNetworkServicesOnDeleteInbox(profileInboxTableList.get(holder.getAdapterPosition()).refId);
                } else {
                    // Shows the no_internet string in a long, multi-line, animated snackbar.
                    SnackbarManager.show(
                            Snackbar.with(mContext)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(mContext.getResources().getString(R.string.no_internet)));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only iconType 4 opens an article; every other value, including 1 to 3, opens the
                // match.
                if (profileInboxTableList.get(holder.getAdapterPosition()).iconType != 4) {
                    //open match details
                    Intent intent = new Intent(mContext, MatchCenterDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // matchId is parsed as a long, so a value that is not a number throws
                    // NumberFormatException when tapped.
                    bundle.putLong(mContext.getResources().getString(R.string.match_id), Long.parseLong(profileInboxTableList.get(holder.getAdapterPosition()).matchId));
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchCenter), false);
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchArticle), false);
                    // The same match id is also sent under the match_id_article key, with both
                    // match-center and match-article flags set to false.
                    bundle.putLong(mContext.getResources().getString(R.string.match_id_article), Long.parseLong(profileInboxTableList.get(holder.getAdapterPosition()).matchId));
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                } else {
                    //open related article
                    Intent intent = new Intent(mContext, ArticleInnerPushActivity.class);
                    Bundle bundle = new Bundle();
                    // articleId is parsed as a long and passed under the articleId string-resource
                    // key.
                    bundle.putLong(mContext.getResources().getString(R.string.articleId), Long.parseLong(profileInboxTableList.get(holder.getAdapterPosition()).articleId));
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return profileInboxTableList.size();
    }

    /**
     * Looks up its views directly by id instead of using annotation binding.
     */
    public static class ViewHolder extends BaseSwipeableViewHolder {

        SwipeLayout swipeLayout;
        TextView titleInboxTextView;
        TextView dateInboxTextView;
        ImageButton deleteImageButton;
        ImageView placeHolderNotificationImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.dateInboxTextView = (TextView) itemView.findViewById(R.id.dateInboxTextView);
            this.titleInboxTextView = (TextView) itemView.findViewById(R.id.titleInboxTextView);
            this.swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);
            this.deleteImageButton = (ImageButton) itemView.findViewById(R.id.deleteImageButton);
            // The notification image comes from the layout id logoImageView.
            this.placeHolderNotificationImageView = (ImageView) itemView.findViewById(R.id.logoImageView);
        }
    }
}
