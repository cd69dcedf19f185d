/*
 * Shows a list of ArticleTable rows in a RecyclerView using a single row layout that holds three
 * alternative blocks. Position 0 shows the headline block, and every other row shows either the
 * plain block or the video block, chosen by the item's isVideo flag. Each block loads a resized
 * thumbnail with Picasso, fills a category tag and title, and wires a comment button that opens
 * CommentActivity with the item's url, title and id. The plain and video blocks also show a date
 * text. Tapping a whole row opens the article screen or the match center screen, depending on
 * redirectType, and then sends an analytics event through the application object when an activity
 * was supplied.
 */
package nova.sports.adapter.home.article.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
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

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.article.ArticleInnerActivity;
import nova.sports.activity.article.comment.CommentActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.database.home.ArticleTable;

public class NewsListHomeRecyclerViewAdapter extends RecyclerView.Adapter<NewsListHomeRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference and not copied; the item count, every bind and every
     * click listener read it by index at the moment they run.
     */
    public List<ArticleTable> articleList;
    private Context mContext;

    /**
     * The default display of the activity's window; it stays null when the adapter is built
     * without an activity.
     */
    public Display mDisplay;
    /**
     * Label inserted after "from: " in the analytics event sent on each row tap.
     */
    public String nameGoogleAnalytics;
    /**
     * Passed unchanged into the article screen's bundle under the isLead key.
     */
    private int isLead;
    /**
     * Used to start the comment and article screens and to reach the application for analytics;
     * the constructor accepts null and only skips the display lookup.
     */
    private Activity mActivity;

    /**
     * Stores its arguments as given; the only derived value is mDisplay, which needs a non-null
     * activity.
     */
    public NewsListHomeRecyclerViewAdapter(Context context, Activity activity, List<ArticleTable> articles, int IS_LEAD,String nameGoogleAnalytics) {
        this.mContext = context;
        this.mActivity = activity;
        this.articleList = articles;
        this.isLead = IS_LEAD;
        this.nameGoogleAnalytics=nameGoogleAnalytics;

        if (mActivity != null) {
            mDisplay = activity.getWindowManager().getDefaultDisplay();
        }
    }

    @Override
    public int getItemCount() {
        // One row per list item with no extra header row: the headline is simply list item 0.
        return articleList.size();
    }

    /**
     * viewType is ignored and every position inflates the same row_news layout, so each holder
     * carries all three blocks and onBindViewHolder decides which one is visible.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_news, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Picks the block for this position, fills it and sets the click listeners. Holders are
     * recycled, so every branch sets all three visibilities and resets text, padding, background
     * and image even for empty values; otherwise a row would show a previous item's data.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only index 0 takes this branch; for example, position 1 falls through to the plain or
        // video logic.
        if (isHeadLine(position)) {
            holder.headLineView.setVisibility(View.VISIBLE);
            holder.simpleView.setVisibility(View.GONE);
            holder.simpleVideoView.setVisibility(View.GONE);

            //Thumb Photo
            if (articleList.get(position).photo != null) {
                if (!articleList.get(position).photo.equals("")) {
                    // Builds the thumbnail URL by substituting the photo path for {SRC}, 420 for
                    // {W} and 260 for {H}; for a photo value "a.jpg" the query becomes
                    // img=a.jpg&w=420&h=260. A failed load shows plain white.
                    Picasso.with(mContext)
                            .load("http://www.newsportal.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                                    .replace("{SRC}", articleList.get(position).photo)
                                    .replace("{H}", "260")
                                    .replace("{W}", "420"))
                            .error(android.R.color.white)
                            .into(holder.thumbHeaderLinePhotoView);
                } else {
                    // An empty photo string is treated like null: loading white replaces any
                    // thumbnail left over from the holder's previous item.
                    Picasso.with(mContext)
                            .load(android.R.color.white)
                            .into(holder.thumbHeaderLinePhotoView);
                }
            } else {
                Picasso.with(mContext)
                        .load(android.R.color.white)
                        .into(holder.thumbHeaderLinePhotoView);
            }

            // The listener captures position as a final value and reads articleList at click time,
            // so it opens comments for whatever item sits at that index when tapped.
            holder.commentHeadlineFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommentActivity.class);

                    // set the title and url in the intent
                    Bundle bundle = new Bundle();
                    // The keys come from string resources, so the receiving activity must read the
                    // url, title and articleId extras through the same resources.
                    bundle.putString(mContext.getResources().getString(R.string.url), articleList.get(position).url);
                    bundle.putString(mContext.getResources().getString(R.string.title), articleList.get(position).title);
                    bundle.putLong(mContext.getResources().getString(R.string.articleId), articleList.get(position)._id);

                    i.putExtras(bundle);
                    mActivity.startActivity(i);
                }
            });

            // Category Name - TextView in HeadLine
            if (!articleList.get(position).categoryName.equals("")) {
                holder.categoryNameHeaderLineTextView.setText(articleList.get(position).categoryName);
                // The same dimension is read four times and cast to int, dropping any fractional
                // pixel, so the tag background gets equal padding on all sides.
                holder.categoryNameHeaderLineTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                        (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news));
                holder.categoryNameHeaderLineTextView.setBackgroundResource(R.drawable.ic_tags);
            } else {
                // An empty category clears text, padding and background together, so no empty tag
                // shape is left over from a recycled row.
                holder.categoryNameHeaderLineTextView.setText("");
                holder.categoryNameHeaderLineTextView.setPadding(0, 0, 0, 0);
                holder.categoryNameHeaderLineTextView.setBackgroundResource(android.R.color.transparent);
            }


            //Title
            if (!articleList.get(position).title.equals("")) {
                holder.titleHeaderLineTextView.setText(articleList.get(position).title);
            } else {
                holder.titleHeaderLineTextView.setText("");
            }

        } else {

            // Rows after the headline choose between the plain block and the video block by the
            // item's isVideo flag.
            if (!articleList.get(position).isVideo) {
                holder.headLineView.setVisibility(View.GONE);
                holder.simpleVideoView.setVisibility(View.GONE);
                holder.simpleView.setVisibility(View.VISIBLE);

                //Thumb Photo
                if (articleList.get(position).photo != null) {
                    if (!articleList.get(position).photo.equals("")) {
                        Picasso.with(mContext)
                                .load("http://www.newsportal.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                                        .replace("{SRC}", articleList.get(position).photo)
                                        .replace("{H}", "260")
                                        .replace("{W}", "420"))
                                .error(android.R.color.white)
                                .into(holder.thumbPhotoView);
                    } else {
                        Picasso.with(mContext)
                                .load(android.R.color.white)
                                .into(holder.thumbPhotoView);
                    }
                } else {
                    Picasso.with(mContext)
                            .load(android.R.color.white)
                            .into(holder.thumbPhotoView);
                }

                //Category Name - TextView
                if (!articleList.get(position).categoryName.equals("")) {
                    holder.categoryNameTextView.setText(articleList.get(position).categoryName);
                    holder.categoryNameTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news));
                    holder.categoryNameTextView.setBackgroundResource(R.drawable.ic_tags);
                } else {
                    holder.categoryNameTextView.setText("");
                    holder.categoryNameTextView.setPadding(0, 0, 0, 0);
                    holder.categoryNameTextView.setBackgroundResource(android.R.color.transparent);
                }

                //Title
                if (!articleList.get(position).title.equals("")) {
                    holder.titleTextView.setText(articleList.get(position).title);
                } else {
                    holder.titleTextView.setText("");
                }

                //Comments
                holder.commentFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, CommentActivity.class);

                        // set the title and url in the intent
                        Bundle bundle = new Bundle();
                        bundle.putString(mContext.getResources().getString(R.string.url), articleList.get(position).url);
                        bundle.putString(mContext.getResources().getString(R.string.title), articleList.get(position).title);
                        bundle.putLong(mContext.getResources().getString(R.string.articleId), articleList.get(position)._id);

                        i.putExtras(bundle);
                        mActivity.startActivity(i);
                    }
                });


                // Logs the raw value and its formatted form. Timestamps are in seconds, and
                // multiplying by the long 1000L gives milliseconds in long arithmetic; for example
                // 1500000000 becomes 1500000000000.
                Debugger.LogDesc("NewsHomeRecyclerViewAdapter", "Timestamp: " + String.valueOf(articleList.get(position).dateTimestamp * 1000L) + " AND Date: " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(articleList.get(position).dateTimestamp * 1000L));
                // Shows the text that Utils.comparingDates builds from the article's time,
                // converted from seconds to milliseconds, and the current time.
                String date = Utils.comparingDates(mContext, new Date(articleList.get(position).dateTimestamp * 1000L), new Date());
                holder.dateTextView.setText(date);

            } else { // Video
                // The video block is shown when isVideo is true; it gets the same thumbnail,
                // category and comment handling through its own views.
                holder.headLineView.setVisibility(View.GONE);
                holder.simpleVideoView.setVisibility(View.VISIBLE);
                holder.simpleView.setVisibility(View.GONE);

                //Thumb Photo
                if (articleList.get(position).photo != null) {
                    if (!articleList.get(position).photo.equals("")) {
                        Picasso.with(mContext)
                                .load("http://www.newsportal.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                                        .replace("{SRC}", articleList.get(position).photo)
                                        .replace("{H}", "260")
                                        .replace("{W}", "420"))
                                .error(android.R.color.white)
                                .into(holder.videoThumbPhotoView);
                    } else {
                        Picasso.with(mContext)
                                .load(android.R.color.white)
                                .into(holder.videoThumbPhotoView);
                    }
                } else {
                    Picasso.with(mContext)
                            .load(android.R.color.white)
                            .into(holder.videoThumbPhotoView);
                }


                //Category Name - TextView
                if (!articleList.get(position).categoryName.equals("")) {
                    holder.categoryVideoNameTextView.setText(articleList.get(position).categoryName);
                    holder.categoryVideoNameTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news));
                    holder.categoryVideoNameTextView.setBackgroundResource(R.drawable.ic_tags);
                } else {
                    holder.categoryVideoNameTextView.setText("");
                    holder.categoryVideoNameTextView.setPadding(0, 0, 0, 0);
                    holder.categoryVideoNameTextView.setBackgroundResource(android.R.color.transparent);
                }


                // Only the video comment layout is made visible here; the other two comment
                // layouts keep whatever visibility the layout gives them.
                holder.commentVideoFrameLayout.setVisibility(View.VISIBLE);
                holder.commentVideoFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, CommentActivity.class);

                        // set the title and url in the intent
                        Bundle bundle = new Bundle();
                        bundle.putString(mContext.getResources().getString(R.string.url), articleList.get(position).url);
                        bundle.putString(mContext.getResources().getString(R.string.title), articleList.get(position).title);
                        bundle.putLong(mContext.getResources().getString(R.string.articleId), articleList.get(position)._id);

                        i.putExtras(bundle);
                        mActivity.startActivity(i);
                    }
                });

                //Title
                if (!articleList.get(position).title.equals("")) {
                    holder.titleVideoTextView.setText(articleList.get(position).title);
                } else {
                    holder.titleVideoTextView.setText("");
                }

                //Date
                String date = Utils.comparingDates(mContext, new Date(articleList.get(position).dateTimestamp * 1000L), new Date());
                holder.dateVideoTextView.setText(date);

            }

        }


        // Set for every position, including the headline, and replaced on each bind so the tap
        // always uses the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Draws the row into a bitmap for the opening animation; when it returns null the
                // article opens without the animation.
                Bitmap bitmap = Utils.drawViewOntoBitmap(holder.itemView);

                // redirectType 0 opens the article screen; any other value opens the match center
                // with the item's redirectId.
                if (articleList.get(position).redirectType == 0) {

                    if (bitmap != null) {
                        // The scale-up starts from offset 0,0 inside the row, so the new screen
                        // grows out of the row's top-left corner using the bitmap as its
                        // thumbnail.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(holder.itemView, bitmap, 0, 0);
                        Bundle bndlAnimation = optionsCompat.toBundle();
                        Intent intent = new Intent(mContext, ArticleInnerActivity.class);

                        Bundle bundle = new Bundle();
                        // The article screen receives position, isVideo, isLead, the article id
                        // and the category id; both launch branches build the same bundle and
                        // differ only in the animation.
                        bundle.putInt(mContext.getString(R.string.position), position);
                        bundle.putBoolean(mContext.getString(R.string.isVideo), articleList.get(position).isVideo);
                        bundle.putInt(mContext.getString(R.string.isLead), isLead);
                        bundle.putLong(mContext.getString(R.string.articleId), articleList.get(position)._id);
                        bundle.putLong(mContext.getString(R.string.category), articleList.get(position).categoryId);
                        intent.putExtras(bundle);

                        ActivityCompat.startActivity(mActivity, intent, bndlAnimation);
                    } else {
                        // create an intent to launch the other activity
                        Intent intent = new Intent(mContext, ArticleInnerActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt(mContext.getString(R.string.position), position);
                        bundle.putBoolean(mContext.getString(R.string.isVideo), articleList.get(position).isVideo);
                        bundle.putInt(mContext.getString(R.string.isLead), isLead);
                        bundle.putLong(mContext.getString(R.string.articleId), articleList.get(position)._id);
                        bundle.putLong(mContext.getString(R.string.category), articleList.get(position).categoryId);
                        intent.putExtras(bundle);

                        mActivity.startActivity(intent);
                    }
                } else {
                    // The match center receives redirectId under both match_id and
                    // match_id_article, with isMatchCenter false and isMatchArticle true. It is
                    // started from mContext rather than mActivity.
                    Intent intent = new Intent(mContext, MatchCenterDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(mContext.getResources().getString(R.string.match_id), articleList.get(position).redirectId);
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchCenter), false);
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchArticle), true);
                    bundle.putLong(mContext.getResources().getString(R.string.match_id_article), articleList.get(position).redirectId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

                // Runs after either launch. The application is cast to NovasportsApplication, and
                // the event is sent with category "Article Event", a label naming the source
                // screen, and the article title.
                if (mActivity != null) {
                    NovasportsApplication application = (NovasportsApplication) mActivity.getApplication();
                    application.setEventWithScreenNameForGoogleAnalytics("Article Event", "from: " + nameGoogleAnalytics, articleList.get(position).title);
                }

            }
        });
    }

    /**
     * True only for index 0; any other value, including negative ones, returns false.
     */
    public boolean isHeadLine(int i) {
        return i == 0;
    }

    /**
     * Each annotated field is filled by ButterKnife when the holder is constructed; the fields are
     * package-private so the binding class can assign and clear them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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

        @BindView(R.id.thumbImageView)
        ImageView thumbPhotoView;

        @BindView(R.id.titleTextView)
        TextView titleTextView;

        @BindView(R.id.dateTextView)
        TextView dateTextView;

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
         * Binds all annotated fields to the row view once, at creation; recycled holders keep
         * these references across later binds.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
