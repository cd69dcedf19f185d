/*
 * Connects each view field of the tablet news row holder to its view in the inflated row, and
 * later disconnects them. The constructor finds every field by resource id in the source view.
 * Where the field has a specific widget type, it also casts the view to that type. unbind drops
 * the holder reference and nulls every field, so it can run only once per binding.
 */
package nova.sports.adapter.home.article.tablet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class NewsGridHomeRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private NewsGridHomeRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public NewsGridHomeRecyclerViewAdapter$ViewHolder_ViewBinding(NewsGridHomeRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. ButterKnife's helper throws an IllegalStateException, using the
    // quoted field description, when the id is not in the source view. So the row layout must
    // contain all eighteen ids.
    target.headLineView = Utils.findRequiredView(source, R.id.headlineView, "field 'headLineView'");
    // The typed lookup also casts the found view to the given class. If the layout holds a view of
    // another type, it fails with the same kind of exception.
    target.thumbHeaderLinePhotoView = Utils.findRequiredViewAsType(source, R.id.thumbHeaderLineImageView, "field 'thumbHeaderLinePhotoView'", ImageView.class);
    target.categoryNameHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameHeaderLineTextView, "field 'categoryNameHeaderLineTextView'", TextView.class);
    target.titleHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.titleHeaderLineTextView, "field 'titleHeaderLineTextView'", TextView.class);
    target.simpleView = Utils.findRequiredView(source, R.id.simpleView, "field 'simpleView'");
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameTextView, "field 'categoryNameTextView'", TextView.class);
    target.dateHeadlineTextView = Utils.findRequiredViewAsType(source, R.id.dateHeadlineTextView, "field 'dateHeadlineTextView'", TextView.class);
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

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and this.target is cleared before any field is touched. A
    // second call then hits the null check and throws instead of clearing again.
    NewsGridHomeRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer refers to the row's views. Any later use of
    // these fields from the adapter would throw a NullPointerException.
    target.headLineView = null;
    target.thumbHeaderLinePhotoView = null;
    target.categoryNameHeaderLineTextView = null;
    target.titleHeaderLineTextView = null;
    target.simpleView = null;
    target.categoryNameTextView = null;
    target.dateHeadlineTextView = null;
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
