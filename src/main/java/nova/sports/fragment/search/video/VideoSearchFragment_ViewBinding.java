/*
 * Connects VideoSearchFragment's videoRecyclerView field to the view with that id in the given
 * root, and sets it back to null on unbind. ButterKnife.bind in the fragment creates this binder.
 */
package nova.sports.fragment.search.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class VideoSearchFragment_ViewBinding implements Unbinder {
  private VideoSearchFragment target;

  @UiThread
  public VideoSearchFragment_ViewBinding(VideoSearchFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a SuperRecyclerView; the quoted field name goes into
    // that message.
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'videoRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchFragment target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoRecyclerView = null;
  }
}
