/*
 * Feeds a RecyclerView of video tiles on the tablet on-demand grid from a list of VideoTable rows.
 * Every row inflates one layout that holds two variants: onBindViewHolder shows the headline
 * variant at position 0 and the simple tile at every other position, hiding the other variant.
 * Both variants fill a thumbnail, a category tag, a title and a relative date, and wire a comment
 * button that opens CommentActivity. A tap anywhere on the row opens VideoActivity only when the
 * network is up and the item has a stream; when offline it shows a snackbar instead.
 */
package nova.sports.adapter.web_tv.demand.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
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
import nova.sports.network.Volley;

public class WebTvGridOnDemandRecyclerViewAdapter extends RecyclerView.Adapter<WebTvGridOnDemandRecyclerViewAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Stored as passed, not copied. getItemCount and every bind and click read it directly.
     */
    private List<VideoTable> videoList;
    /**
     * Comment buttons start their activity through this, while row taps go through mContext.
     */
    public Activity mActivity;
    public ImageLoader mImageLoader;
    public Display mDisplay;
    /**
     * Forwarded to VideoActivity in the row-tap extras.
     */
    public String nameGoogleAnalytics;

    /**
     * activity may be null, in which case mDisplay stays unset.
     */
    public WebTvGridOnDemandRecyclerViewAdapter(Context context, Activity activity, List<VideoTable> newVideoList, String nameGoogleAnalytics) {
        mContext = context;
        videoList = newVideoList;
        mActivity = activity;
        this.nameGoogleAnalytics = nameGoogleAnalytics;
        mImageLoader = Volley.getInstance(context).getImageLoader();
        if (activity != null) {
            mDisplay = activity.getWindowManager().getDefaultDisplay();
        }
    }

    @Override
    public WebTvGridOnDemandRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_video_tablet, parent, false);
        return new WebTvGridOnDemandRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both variants are switched on every bind, because a recycled row may previously have
        // shown the other one.
        if (isHeadLine(position)) {
            holder.headLineView.setVisibility(View.VISIBLE);
            holder.simpleVideoView.setVisibility(View.GONE);
            // The stored time is in seconds and Date expects milliseconds. The long literal keeps
            // the product in long, so 1,500,000,000 s becomes 1,500,000,000,000 ms without int
            // overflow.
            holder.dateHeadlineTextView.setText(Utils.comparingDates(mContext, new Date(videoList.get(position).videoDateModified * 1000L), new Date()));

            // An empty thumbnail loads plain white, and a failed load falls back to the same
            // white, so a recycled row never keeps an old image.
            if (!videoList.get(position).videoThumbnail.equals("")) {
                Picasso.with(mContext)
                        .load(videoList.get(position).videoThumbnail)
                        .error(android.R.color.white)
                        .into(holder.thumbHeaderLinePhotoView);
            } else {
                Picasso.with(mContext).load(android.R.color.white).into(holder.thumbHeaderLinePhotoView);
            }

            // The listener is set again on every bind and captures this position, so the click
            // reads whichever item is at that index at click time.
            holder.commentHeadlineFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    Bundle args = new Bundle();
                    // Extra keys come from string resources, so the receiving activity must read
                    // the same resources. The extras are the stream, the title and the item id.
                    args.putString(mContext.getResources().getString(R.string.url), videoList.get(position).videoStream);
                    args.putString(mContext.getResources().getString(R.string.title), videoList.get(position).videoTitle);
                    args.putLong(mContext.getResources().getString(R.string.articleId), videoList.get(position).getId());
                    intent.putExtras(args);
                    mActivity.startActivity(intent);
                }
            });

            // A non-empty category gets the tag background with equal padding on all sides. An
            // empty one resets padding and background, which a recycled row may otherwise keep
            // from a tagged item.
            if (!videoList.get(position).videoCategory.equals("")) {
                holder.categoryNameHeaderLineTextView.setText(videoList.get(position).videoCategory);
                holder.categoryNameHeaderLineTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news));
                holder.categoryNameHeaderLineTextView.setBackgroundResource(R.drawable.ic_tags);
            } else {
                holder.categoryNameHeaderLineTextView.setPadding(0,0,0,0);
                holder.categoryNameHeaderLineTextView.setBackgroundResource(android.R.color.transparent);
            }

            holder.titleHeaderLineTextView.setText(videoList.get(position).videoTitle);

        } else {
            // Every position other than 0 shows the simple tile.
            holder.headLineView.setVisibility(View.GONE);
            holder.simpleVideoView.setVisibility(View.VISIBLE);

            if (!videoList.get(position).videoThumbnail.equals("")) {
                // Builds a resize request by substituting the thumbnail, a width of 420 and a
                // height of 260 into the placeholders. The query therefore ends in
                // img=<thumbnail>&w=420&h=260.
                String imageUri = "http://www.media.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}";
                imageUri = imageUri.replace("{SRC}", String.valueOf(videoList.get(position).videoThumbnail));
                imageUri = imageUri.replace("{H}", "260");
                imageUri = imageUri.replace("{W}", "420");
                Picasso.with(mContext)
                        .load(imageUri)
                        .error(android.R.color.white)
                        .into(holder.videoThumbPhotoView);
            } else {
                Picasso.with(mContext).load(android.R.color.white).into(holder.videoThumbPhotoView);
            }

            // An empty title clears the TextView, so a recycled tile never shows the title of an
            // earlier item.
            if (!videoList.get(position).videoTitle.equals("")) {
                holder.titleVideoTextView.setText(videoList.get(position).videoTitle);
            } else {
                holder.titleVideoTextView.setText("");
            }

            // The play icon is shown only when there is a stream, which matches the row tap, since
            // that opens a video only in this case.
            if (!videoList.get(position).videoStream.equals("")) {
                holder.startVideoImageView.setVisibility(View.VISIBLE);
            } else {
                holder.startVideoImageView.setVisibility(View.GONE);
            }

            // Same tag styling and reset as in the headline branch, applied to the tile's own
            // category view.
            if (!videoList.get(position).videoCategory.equals("")) {
                holder.categoryVideoNameTextView.setText(videoList.get(position).videoCategory);
                holder.categoryVideoNameTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news));
                holder.categoryVideoNameTextView.setBackgroundResource(R.drawable.ic_tags);
            } else {
                holder.categoryVideoNameTextView.setPadding(0, 0, 0, 0);
                holder.categoryVideoNameTextView.setBackgroundResource(android.R.color.transparent);
            }

            // Same seconds-to-milliseconds conversion as in the headline date.
            holder.dateVideoTextView.setText(Utils.comparingDates(mContext, new Date(videoList.get(position).videoDateModified * 1000L), new Date()));
            // Sends the same extras as the headline comment button.
            holder.commentVideoFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    Bundle args = new Bundle();
                    args.putString(mContext.getResources().getString(R.string.url), videoList.get(position).videoStream);
                    args.putString(mContext.getResources().getString(R.string.title), videoList.get(position).videoTitle);
                    args.putLong(mContext.getResources().getString(R.string.articleId), videoList.get(position).getId());
                    intent.putExtras(args);
                    mActivity.startActivity(intent);
                }
            });
        }

        // Set for both variants. An online tap on an item without a stream does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked before the stream, so offline taps show the snackbar even
                // for items with no stream.
                if (Utils.isNetworkAvailable(mContext)) {
                    if (!videoList.get(position).videoStream.equals("")) {
                        Intent sendVideoIntent = new Intent(mContext, VideoActivity.class);
                        Bundle args = new Bundle();
                        args.putString(mContext.getResources().getString(R.string.title), videoList.get(position).videoTitle);
                        args.putString(mContext.getResources().getString(R.string.video), videoList.get(position).videoStream);
                        args.putString(mContext.getResources().getString(R.string.placeholder), videoList.get(position).videoThumbnail);
                        args.putString(mContext.getResources().getString(R.string.admanUrl), videoList.get(position).admanUrl);
                        args.putString(mContext.getResources().getString(R.string.nameGoogleAnalytics), nameGoogleAnalytics);
                        // false marks the video as launched from the grid rather than from an
                        // article.
                        args.putBoolean(mContext.getResources().getString(R.string.isVideoFromArticle), false);
                        sendVideoIntent.putExtras(args);
                        mContext.startActivity(sendVideoIntent);
                    }
                } else {
                    // A long, multi-line snackbar with no animation, carrying the no-internet
                    // message.
                    SnackbarManager.show(
                            Snackbar.with(mContext)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(false)
                                    .text(mContext.getResources().getString(R.string.no_internet)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, so there is no headline either.
        return videoList.size();
    }

    /**
     * Only position 0 is the headline. onBindViewHolder picks the row variant by this check.
     */
    public boolean isHeadLine(int position) {
        return position == 0;
    }

    /**
     * Fields fall into four groups: the headline variant, the simple tile, the two comment buttons
     * and the play icon. They are package-private so the binding class can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headlineView) View headLineView;
        @BindView(R.id.thumbHeaderLineImageView) ImageView thumbHeaderLinePhotoView;
        @BindView(R.id.categoryNameHeaderLineTextView) TextView categoryNameHeaderLineTextView;
        @BindView(R.id.titleHeaderLineTextView) TextView titleHeaderLineTextView;
        @BindView(R.id.dateHeadlineTextView) TextView dateHeadlineTextView;

        @BindView(R.id.simpleVideoView) View simpleVideoView;
        @BindView(R.id.thumbVideoImageView) ImageView videoThumbPhotoView;
        @BindView(R.id.titleVideoTextView) TextView titleVideoTextView;
        @BindView(R.id.categoryVideoNameTextView) TextView categoryVideoNameTextView;
        @BindView(R.id.dateVideoTextView) TextView dateVideoTextView;

        @BindView(R.id.commentVideoFrameLayout) FrameLayout commentVideoFrameLayout;
        @BindView(R.id.commentHeadlineFrameLayout) FrameLayout commentHeadlineFrameLayout;

        @BindView(R.id.startVideoImageButton) ImageView startVideoImageView;

        ViewHolder(View view) {
            super(view);
            // Fills every field before the adapter binds data into the holder.
            ButterKnife.bind(this, view);
        }
    }
}
