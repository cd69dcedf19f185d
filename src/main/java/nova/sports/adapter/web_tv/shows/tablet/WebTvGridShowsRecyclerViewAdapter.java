/*
 * Binds a list of web TV shows to a RecyclerView for tablets, showing the first item as a large
 * headline and each later item as a compact video tile. Every row inflates one layout that
 * contains both variants, and onBindViewHolder switches between them by setting visibility, loads
 * thumbnails with Picasso and fills in the texts. A tap on either comment area opens the comment
 * screen for that item. A tap on the row opens the video player when a network connection is
 * available and the item has a video address, and shows a no-internet message when there is no
 * connection.
 */
package nova.sports.adapter.web_tv.shows.tablet;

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
import nova.sports.database.web_tv.WebShowTable;

public class WebTvGridShowsRecyclerViewAdapter extends RecyclerView.Adapter<WebTvGridShowsRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    public Display mDisplay;
    private Activity mActivity;
    /**
     * Passed unchanged to the video screen in the extras of the row tap.
     */
    public String admanUrl;
    /**
     * Backs both getItemCount and all binding; the adapter position indexes it directly.
     */
    private List<WebShowTable> videoList;

    public WebTvGridShowsRecyclerViewAdapter(Context mContext, Activity mActivity, List<WebShowTable> videoList, String admanUrl) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.videoList = videoList;
        this.admanUrl = admanUrl;
        // The display is read from the activity passed in, so that activity must be non-null at
        // construction.
        mDisplay = mActivity.getWindowManager().getDefaultDisplay();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the layout holding both the headline and the
        // tile, and the choice between them is made at bind time. Passing false leaves attaching
        // the view to RecyclerView.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.row_video_tablet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Holders are recycled and share one layout, so each branch sets the visibility of both
        // containers; otherwise a reused holder could show both variants at once.
        if (isHeadLine(position)){
            holder.headLineView.setVisibility(View.VISIBLE);
            holder.simpleVideoView.setVisibility(View.GONE);
            holder.dateHeadlineTextView.setVisibility(View.GONE);

            // picture, mediaTitle and video are each tested with equals on the value itself, so
            // they must be non-null. An empty picture loads plain white instead.
            if (!videoList.get(position).picture.equals("")){
                Picasso.with(mContext)
                        .load(videoList.get(position).picture)
                        .error(android.R.color.white)
                        .into(holder.thumbHeaderLinePhotoView);
            } else {
                Picasso.with(mContext)
                        .load(android.R.color.white)
                        .into(holder.thumbHeaderLinePhotoView);
            }

            holder.commentHeadlineFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commentIntent = new Intent(mContext, CommentActivity.class);

                    Bundle bundle = new Bundle();
                    // The comment screen receives the video address under the url key, together
                    // with the title and the row id as the article id. The keys are string
                    // resources, so the sender and CommentActivity read the same names.
                    bundle.putString(mContext.getResources().getString(R.string.url), videoList.get(position).video);
                    bundle.putString(mContext.getResources().getString(R.string.title), videoList.get(position).mediaTitle);
                    bundle.putLong(mContext.getResources().getString(R.string.articleId), videoList.get(position).getId());


                    commentIntent.putExtras(bundle);
                    mActivity.startActivity(commentIntent);
                }
            });

            // The category label is hidden in both variants.
            holder.categoryNameHeaderLineTextView.setVisibility(View.GONE);

            holder.titleHeaderLineTextView.setText(videoList.get(position).mediaTitle);

        } else {
            holder.headLineView.setVisibility(View.GONE);
            holder.simpleVideoView.setVisibility(View.VISIBLE);

            if (!videoList.get(position).picture.equals("")){
                // Tile thumbnails go through a resizer template. The picture value replaces {SRC},
                // 260 replaces {H} and 420 replaces {W}, which requests a 420 by 260 image; the
                // headline branch loads the raw picture address instead.
                Picasso.with(mContext)
                        .load("http://www.media-host.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}".replace("{SRC}", videoList.get(position).picture).replace("{H}", "260").replace("{W}", "420"))
                        .error(android.R.color.white)
                        .into(holder.videoThumbPhotoView);
            } else {
                Picasso.with(mContext)
                        .load(android.R.color.white)
                        .into(holder.videoThumbPhotoView);
            }

            // With an empty title the text is cleared, so a recycled holder never keeps the
            // previous item's title.
            if (!videoList.get(position).mediaTitle.equals("")) {
                holder.titleVideoTextView.setText(videoList.get(position).mediaTitle);
            } else {
                holder.titleVideoTextView.setText("");
            }

            // The play icon is shown only when the item has a video address, which matches the row
            // tap: that tap starts VideoActivity only for a non-empty video.
            if (!videoList.get(position).video.equals("")) {
                holder.startVideoImageView.setVisibility(View.VISIBLE);
            } else {
                holder.startVideoImageView.setVisibility(View.GONE);
            }

            holder.categoryVideoNameTextView.setVisibility(View.GONE);

                // dateCreated holds seconds, and multiplying by 1000L converts it to the
                // milliseconds Date expects, using long arithmetic. For example, 1500 becomes
                // 1,500,000 ms. Utils.comparingDates then builds the shown text from that date and
                // the current time.
                holder.dateVideoTextView.setText(Utils.comparingDates(mContext, new Date(videoList.get(position).dateCreated * 1000L), new Date()));

            holder.commentVideoFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent commentIntent = new Intent(mContext, CommentActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString(mContext.getResources().getString(R.string.url), videoList.get(position).video);
                    bundle.putString(mContext.getResources().getString(R.string.title), videoList.get(position).mediaTitle);
                    bundle.putLong(mContext.getResources().getString(R.string.articleId), videoList.get(position).getId());

                    commentIntent.putExtras(bundle);
                    mActivity.startActivity(commentIntent);
                }
            });

        }

        // This listener is set for both variants and checks the network before anything else.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(mContext)) {
                    if (!videoList.get(position).video.equals("")) {
                        Intent intent = new Intent(mContext, VideoActivity.class);

                        Bundle b = new Bundle();
                        // Besides the title and video, the player gets the picture as its
                        // placeholder, admanUrl, the shows string as the analytics name, and false
                        // for isVideoFromArticle.
                        b.putString(mContext.getResources().getString(R.string.title), videoList.get(position).mediaTitle);
                        b.putString(mContext.getResources().getString(R.string.video), videoList.get(position).video);
                        b.putString(mContext.getResources().getString(R.string.placeholder), videoList.get(position).picture);
                        b.putString(mContext.getResources().getString(R.string.admanUrl), admanUrl);
                        b.putString(mContext.getResources().getString(R.string.nameGoogleAnalytics), mContext.getResources().getString(R.string.shows));
                        b.putBoolean(mContext.getResources().getString(R.string.isVideoFromArticle), false);

                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Without a network, a long, multi-line, unanimated snackbar shows the
                    // no-internet text and nothing is opened.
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
        // The headline counts as one of these items, so an empty list shows no rows at all.
        return videoList.size();
    }

    // The first item is shown as the headline.
    public boolean isHeadLine(int position){
        return position == 0;
    }

    /**
     * Holds one row's views for both variants, with the headline group first and the tile group
     * after it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headlineView)View headLineView;
        @BindView(R.id.thumbHeaderLineImageView)ImageView thumbHeaderLinePhotoView;
        @BindView(R.id.categoryNameHeaderLineTextView)TextView categoryNameHeaderLineTextView;
        @BindView(R.id.titleHeaderLineTextView)TextView titleHeaderLineTextView;
        @BindView(R.id.dateHeadlineTextView)TextView dateHeadlineTextView;
        @BindView(R.id.commentHeadlineFrameLayout)FrameLayout commentHeadlineFrameLayout;

        @BindView(R.id.simpleVideoView)View simpleVideoView;
        @BindView(R.id.thumbVideoImageView)ImageView videoThumbPhotoView;
        @BindView(R.id.titleVideoTextView)TextView titleVideoTextView;
        @BindView(R.id.categoryVideoNameTextView)TextView categoryVideoNameTextView;
        @BindView(R.id.dateVideoTextView)TextView dateVideoTextView;
        @BindView(R.id.commentVideoFrameLayout)FrameLayout commentVideoFrameLayout;
        @BindView(R.id.startVideoImageButton)ImageView startVideoImageView;

        ViewHolder(View view) {
            super(view);
            // Binding happens once per holder, before onBindViewHolder reads any of these fields.
            ButterKnife.bind(this, view);
        }
    }
}
