/*
 * Feeds a list of stored video records to a RecyclerView, with one row_video layout per record.
 * onCreateViewHolder inflates a row and the holder binds its widgets. onBindViewHolder fills the
 * thumbnail, title, category tag, play icon and relative date from the record at that position,
 * and it attaches two click handlers. Tapping the comment area opens the comment screen with the
 * stream URL, title and record id. Tapping the row opens the video player when the device is
 * online and the record has a stream URL, and it shows a no-internet snackbar when offline.
 */
package nova.sports.adapter.home.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.article.comment.CommentActivity;
import nova.sports.activity.video.VideoActivity;
import nova.sports.common.utils.Utils;
import nova.sports.database.home.VideoTable;

public class VideoHomeRecyclerViewAdapter extends RecyclerView.Adapter<VideoHomeRecyclerViewAdapter.ViewHolder> {


    /**
     * admanUrl and nameGoogleAnalytics are only forwarded as extras of the video player intent.
     */
    private String admanUrl;
    private String nameGoogleAnalytics;
    /**
     * The list is stored by reference, and both getItemCount and every bind read it by position.
     */
    private List<VideoTable> videoList;
    /**
     * mContext serves inflation, resources, Picasso and the player launch. mActivity starts the
     * comment screen.
     */
    private Context mContext;
    private Activity mActivity;


    public VideoHomeRecyclerViewAdapter(Context context, Activity activity, List<VideoTable> video,
                                        String admanUrl, String nameGoogleAnalytics) {
        this.mContext = context;
        this.videoList = video;
        this.mActivity = activity;
        this.admanUrl = admanUrl;
        this.nameGoogleAnalytics = nameGoogleAnalytics;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent's layout params still shape the row.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.row_video, parent, false);
        VideoHomeRecyclerViewAdapter.ViewHolder viewHolder = new VideoHomeRecyclerViewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // THUMBNAIL
        if ((videoList.get(position).videoThumbnail != null)) {
            if (!videoList.get(position).videoThumbnail.equals("")) {
                Picasso.with(mContext).load("http://images.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}".replace("{SRC}", videoList.get(position).videoThumbnail).replace("{H}", "260").replace("{W}", "420"))
                        .error(android.R.color.white)
                        .into(holder.videoThumbPhotoView);

            } else {
                Picasso.with(mContext).load(R.drawable.ic_default_list).into(holder.videoThumbPhotoView);
            }
        } else {
            Picasso.with(mContext).load(R.drawable.ic_default_list).into(holder.videoThumbPhotoView);
        }

        // TITLE
        if (!videoList.get(position).videoTitle.equals(""))
            holder.titleVideoTextView.setText(videoList.get(position).videoTitle);
        else
            holder.titleVideoTextView.setText("");

        // CATEGORY NAME
        holder.categoryVideoNameTextView.setText(videoList.get(position).videoCategory);
        // A non-empty category gets padding and the tag background. An empty one resets padding to
        // 0 and the background to transparent, because a recycled holder may still carry the
        // previous row's tag styling.
        if (!videoList.get(position).videoCategory.equals("")) {
            holder
                    .categoryVideoNameTextView
                    .setText(videoList.get(position).videoCategory);
            // getDimension returns pixels as a float, and the int cast truncates it, so a value of
            // 6.75 becomes 6 on all four sides.
            holder.categoryVideoNameTextView
                    .setPadding(
                            (int) mContext
                                    .getResources()
                                    .getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext
                                    .getResources()
                                    .getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext
                                    .getResources()
                                    .getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext
                                    .getResources()
                                    .getDimension(R.dimen.padding_bg_category_news));
            holder.categoryVideoNameTextView
                    .setBackgroundResource(R.drawable.ic_tags);
        } else {
            holder.categoryVideoNameTextView.setPadding(0, 0, 0, 0);
            holder.categoryVideoNameTextView.setBackgroundResource(android.R.color.transparent);
        }



        // Each bind replaces the previous listener, so a recycled row opens comments for the
        // record it currently shows.
        holder.commentVideoFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,
                        CommentActivity.class);
                Bundle bundle = new Bundle();
                // The extra keys come from string resources, so the receiving screen must read
                // them with the same resources. The record id is stored as a long from getId().
                bundle.putString(
                        mContext
                                .getResources()
                                .getString(
                                        R.string.url),
                        videoList.get(position).videoStream);
                bundle.putString(
                        mContext
                                .getResources()
                                .getString(
                                        R.string.title),
                        videoList.get(position).videoTitle);
                bundle.putLong(
                        mContext
                                .getResources()
                                .getString(
                                        R.string.articleId),
                                videoList.get(position).getId());

                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        // IF I HAVE URL STREAM I CAN OPEN THE VIDEO
        if (!videoList.get(position).videoStream.equals("")) {

            // SHOW ICON PLAY
            holder.startVideoImageView.setVisibility(View.VISIBLE);

        }else {
            // HIDE ICON PLAY
            holder.startVideoImageView.setVisibility(View.GONE);

            // When a record has no stream URL, the play icon is hidden and the card's foreground
            // is set to transparent.
            holder.rowCardView.setForeground(new ColorDrawable(mContext
                    .getResources().getColor(
                            android.R.color.transparent)));
        }

        // DATE
        holder.dateVideoTextView.setText(Utils.comparingDates(mContext,
                new Date(videoList.get(position).videoDateModified * 1000L), new Date()));

        // OPEN VIDEO

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked first. When online, a record with an empty stream URL
                // does nothing on tap.
                if (Utils.isNetworkAvailable(mContext)) {
                    // if i have internet
                    if (!videoList.get(position).videoStream
                            .equals("")) {
                    // The thumbnail is passed under the placeholder key, and isVideoFromArticle is
                    // always false from this adapter.
                    Intent intent = new Intent(mContext,
                            VideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(mContext
                                    .getResources().getString(R.string.title),
                            videoList.get(position).videoTitle);
                    bundle.putString(mContext.getResources()
                                    .getString(R.string.video),
                            videoList.get(position).videoStream);

                    bundle.putString(mContext.getResources()
                                    .getString(R.string.admanUrl), admanUrl);
                    bundle.putString(mContext.getResources()
                            .getString(R.string.placeholder), videoList.get(position).videoThumbnail);

                    bundle.putString(mContext.getResources()
                            .getString(R.string.nameGoogleAnalytics), nameGoogleAnalytics);

                    bundle.putBoolean(mContext.getResources()
                                    .getString(R.string.isVideoFromArticle),
                            false);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    }
                } else {
                    // If not connected show a no-internet snackbar
                    SnackbarManager.show(
                            Snackbar.with(mContext)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(false)
                                    .text((mContext
                                            .getResources()
                                            .getString(R.string.no_internet))));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return videoList.size();
    }

    /**
     * The fields are non-private so that the binding class can assign them, and they are filled as
     * soon as the constructor runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.startVideoImageButton)
        ImageView startVideoImageView;
        @BindView(R.id.thumbVideoImageView)
        ImageView videoThumbPhotoView;
        @BindView(R.id.titleVideoTextView)
        TextView titleVideoTextView;
        @BindView(R.id.dateVideoTextView)
        TextView dateVideoTextView;
        @BindView(R.id.categoryVideoNameTextView)
        TextView categoryVideoNameTextView;
        @BindView(R.id.commentVideoFrameLayout)
        FrameLayout commentVideoFrameLayout;
        @BindView(R.id.bgCardView)
        CardView rowCardView;

        ViewHolder(View itemView) {
            super(itemView);
            // bind runs after super, so itemView is set and every widget field is ready before the
            // first onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
