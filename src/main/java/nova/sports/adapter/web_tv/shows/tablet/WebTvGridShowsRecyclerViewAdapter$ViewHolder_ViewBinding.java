/*
 * Connects the tablet grid row holder's fields to the views of an inflated row, and later clears
 * them again. The constructor looks up each view id inside the source view and stores the result
 * in the matching holder field, checking the widget class where a specific one is expected. unbind
 * sets every one of those fields back to null. The constructor runs first, and unbind may be
 * called only once per binding, because the target reference is what marks the binding as live.
 */
package nova.sports.adapter.web_tv.shows.tablet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class WebTvGridShowsRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and a null value means the
   * bindings were already released.
   */
  private WebTvGridShowsRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public WebTvGridShowsRecyclerViewAdapter$ViewHolder_ViewBinding(WebTvGridShowsRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with an error naming the described field when the id is absent from
    // the row, so a layout that drops one of these ids breaks binding instead of leaving a null
    // field.
    target.headLineView = Utils.findRequiredView(source, R.id.headlineView, "field 'headLineView'");
    // The AsType variants also cast the found view to the given class. Field and id names differ
    // here: the id thumbHeaderLineImageView fills the field thumbHeaderLinePhotoView.
    target.thumbHeaderLinePhotoView = Utils.findRequiredViewAsType(source, R.id.thumbHeaderLineImageView, "field 'thumbHeaderLinePhotoView'", ImageView.class);
    target.categoryNameHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameHeaderLineTextView, "field 'categoryNameHeaderLineTextView'", TextView.class);
    target.titleHeaderLineTextView = Utils.findRequiredViewAsType(source, R.id.titleHeaderLineTextView, "field 'titleHeaderLineTextView'", TextView.class);
    target.dateHeadlineTextView = Utils.findRequiredViewAsType(source, R.id.dateHeadlineTextView, "field 'dateHeadlineTextView'", TextView.class);
    target.simpleVideoView = Utils.findRequiredView(source, R.id.simpleVideoView, "field 'simpleVideoView'");
    target.videoThumbPhotoView = Utils.findRequiredViewAsType(source, R.id.thumbVideoImageView, "field 'videoThumbPhotoView'", ImageView.class);
    target.titleVideoTextView = Utils.findRequiredViewAsType(source, R.id.titleVideoTextView, "field 'titleVideoTextView'", TextView.class);
    target.categoryVideoNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryVideoNameTextView, "field 'categoryVideoNameTextView'", TextView.class);
    target.dateVideoTextView = Utils.findRequiredViewAsType(source, R.id.dateVideoTextView, "field 'dateVideoTextView'", TextView.class);
    target.commentVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentVideoFrameLayout, "field 'commentVideoFrameLayout'", FrameLayout.class);
    target.commentHeadlineFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentHeadlineFrameLayout, "field 'commentHeadlineFrameLayout'", FrameLayout.class);
    // The id startVideoImageButton is bound as an ImageView, so the widget in the layout must be
    // an ImageView or a subclass of one.
    target.startVideoImageView = Utils.findRequiredViewAsType(source, R.id.startVideoImageButton, "field 'startVideoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is cleared before the views are nulled, so
    // a second unbind finds null and throws instead of running again.
    WebTvGridShowsRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views.
    target.headLineView = null;
    target.thumbHeaderLinePhotoView = null;
    target.categoryNameHeaderLineTextView = null;
    target.titleHeaderLineTextView = null;
    target.dateHeadlineTextView = null;
    target.simpleVideoView = null;
    target.videoThumbPhotoView = null;
    target.titleVideoTextView = null;
    target.categoryVideoNameTextView = null;
    target.dateVideoTextView = null;
    target.commentVideoFrameLayout = null;
    target.commentHeadlineFrameLayout = null;
    target.startVideoImageView = null;
  }
}
