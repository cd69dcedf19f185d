/*
 * Feeds a list of articles into a RecyclerView, drawing each row in one of three sub-layouts of
 * the same inflated row: a headline layout for the first item, a plain article layout, and a video
 * layout chosen by the article's isVideo flag. onCreateViewHolder inflates the row and ViewHolder
 * binds its widgets. onBindViewHolder then shows one sub-layout, hides the other two, fills in
 * text and thumbnails, and attaches click listeners. Tapping a comment area opens the comment
 * screen, and tapping the row opens either the article screen or the match details screen
 * depending on redirectType, then sends an analytics event. The article list is stored as passed
 * and is read on every bind and every click.
 */
package nova.sports.adapter.home.article.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.article.ArticleInnerActivity;
import nova.sports.activity.article.comment.CommentActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.utils.Utils;
import nova.sports.database.home.ArticleTable;

public class NewsGridHomeRecyclerViewAdapter extends RecyclerView.Adapter<NewsGridHomeRecyclerViewAdapter.ViewHolder> {


    /**
     * Public and kept as the caller's own list, not a copy. Changes the caller makes appear on the
     * next bind, and getItemCount reads its size directly.
     */
    public List<ArticleTable> articleList;
    private Context mContext;
    private Activity mActivity;
    /**
     * Not interpreted here. It is passed unchanged into the article screen's extras when a row is
     * clicked.
     */
    private int isLead;
    /**
     * Appended after "from: " in the analytics event sent on each row click.
     */
    private String nameGoogleAnalytics;
    /**
     * Static, so every instance of this adapter shares one map for the life of the process. It is
     * created with an initial capacity of one.
     */
    public static SparseArray<Bitmap> sPhotoCache = new SparseArray<Bitmap>(1);


    /**
     * mContext supplies inflation, resources, image loading and the intents. mActivity starts the
     * comment and article screens and provides the Application used for analytics.
     */
    public NewsGridHomeRecyclerViewAdapter(Context context, Activity activity, List<ArticleTable> list, int isLead, String nameGoogleAnalytics) {
        this.mContext = context;
        this.articleList = list;
        this.mActivity = activity;
        this.isLead = isLead;
        this.nameGoogleAnalytics = nameGoogleAnalytics;
    }


    @Override
    public NewsGridHomeRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row root's layout params are resolved. Every row uses this one layout
        // whatever the viewType, and the sub-layout is switched at bind time.
        View v =
                LayoutInflater.from(mContext).inflate(R.layout.row_news_tablet, parent, false);

