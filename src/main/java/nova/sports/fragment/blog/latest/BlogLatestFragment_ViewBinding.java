/*
 * Finds the SuperRecyclerView with id blogsRecyclerView in the inflated view and assigns it to the
 * fragment's field; unbind clears that field and the stored target.
 */
package nova.sports.fragment.blog.latest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class BlogLatestFragment_ViewBinding implements Unbinder {
  private BlogLatestFragment target;

  @UiThread
  public BlogLatestFragment_ViewBinding(BlogLatestFragment target, View source) {
    this.target = target;

    target.blogLatestRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogsRecyclerView, "field 'blogLatestRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogLatestFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogLatestRecyclerView = null;
  }
}
