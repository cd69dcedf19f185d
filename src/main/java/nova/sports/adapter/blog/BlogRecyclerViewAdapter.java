/*
 * Shows a list of ArticleTable rows as blog cards, each with a thumbnail, category tag, title,
 * author photo and relative date. Tapping the comments area opens the comment screen for that
 * article. Tapping anywhere else opens either the blog detail screen or the match center details
 * screen, chosen by the article's redirectType, and then records an analytics event. The list is
 * stored by reference, so callers that change it must notify the adapter.
 */
package nova.sports.adapter.blog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.article.BlogInnerActivity;
import nova.sports.activity.article.comment.CommentActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.utils.Utils;
import nova.sports.database.home.ArticleTable;

public class BlogRecyclerViewAdapter extends RecyclerView.Adapter<BlogRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing data: RecyclerView positions index straight into it, and getItemCount reports its
     * size.
     */
    private List<ArticleTable> articleList;

    /**
     * Screen label appended after "from: " in the analytics event sent on each row tap.
     */
    public String nameGoogleAnalytics;

    /**
     * Starts the comment and blog screens and gives access to the application object for
     * analytics, while mContext serves resources and image loading.
     */
    private Activity mActivity;

    // data is passed into the constructor
    public BlogRecyclerViewAdapter(Activity activity, Context context, List<ArticleTable> articles, int isLead, String nameGoogleAnalytics) {
        this.mContext = context;
        this.articleList = articles;
        this.mActivity = activity;
        this.isLead = isLead;
        this.nameGoogleAnalytics = nameGoogleAnalytics;
    }

    // inflates the row layout from xml when needed
    @Override
    public BlogRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_blog, parent, false);
        return new BlogRecyclerViewAdapter.ViewHolder(view);

    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final BlogRecyclerViewAdapter.ViewHolder holder, final int position) {

        if (articleList.get(position).photo != null){
            if (!articleList.get(position).photo.equals("")){
                // For a non-empty photo, fills the resize template's SRC placeholder with the
                // photo value, H with 260 and W with 420, so a 420x260 image is requested; a
                // failed load shows plain white.
                Picasso.with(mContext).load("http://www.sports-app.example/nsmobile/v3/Resizer/?img={SRC}&w={W}&h={H}".
                        replace("{SRC}", articleList.get(position).photo).
                        replace("{H}", "260").
                        replace("{W}", "420")).
                        error(android.R.color.white).into(holder.blogPlaceHolderImageView);
            }else {
                // A null or an empty photo both fall back to the default list drawable, so a
                // recycled row does not keep the previous article's thumbnail.
                Picasso.with(mContext)
                        .load(R.drawable.ic_default_list)
                        .into(holder.blogPlaceHolderImageView);
            }
        }else {
            Picasso.with(mContext)
                    .load(R.drawable.ic_default_list)
                    .into(holder.blogPlaceHolderImageView);
        }

        holder.categoryNameBlogTextView.setText(articleList.get(position).categoryName);

        // Padding and background are set in both branches because holders are recycled; without
        // the reset, an empty category would keep the previous row's tag styling.
        if (!articleList.get(position).categoryName.equals("")){
            holder.categoryNameBlogTextView.
                    setPadding((int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news),
                            (int) mContext.getResources().getDimension(R.dimen.padding_bg_category_news));
            holder.categoryNameBlogTextView.setBackgroundResource(R.drawable.ic_tags);
        }else {
            holder.categoryNameBlogTextView.setPadding(0, 0, 0, 0);
            holder.categoryNameBlogTextView.setBackgroundResource(android.R.color.transparent);
        }

        holder.titleBlogTextView.setText(articleList.get(position).title);

        if (articleList.get(position).authorImage != null){
            if (!articleList.get(position).authorImage.equals("")){
                // Unlike the thumbnail, author images load from the URL as given, with no resize,
                // and errors fall back to the default drawable rather than white.
                Picasso.with(mContext).load(articleList.get(position).authorImage)
                        .error(R.drawable.ic_default_list).into(holder.userPhoto);
            }else {
                Picasso.with(mContext)
                        .load(R.drawable.ic_default_list)
                        .into(holder.userPhoto);
            }
        }else {
            Picasso.with(mContext)
                    .load(R.drawable.ic_default_list)
                    .into(holder.userPhoto);
        }
        // dateTimestamp is treated as seconds, and multiplying by 1000L gives the milliseconds
        // Date expects, e.g. 1500000000 becomes 1500000000000; the long literal makes the product
        // long arithmetic. comparingDates then turns that date and now into the shown text.
        holder.dateBlogTextView.setText(Utils.comparingDates(mContext, new Date(articleList.get(position).dateTimestamp * 1000L), new Date()));

        holder.commentsBlogFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                // Bundle keys are read from string resources, so the receiving screen must look
                // them up with the same resource ids.
                bundle.putString(mContext.getResources().getString(R.string.url), articleList.get(position).url);
                bundle.putString(mContext.getResources().getString(R.string.title), articleList.get(position).title);
                bundle.putLong(mContext.getResources().getString(R.string.articleId), articleList.get(position)._id);

                intent.putExtras(bundle);

                mActivity.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //transformation effect for bigger image
                Bitmap bitmap = Utils.drawViewOntoBitmap(holder.itemView);

                // A redirectType of 0 opens the blog detail; any other value opens match center
                // details for redirectId.
                if(articleList.get(position).redirectType == 0){
                    if (bitmap != null) {

                        // The transition grows from the snapshot, placed at offset 0,0 of the row
                        // view.
                        Bundle options = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(holder.itemView, bitmap, 0, 0).toBundle();

                        Intent intent = new Intent(mContext, BlogInnerActivity.class);

                        Bundle bundle = new Bundle();
                        // Adapter position, isVideo, isLead, article id and category id are passed
                        // so the detail screen can locate and present the article.
                        bundle.putInt(mContext.getString(R.string.position), position);
                        bundle.putBoolean(mContext.getString(R.string.isVideo), articleList.get(position).isVideo);
                        bundle.putInt(mContext.getString(R.string.isLead), isLead);
                        bundle.putLong(mContext.getString(R.string.articleId), articleList.get(position)._id);
                        bundle.putLong(mContext.getString(R.string.category), articleList.get(position).categoryId);
                        intent.putExtras(bundle);

                        ActivityCompat.startActivity(mActivity, intent, options);
                    }else {
                        Intent intent = new Intent(mContext, BlogInnerActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt(mContext.getString(R.string.position), position);
                        bundle.putBoolean(mContext.getString(R.string.isVideo), articleList.get(position).isVideo);
                        bundle.putInt(mContext.getString(R.string.isLead), isLead);
                        bundle.putLong(mContext.getString(R.string.articleId), articleList.get(position)._id);
                        bundle.putLong(mContext.getString(R.string.category), articleList.get(position).categoryId);
                        intent.putExtras(bundle);

                        mActivity.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(mContext, MatchCenterDetailsActivity.class);

                    Bundle bundle = new Bundle();
                    // redirectId is stored under both match_id and match_id_article, with
                    // isMatchCenter false and isMatchArticle true.
                    bundle.putLong(mContext.getResources().getString(R.string.match_id), articleList.get(position).redirectId);
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchCenter), false);
                    bundle.putBoolean(mContext.getResources().getString(R.string.isMatchArticle), true);
                    bundle.putLong(mContext.getResources().getString(R.string.match_id_article), articleList.get(position).redirectId);
                    intent.putExtras(bundle);

                    mContext.startActivity(intent);
                }
                //Google Analytics.
                if (mActivity != null){
                    ((NovasportsApplication) mActivity.getApplication()).setEventWithScreenNameForGoogleAnalytics("Article Event", "from: " + nameGoogleAnalytics, articleList.get(position).title);
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no rows.
        return articleList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbBlogImageView) ImageView blogPlaceHolderImageView;
        @BindView(R.id.titleBlogTextView) TextView titleBlogTextView;
        @BindView(R.id.categoryNameBlogTextView) TextView categoryNameBlogTextView;
        @BindView(R.id.dateBlogTextView) TextView dateBlogTextView;
        @BindView(R.id.userPhoto) CircleImageView userPhoto;
        @BindView(R.id.commentsBlogFrameLayout) FrameLayout commentsBlogFrameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding once in the constructor fills the annotated fields through the companion
            // binding class, so onBindViewHolder only has to set contents on reuse.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Context used for resources, string keys and Picasso; it is declared here but set in the
     * constructor like the other fields.
     */
    private Context mContext;
    /**
     * Lead flag passed unchanged to the blog detail screen; it is not used for display.
     */
    private int isLead;
}
