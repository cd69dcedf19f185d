/*
 * Shows web TV shows as cards, one row per WebShowTable entry in the list passed in. The list is
 * kept by reference, not copied. Each row gets a resized thumbnail, a title, a relative date and,
 * when the entry has a video, a play icon. Tapping the comment area opens CommentActivity. Tapping
 * the row opens VideoActivity when the network is up, passing admanUrl, and shows a snackbar
 * otherwise.
 */
package nova.sports.adapter.web_tv.shows.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class WebTvListShowsRecyclerViewAdapter extends RecyclerView.Adapter<WebTvListShowsRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private Activity mActivity;
    private List<WebShowTable> videoList;
    public String admanUrl;
    public Display mDisplay;

    public WebTvListShowsRecyclerViewAdapter(final Context mContext, final Activity mActivity, final List<WebShowTable> videoList, String admanUrl) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.videoList = videoList;
        this.admanUrl = admanUrl;
        // The display is read once here, so mActivity must be non-null when the adapter is built.
        mDisplay = this.mActivity.getWindowManager().getDefaultDisplay();
    }


    /**
     * ButterKnife.bind fills these fields from the inflated row_video view, using the ids given in
     * the annotations.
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
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public WebTvListShowsRecyclerViewAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because RecyclerView attaches it
        // itself; passing parent still lets the layout's own params apply.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.row_video, parent, false);

        return new WebTvListShowsRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WebTvListShowsRecyclerViewAdapter.ViewHolder holder, final int position) {
        // picture, mediaTitle and video are each compared with equals, so a null value throws; an
        // empty string means the entry has no value for that field.
        if (!videoList.get(position).picture.equals("")) {
            // For example, picture "a.jpg" loads the resizer URL with img=a.jpg, w=420 and h=260.
            // If that load fails, a white image is shown instead.
            Picasso.with(mContext)
                    .load("http://www.images.example/nsmobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                            .replace("{SRC}", videoList.get(position).picture)
                            .replace("{H}", "260")
                            .replace("{W}", "420"))
                    .error(android.R.color.white)
                    .into(holder.videoThumbPhotoView);
        } else {
            // Loading plain white replaces any thumbnail left over in a recycled row.
            Picasso.with(mContext)
                    .load(android.R.color.white)
                    .into(holder.videoThumbPhotoView);
        }
        if (!videoList.get(position).mediaTitle.equals("")) {
            holder.titleVideoTextView.setText(videoList.get(position).mediaTitle);
        } else {
            // An empty title is set explicitly so that a recycled row does not keep its previous
            // title.
            holder.titleVideoTextView.setText("");
        }
        // The play icon is shown only when the entry has a video URL.
        if (!videoList.get(position).video.equals("")) {
            holder.startVideoImageView.setVisibility(View.VISIBLE);
        } else {
            holder.startVideoImageView.setVisibility(View.GONE);
            // Rows without a video get a transparent card foreground.
            holder.rowCardView.setForeground(new ColorDrawable(
                    mContext.getResources().getColor(android.R.color.transparent)));
        }
        // dateCreated is in seconds
        holder.dateVideoTextView.setText(Utils.comparingDates(mContext, new Date(videoList.get(position).dateCreated * 1000L), new Date()));
        // The listener captures position as it is at bind time and reads videoList at that index
        // when tapped.
        holder.commentVideoFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                // The comment screen receives the video URL under the url key, the title, and the
                // row's database id under the articleId key.
                bundle.putString(mContext.getResources().getString(R.string.url), videoList.get(position).video);
                bundle.putString(mContext.getResources().getString(R.string.title), videoList.get(position).mediaTitle);
                bundle.putLong(mContext.getResources().getString(R.string.articleId), videoList.get(position).getId());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Connectivity is checked at tap time, not at bind time.
                if (Utils.isNetworkAvailable(mContext)) {
                    // When online, tapping a row that has no video does nothing.
                    if (!videoList.get(position).video.equals("")) {
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(mContext.getResources().getString(R.string.title), videoList.get(position).mediaTitle);
                        bundle.putString(mContext.getResources().getString(R.string.video), videoList.get(position).video);
                        bundle.putString(mContext.getResources().getString(R.string.placeholder), videoList.get(position).picture);
                        // admanUrl is passed through exactly as the constructor received it, and
                        // it is followed by the shows analytics name and isVideoFromArticle set to
                        // false.
                        bundle.putString(mContext.getResources().getString(R.string.admanUrl), admanUrl);
                        bundle.putString(mContext.getResources().getString(R.string.nameGoogleAnalytics), mContext.getResources().getString(R.string.shows));
                        bundle.putBoolean(mContext.getResources().getString(R.string.isVideoFromArticle), false);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else {
                    // When offline, a long, multi-line, unanimated snackbar shows the no_internet
                    // message.
                    SnackbarManager.show(Snackbar.with(mContext)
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
        // The count follows the current size of the shared list, so changes to the list show only
        // after the adapter is notified.
        return videoList.size();
    }
}
