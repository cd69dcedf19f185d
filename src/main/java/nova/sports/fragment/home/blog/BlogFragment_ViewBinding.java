/*
 * Binds BlogFragment's blogRecyclerView field to the blogsRecyclerView view of the inflated
 * layout, and clears it again in unbind.
 */
package nova.sports.fragment.home.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class BlogFragment_ViewBinding implements Unbinder {
  private BlogFragment target;

  @UiThread
  public BlogFragment_ViewBinding(BlogFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type; the field description is used in that
    // error message.
    target.blogRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogsRecyclerView, "field 'blogRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogFragment target = this.target;
    // Clearing target makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogRecyclerView = null;
  }
}
