/*
 * Binds each widget field of the video row holder to its view inside the inflated row, and clears
 * those fields again later. The constructor looks up seven views by id in the source view, casts
 * each one to its expected widget type and assigns it. unbind then sets the same fields to null
 * and drops the holder reference, so the binding can be cleared only once.
 */
package nova.sports.adapter.home.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class VideoHomeRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, and a null value here
   * means the bindings are already cleared.
   */
  private VideoHomeRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public VideoHomeRecyclerViewAdapter$ViewHolder_ViewBinding(VideoHomeRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted text names the
    // field in the error raised when it does not. Some field names differ from their ids, for
    // example startVideoImageView comes from startVideoImageButton and rowCardView from
    // bgCardView.
    target.startVideoImageView = Utils.findRequiredViewAsType(source, R.id.startVideoImageButton, "field 'startVideoImageView'", ImageView.class);
    target.videoThumbPhotoView = Utils.findRequiredViewAsType(source, R.id.thumbVideoImageView, "field 'videoThumbPhotoView'", ImageView.class);
    target.titleVideoTextView = Utils.findRequiredViewAsType(source, R.id.titleVideoTextView, "field 'titleVideoTextView'", TextView.class);
    target.dateVideoTextView = Utils.findRequiredViewAsType(source, R.id.dateVideoTextView, "field 'dateVideoTextView'", TextView.class);
    target.categoryVideoNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryVideoNameTextView, "field 'categoryVideoNameTextView'", TextView.class);
    target.commentVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentVideoFrameLayout, "field 'commentVideoFrameLayout'", FrameLayout.class);
    target.rowCardView = Utils.findRequiredViewAsType(source, R.id.bgCardView, "field 'rowCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHomeRecyclerViewAdapter.ViewHolder target = this.target;
    // A second call finds null here and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVideoImageView = null;
    target.videoThumbPhotoView = null;
    target.titleVideoTextView = null;
    target.dateVideoTextView = null;
    target.categoryVideoNameTextView = null;
    target.commentVideoFrameLayout = null;
    target.rowCardView = null;
  }
}
