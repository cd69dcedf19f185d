/*
 * Links VideoFragment's videoRecyclerView field to the view with id videoRecyclerView in the
 * inflated layout, and clears it on unbind. The constructor fails if that view is missing or is
 * not a SuperRecyclerView, and a second unbind throws.
 */
package nova.sports.fragment.home.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // The view is looked up by id, cast to SuperRecyclerView and assigned; the field name in the
    // message identifies the binding in the error text.
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'videoRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's field is null until the next bind, so code that touches
    // videoRecyclerView must run while the view is bound.
    target.videoRecyclerView = null;
  }
}