        // Return a new holder instance
        return new NewsGridHomeRecyclerViewAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder vh, final int position) {

        // Holders are recycled, so each branch sets the visibility of all three sub-layouts. Each
        // branch also resets category styling for the empty case, so a row never keeps state from
        // an earlier article.
        if (isHeadLine(position)) {
            vh.headLineView.setVisibility(View.VISIBLE);
            vh.simpleView.setVisibility(View.GONE);
            vh.simpleVideoView.setVisibility(View.GONE);

            //update headline Date with delta time
            vh.dateHeadlineTextView.setText(Utils.comparingDates(mContext, new Date(articleList.get(position).dateTimestamp * 1000L), new Date()));

            // A null or empty photo loads the white color resource instead, so a recycled view
            // does not keep the previous thumbnail. The headline loads the photo value as given,
            // unlike the other rows, which go through the resizer. It falls back to white on
            // error.
            if (articleList.get(position).photo != null) {
                if (!articleList.get(position).photo.equals("")) {
                    Picasso.with(mContext).load(articleList.get(position).photo).error(android.R.color.white).into(vh.thumbHeaderLinePhotoView);
                } else {
                    Picasso.with(mContext).load(android.R.color.white).into(vh.thumbHeaderLinePhotoView);
                }
            } else {
                Picasso.with(mContext).load(android.R.color.white).into(vh.thumbHeaderLinePhotoView);
            }

            // The comment screen receives url, title and _id under keys read from string
            // resources, so it must read them with the same keys. position is captured at bind
            // time, and the click reads the list at that index.
            vh.commentHeadlineFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(mContext.getResources().getString(R.string.url), articleList.get(position).url);
                    bundle.putString(mContext.getResources().getString(R.string.title), articleList.get(position).title);
                    bundle.putLong(mContext.getResources().getString(R.string.articleId), articleList.get(position)._id);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });

            // categoryName and title must be non-null here, because equals is called on them. A
            // non-empty category gets the tag background with padding_bg_category_news on all four
            // sides. An empty one gets zero padding and a transparent background, so no empty tag
            // is drawn.
            if (!articleList.get(position).categoryName.equals("")) {
                vh.categoryNameHeaderLineTextView.setText(articleList.get(position).categoryName);
                vh.categoryNameHeaderLineTextView.setPadding(
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news)
                );
                vh.categoryNameHeaderLineTextView.setBackgroundResource(R.drawable.ic_tags);
            } else {
                vh.categoryNameHeaderLineTextView.setPadding(0, 0, 0, 0);
                vh.categoryNameHeaderLineTextView.setBackgroundResource(android.R.color.transparent);
            }

            vh.titleHeaderLineTextView.setText(articleList.get(position).title);
        } else {
            // For every position after the first, isVideo decides between the plain and the video
            // sub-layout.
            if (!articleList.get(position).isVideo) {
                vh.headLineView.setVisibility(View.GONE);
                vh.simpleView.setVisibility(View.VISIBLE);
                vh.simpleVideoView.setVisibility(View.GONE);

                if (articleList.get(position).photo != null) {
                    if (!articleList.get(position).photo.equals("")) {
                        String photoUrl = "http://images.sportsnews.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}";
                        // Fills the resizer template: {SRC} becomes the photo value as is, without
                        // URL encoding, {H} becomes 260 and {W} becomes 420. The request therefore
                        // asks for w=420&h=260.
                        photoUrl = photoUrl.replace("{SRC}", articleList.get(position).photo).replace("{H}", "260").replace("{W}", "420");
                        Picasso.with(mContext).load(photoUrl).error(android.R.color.white).into(vh.thumbPhotoView);
                    } else {
                        Picasso.with(mContext).load(android.R.color.white).into(vh.thumbPhotoView);
                    }
                } else {
                    Picasso.with(mContext).load(android.R.color.white).into(vh.thumbPhotoView);
                }

                if (!articleList.get(position).categoryName.equals("")) {
                    vh.categoryNameTextView.setText(articleList.get(position).categoryName);
                    vh.categoryNameTextView.setPadding(
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news)
                    );
                    vh.categoryNameTextView.setBackgroundResource(R.drawable.ic_tags);
                } else {
                    // The old text is cleared too, so an empty category does not show the recycled
                    // row's previous category.
                    vh.categoryNameTextView.setText("");
                    vh.categoryNameTextView.setPadding(0, 0, 0, 0);
                    vh.categoryNameTextView.setBackgroundResource(android.R.color.transparent);
                }

                // The label is cleared first, so an empty title does not leave the previous text in
                // a recycled view.
                vh.titleTextView.setText("");
                if (!articleList.get(position).title.equals("")) {
                    vh.titleTextView.setText(articleList.get(position).title);
                }

                // Each sub-layout has its own comment frame, so each needs its own listener. The
                // extras match the headline comment listener.
                vh.commentFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Intent intent = new Intent(mContext, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(mContext.getResources().getString(R.string.url), articleList.get(position).url);
                        bundle.putString(mContext.getResources().getString(R.string.title), articleList.get(position).title);
                        bundle.putLong(mContext.getResources().getString(R.string.articleId), articleList.get(position)._id);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });

                //update simple view Date with delta time
                vh.dateTextView.setText(Utils.comparingDates(mContext, new Date(articleList.get(position).dateTimestamp * 1000L), new Date()));
            } else {

                // Video layout: same steps as the plain layout, writing into the video widgets.
                vh.headLineView.setVisibility(View.GONE);
                vh.simpleVideoView.setVisibility(View.VISIBLE);
                vh.simpleView.setVisibility(View.GONE);

                if (articleList.get(position).photo != null) {
                    if (!articleList.get(position).photo.equals("")) {
                        String photoUrl = "http://images.sportsnews.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}";
                        // Same resizer and 420 by 260 size as plain rows.
                        photoUrl = photoUrl.replace("{SRC}", articleList.get(position).photo).replace("{H}", "260").replace("{W}", "420");
                        Picasso.with(mContext).load(photoUrl).error(android.R.color.white).into(vh.videoThumbPhotoView);
                    } else {
                        Picasso.with(mContext).load(android.R.color.white).into(vh.videoThumbPhotoView);
                    }
                } else {
                    Picasso.with(mContext).load(android.R.color.white).into(vh.videoThumbPhotoView);
                }

                if (!articleList.get(position).categoryName.equals("")) {
                    vh.categoryVideoNameTextView.setText(articleList.get(position).categoryName);
                    vh.categoryVideoNameTextView.setPadding(
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news)
                    );
                    vh.categoryVideoNameTextView.setBackgroundResource(R.drawable.ic_tags);
                } else {
                    vh.categoryVideoNameTextView.setText("");
                    vh.categoryVideoNameTextView.setPadding(0, 0, 0, 0);
                    vh.categoryVideoNameTextView.setBackgroundResource(android.R.color.transparent);
                }

                // The video comment frame is made visible on every bind of a video row.
                vh.commentVideoFrameLayout.setVisibility(View.VISIBLE);
                vh.commentVideoFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Intent intent = new Intent(mContext, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(mContext.getResources().getString(R.string.url), articleList.get(position).url);
                        bundle.putString(mContext.getResources().getString(R.string.title), articleList.get(position).title);
                        bundle.putLong(mContext.getResources().getString(R.string.articleId), articleList.get(position)._id);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });

                // The label is cleared first, as for plain rows.
                vh.titleVideoTextView.setText("");
                if (!articleList.get(position).title.equals("")) {
                    vh.titleVideoTextView.setText(articleList.get(position).title);
                }

                //update simple view Date with delta time
                vh.dateVideoTextView.setText(Utils.comparingDates(mContext, new Date(articleList.get(position).dateTimestamp * 1000L), new Date()));
            }
        }

        // Set for all three layouts. A snapshot of the row, drawn to a bitmap, serves as the start
        // image of a thumbnail scale-up transition when one can be made.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap b = Utils.drawViewOntoBitmap(vh.itemView);
                // redirectType 0 opens the article screen. Any other value opens match details for
                // redirectId.
                if (articleList.get(position).redirectType == 0) {
                    // A null bitmap means no snapshot is available. The same screen is then
                    // started without the transition options.
                    if (b != null) {
                        final Bundle options = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(
                                vh.itemView, b, 0, 0).toBundle();
                        Intent nextScreen = new Intent(mContext, ArticleInnerActivity.class);
                        Bundle extras = new Bundle();
                        // Extras are position, isVideo, isLead, _id and categoryId, all under
                        // string-resource keys that the article screen must read back.
                        extras.putInt(mContext.getString(R.string.position), position);
                        extras.putBoolean(mContext.getString(R.string.isVideo), articleList.get(position).isVideo);
                        extras.putInt(mContext.getString(R.string.isLead), isLead);
                        extras.putLong(mContext.getString(R.string.articleId), articleList.get(position)._id);
                        extras.putLong(mContext.getString(R.string.category), articleList.get(position).categoryId);
                        nextScreen.putExtras(extras);
                        // ActivityCompat applies the options bundle where the platform supports
                        // activity options and starts the screen plainly otherwise.
                        ActivityCompat.startActivity(mActivity, nextScreen, options);
                    } else {
                        Intent nextScreen = new Intent(mContext, ArticleInnerActivity.class);
                        Bundle extras = new Bundle();
                        extras.putInt(mContext.getString(R.string.position), position);
                        extras.putBoolean(mContext.getString(R.string.isVideo), articleList.get(position).isVideo);
                        extras.putInt(mContext.getString(R.string.isLead), isLead);
                        extras.putLong(mContext.getString(R.string.articleId), articleList.get(position)._id);
                        extras.putLong(mContext.getString(R.string.category), articleList.get(position).categoryId);
                        nextScreen.putExtras(extras);
                        mActivity.startActivity(nextScreen);
                    }
                } else {
                    // isMatchCenter false and isMatchArticle true mark that the screen was reached
                    // from an article. redirectId is stored under both match_id and
                    // match_id_article. This start goes through mContext rather than mActivity.
                    final Intent intent = new Intent(mContext, MatchCenterDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(mContext.getResources().getString(R.string.match_id), articleList.get(position).redirectId);
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchCenter), false);
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchArticle), true);
                    bundle.putLong(mContext.getResources().getString(R.string.match_id_article), articleList.get(position).redirectId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                // The event is sent only when an activity was supplied. The clicked article's
                // title is passed as the last argument.
                if (mActivity != null) {
                    ((NovasportsApplication) mActivity.getApplication()).setEventWithScreenNameForGoogleAnalytics("Article Event", "from: " + nameGoogleAnalytics, articleList.get(position).title);
                }
            }
        });
    }


    /**
     * The count is the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return articleList.size();
    }


    /**
     * Only position 0 is a headline: 0 gives true, and 1 or any higher position gives false. There
     * is at most one headline, and none when the list is empty.
     */
    private boolean isHeadLine(int position) {
        if (position == 0) {
            return true;
        } else {
            return false;
        }
    }


    // The ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root of the headline sub-layout. Together with simpleView and simpleVideoView, it is one
         * of the three containers toggled at bind time.
         */
        @BindView(R.id.headlineView)
        View headLineView;

        @BindView(R.id.thumbHeaderLineImageView)
        ImageView thumbHeaderLinePhotoView;

        @BindView(R.id.categoryNameHeaderLineTextView)
        TextView categoryNameHeaderLineTextView;

        @BindView(R.id.titleHeaderLineTextView)
        TextView titleHeaderLineTextView;

        @BindView(R.id.simpleView)
        View simpleView;

        @BindView(R.id.categoryNameTextView)
        TextView categoryNameTextView;

        @BindView(R.id.dateHeadlineTextView)
        TextView dateHeadlineTextView;

        @BindView(R.id.dateTextView)
        TextView dateTextView;

        @BindView(R.id.thumbImageView)
        ImageView thumbPhotoView;

        @BindView(R.id.titleTextView)
        TextView titleTextView;

        @BindView(R.id.simpleVideoView)
        View simpleVideoView;

        @BindView(R.id.thumbVideoImageView)
        ImageView videoThumbPhotoView;

        @BindView(R.id.titleVideoTextView)
        TextView titleVideoTextView;

        @BindView(R.id.categoryVideoNameTextView)
        TextView categoryVideoNameTextView;

        @BindView(R.id.dateVideoTextView)
        TextView dateVideoTextView;

        @BindView(R.id.commentVideoFrameLayout)
        FrameLayout commentVideoFrameLayout;

        @BindView(R.id.commentHeadlineFrameLayout)
        FrameLayout commentHeadlineFrameLayout;

        @BindView(R.id.commentFrameLayout)
        FrameLayout commentFrameLayout;

        /**
         * ButterKnife.bind fills every field below from the row view. Each binding is required, so
         * row_news_tablet must contain all of these ids or holder creation throws.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
