/*
 * Binds and releases the seven row views of the adapter's ViewHolder. The constructor looks up
 * each view by its id in the row's root view and stores it in the matching holder field. The
 * unbind method sets those same fields back to null. One instance serves one holder: construct it
 * once and unbind it once, because a second unbind throws.
 */
package nova.sports.adapter.web_tv.shows.mobile;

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

public class WebTvListShowsRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebTvListShowsRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public WebTvListShowsRecyclerViewAdapter$ViewHolder_ViewBinding(
      WebTvListShowsRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing from source or the view is not of the given class, this call fails with
    // a message naming the quoted field, so a row layout that lacks any of these ids cannot be
    // bound.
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
    WebTvListShowsRecyclerViewAdapter.ViewHolder target = this.target;
    // The target is nulled on the next line, so any later call finds null here and throws; this
    // makes unbind single-use.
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
