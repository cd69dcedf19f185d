/*
 * Connects a WebTvListOnDemandRecyclerViewAdapter.ViewHolder to the views of its row and later
 * releases them. The constructor looks up each annotated field's view by id in the row's view and
 * casts it to the field's type. unbind clears every field so the holder no longer refers to those
 * views.
 */
package nova.sports.adapter.web_tv.demand.mobile;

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

public class WebTvListOnDemandRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebTvListOnDemandRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public WebTvListOnDemandRecyclerViewAdapter$ViewHolder_ViewBinding(WebTvListOnDemandRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type, so the row layout must contain all seven views.
    target.startVideoImageView = Utils.findRequiredViewAsType(source, R.id.startVideoImageButton, "field 'startVideoImageView'", ImageView.class);
    target.videoThumbPhotoView = Utils.findRequiredViewAsType(source, R.id.thumbVideoImageView, "field 'videoThumbPhotoView'", ImageView.class);
    target.titleVideoTextView = Utils.findRequiredViewAsType(source, R.id.titleVideoTextView, "field 'titleVideoTextView'", TextView.class);
    target.dateVideoTextView = Utils.findRequiredViewAsType(source, R.id.dateVideoTextView, "field 'dateVideoTextView'", TextView.class);
    target.categoryVideoNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryVideoNameTextView, "field 'categoryVideoNameTextView'", TextView.class);
    target.rowCardView = Utils.findRequiredViewAsType(source, R.id.bgCardView, "field 'rowCardView'", CardView.class);
    target.commentVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.commentVideoFrameLayout, "field 'commentVideoFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvListOnDemandRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVideoImageView = null;
    target.videoThumbPhotoView = null;
    target.titleVideoTextView = null;
    target.dateVideoTextView = null;
    target.categoryVideoNameTextView = null;
    target.rowCardView = null;
    target.commentVideoFrameLayout = null;
  }
}
