/*
 * Fills the six view fields of one blog row holder from the inflated row view and nulls them again
 * on unbind. The holder's constructor triggers this through ButterKnife.bind, so the row layout
 * must contain every listed id.
 */
package nova.sports.adapter.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import nova.sports.R;

public class BlogRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlogRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public BlogRecyclerViewAdapter$ViewHolder_ViewBinding(BlogRecyclerViewAdapter.ViewHolder target,
      View source) {
    // There is no decor-view constructor here; source is always the row's item view passed in by
    // the holder.
    this.target = target;

    // The thumbnail is looked up by the id thumbBlogImageView but stored in
    // blogPlaceHolderImageView, matching the holder's annotation.
    target.blogPlaceHolderImageView = Utils.findRequiredViewAsType(source, R.id.thumbBlogImageView, "field 'blogPlaceHolderImageView'", ImageView.class);
    target.categoryNameBlogTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameBlogTextView, "field 'categoryNameBlogTextView'", TextView.class);
    target.dateBlogTextView = Utils.findRequiredViewAsType(source, R.id.dateBlogTextView, "field 'dateBlogTextView'", TextView.class);
    target.titleBlogTextView = Utils.findRequiredViewAsType(source, R.id.titleBlogTextView, "field 'titleBlogTextView'", TextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'userPhoto'", CircleImageView.class);
    target.commentsBlogFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentsBlogFrameLayout, "field 'commentsBlogFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogRecyclerViewAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogPlaceHolderImageView = null;
    target.categoryNameBlogTextView = null;
    target.dateBlogTextView = null;
    target.titleBlogTextView = null;
    target.userPhoto = null;
    target.commentsBlogFrameLayout = null;
  }
}
