/*
 * Looks up the four views of a guide row by id in the row's root view and stores them in the view
 * holder's fields, then clears those fields again on unbind. The constructor fills the fields.
 * Unbind nulls both them and the stored target, so it can run only once per binding.
 */
package nova.sports.adapter.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class GuideRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public GuideRecyclerViewAdapter$ViewHolder_ViewBinding(GuideRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong type raises an error, and the
    // quoted text names the field in that error.
    target.placeHolderGuidePhotoView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'placeHolderGuidePhotoView'", ImageView.class);
    target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.dateTimeTextView, "field 'dateTimeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.tvChannelTypeImageView = Utils.findRequiredViewAsType(source, R.id.tvChannelTypeImageView, "field 'tvChannelTypeImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideRecyclerViewAdapter.ViewHolder target = this.target;
    // The stored target doubles as the bound flag. It is nulled before the fields are cleared, so
    // a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolderGuidePhotoView = null;
    target.dateTimeTextView = null;
    target.titleTextView = null;
    target.tvChannelTypeImageView = null;
  }
}
