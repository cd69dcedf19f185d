/*
 * Connects each view field of the adapter's row holder to its child view in an inflated row,
 * looked up by resource id, and later clears those fields. The constructor fills seventeen fields
 * from the given source view. Image, text and frame-layout children are cast to their types, and
 * the three container blocks stay plain views. unbind nulls the same seventeen fields and forgets
 * the holder. Binding therefore happens once, in the constructor, and unbind may follow at most
 * once.
 */
package nova.sports.adapter.home.article.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class NewsListHomeRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set in the constructor and reset to null by
   * unbind, and a null here is how a second unbind is detected.
   */
  private NewsListHomeRecyclerViewAdapter.ViewHolder target;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw when the id is absent from
   * source; the quoted field description names the field in that error, so a layout missing any of
   * these ids fails while the row is being built.
   */
  @UiThread
  public NewsListHomeRecyclerViewAdapter$ViewHolder_ViewBinding(NewsListHomeRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The headline, simple and video containers are fetched as plain View without a cast, because
    // the adapter only switches their visibility.
    target.headLineView = Utils.findRequiredView(source, R.id.headlineView, "field 'headLineView'");
    target.thumbHeaderLinePhotoView = Utils.findRequiredViewAsType(source, R.id.thumbHeaderLineImageView, "field 'thumbHeaderLinePhotoView'", ImageView.class);
    target.categoryNameHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameHeaderLineTextView, "field 'categoryNameHeaderLineTextView'", TextView.class);
    target.titleHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.titleHeaderLineTextView, "field 'titleHeaderLineTextView'", TextView.class);
    target.simpleView = Utils.findRequiredView(source, R.id.simpleView, "field 'simpleView'");
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameTextView, "field 'categoryNameTextView'", TextView.class);
    target.thumbPhotoView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbPhotoView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.simpleVideoView = Utils.findRequiredView(source, R.id.simpleVideoView, "field 'simpleVideoView'");
    target.videoThumbPhotoView = Utils.findRequiredViewAsType(source, R.id.thumbVideoImageView, "field 'videoThumbPhotoView'", ImageView.class);
    target.titleVideoTextView = Utils.findRequiredViewAsType(source, R.id.titleVideoTextView, "field 'titleVideoTextView'", TextView.class);
    target.categoryVideoNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryVideoNameTextView, "field 'categoryVideoNameTextView'", TextView.class);
    target.dateVideoTextView = Utils.findRequiredViewAsType(source, R.id.dateVideoTextView, "field 'dateVideoTextView'", TextView.class);
    target.commentVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentVideoFrameLayout, "field 'commentVideoFrameLayout'", FrameLayout.class);
    target.commentHeadlineFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentHeadlineFrameLayout, "field 'commentHeadlineFrameLayout'", FrameLayout.class);
    target.commentFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentFrameLayout, "field 'commentFrameLayout'", FrameLayout.class);
  }

  /**
   * Releases the holder's view references; afterwards every bound field of the holder is null
   * until a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsListHomeRecyclerViewAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the holder's fields, so it stays marked
    // as cleared even after this method returns.
    this.target = null;

    target.headLineView = null;
    target.thumbHeaderLinePhotoView = null;
    target.categoryNameHeaderLineTextView = null;
    target.titleHeaderLineTextView = null;
    target.simpleView = null;
    target.categoryNameTextView = null;
    target.thumbPhotoView = null;
    target.titleTextView = null;
    target.dateTextView = null;
    target.simpleVideoView = null;
    target.videoThumbPhotoView = null;
    target.titleVideoTextView = null;
    target.categoryVideoNameTextView = null;
    target.dateVideoTextView = null;
    target.commentVideoFrameLayout = null;
    target.commentHeadlineFrameLayout = null;
    target.commentFrameLayout = null;
  }
}
