/*
 * Lists on-demand videos as cards, each with a resized thumbnail, a title, a category tag and a
 * relative date, plus a play icon when the entry has a stream. The constructor takes the shared
 * Volley image loader and, when an activity is given, its default display. onCreateViewHolder
 * inflates row_video and ButterKnife binds the views, then onBindViewHolder fills them from the
 * VideoTable at that position. Tapping the comment area opens CommentActivity. Tapping the card
 * opens VideoActivity when the network is up and the entry has a stream; with no network, a
 * snackbar reports that there is no connection.
 */
package nova.sports.adapter.web_tv.demand.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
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

public class WebTvListOnDemandRecyclerViewAdapter extends RecyclerView.Adapter<WebTvListOnDemandRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    public Activity mActivity;
    public ImageLoader mImageLoader;
    private List<VideoTable> videoList;
    /**
     * Analytics name passed unchanged to VideoActivity when a video is opened.
     */
    public String nameGoogleAnalytics;
    /**
     * Stays null when the constructor is given a null activity.
     */
    public Display mDisplay;

    //view holder class
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.startVideoImageButton)
        ImageView startVideoImageView;
        @BindView(R.id.thumbVideoImageView)
        ImageView videoThumbPhotoView;
        @BindView(R.id.bgCardView)
        CardView rowCardView;
        @BindView(R.id.titleVideoTextView)
        TextView titleVideoTextView;
        @BindView(R.id.dateVideoTextView)
        TextView dateVideoTextView;
        @BindView(R.id.categoryVideoNameTextView)
        TextView categoryVideoNameTextView;
        @BindView(R.id.commentVideoFrameLayout)
        FrameLayout commentVideoFrameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public WebTvListOnDemandRecyclerViewAdapter(Context mContext, Activity mActivity, List<VideoTable> videoList, String nameGoogleAnalytics) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.mActivity = mActivity;
        mImageLoader = Volley.getInstance(mContext).getImageLoader();
        this.nameGoogleAnalytics = nameGoogleAnalytics;
        // The display is read only from a non-null activity, so a null activity is accepted here;
        // the comment tap still calls mActivity.startActivity and needs one.
        if (mActivity != null) {
            mDisplay = mActivity.getWindowManager().getDefaultDisplay();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.row_video, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Builds the resizer request by putting the thumbnail into the source placeholder and
        // asking for width 420 and height 260; if the load fails, the view is left white. An empty
        // thumbnail is given plain white instead.
        if (!videoList.get(position).videoThumbnail.equals("")) {
            Picasso.with(mContext)
                    .load("http://www.media.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                            .replace("{SRC}", videoList.get(position).videoThumbnail)
                            .replace("{H}", "260")
                            .replace("{W}", "420")
                    )
                    .error(android.R.color.white).into(holder.videoThumbPhotoView);
        } else if (videoList.get(position).videoThumbnail.equals("")) {
            Picasso.with(mContext).load(android.R.color.white).into(holder.videoThumbPhotoView);
        }


        if (!videoList.get(position).videoTitle.equals("")) {
            holder.titleVideoTextView.setText(videoList.get(position).videoTitle);
        } else {
            holder.titleVideoTextView.setText("");
        }

        //choose If the video has live stream, clip or maybe nothing.
        if (!videoList.get(position).videoStream.equals("")) {
            holder.startVideoImageView.setVisibility(View.VISIBLE);
        } else {
            holder.startVideoImageView.setVisibility(View.GONE);
            holder.rowCardView.setForeground(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        }

        // A category gets the tag background with equal padding on all four sides; without one,
        // the padding and background are reset so a recycled row does not keep the previous tag's
        // look.
        if (!videoList.get(position).videoCategory.equals("")) {
            holder.categoryVideoNameTextView.setText(videoList.get(position).videoCategory);
            Resources resources = mContext.getResources();
            holder.categoryVideoNameTextView.setPadding((int) resources.getDimension(R.dimen.padding_bg_category_news), (int) resources.getDimension(R.dimen.padding_bg_category_news),
                    (int) resources.getDimension(R.dimen.padding_bg_category_news), (int) resources.getDimension(R.dimen.padding_bg_category_news));
            holder.categoryVideoNameTextView.setBackgroundResource(R.drawable.ic_tags);
        } else {
            holder.categoryVideoNameTextView.setPadding(0, 0, 0, 0);
            holder.categoryVideoNameTextView.setBackgroundResource(android.R.color.transparent);
        }

        //Set the date and change the format.
        holder.dateVideoTextView.setText(Utils.comparingDates(mContext, new Date(videoList.get(position).videoDateModified * 1000L), new Date()));

        // Passes the stream, title and row id to CommentActivity under keys read from string
        // resources, so the receiving activity must use the same resource strings.
        holder.commentVideoFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(mContext.getResources().getString(R.string.url), videoList.get(position).videoStream);
                bundle.putString(mContext.getResources().getString(R.string.title), videoList.get(position).videoTitle);
                bundle.putLong(mContext.getResources().getString(R.string.articleId), videoList.get(position).getId());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });


        //When the video is pressed, open VideoActivity
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Connectivity is checked before the stream: offline, the snackbar appears even
                // for entries with no stream; online, an empty stream makes the tap do nothing.
                if (Utils.isNetworkAvailable(mContext)) {
                    //Only open when the video has a stream url
                    if (!videoList.get(position).videoStream.equals("")) {
                        Intent intent;
                        intent = new Intent(mContext, VideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(mContext.getResources().getString(R.string.title), videoList.get(position).videoTitle);
                        bundle.putString(mContext.getResources().getString(R.string.video), videoList.get(position).videoStream);
                        bundle.putString(mContext.getResources().getString(R.string.placeholder), videoList.get(position).videoThumbnail);
                        bundle.putString(mContext.getResources().getString(R.string.admanUrl), videoList.get(position).admanUrl);
                        bundle.putString(mContext.getResources().getString(R.string.nameGoogleAnalytics), nameGoogleAnalytics);
                        // Marks the launch as coming from this list rather than from an article.
                        bundle.putBoolean(mContext.getResources().getString(R.string.isVideoFromArticle), false);
                        intent.putExtras(bundle);
                        // Launched through mContext, unlike the comment tap, which uses mActivity.
                        mContext.startActivity(intent);
                    }
                } else {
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
        // The row count follows the list held by reference, so callers must notify the adapter
        // after changing that list.
        return videoList.size();
    }
}
