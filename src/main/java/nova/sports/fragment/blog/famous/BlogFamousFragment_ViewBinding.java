/*
 * Connects BlogFamousFragment to its layout. The constructor finds the required blogsRecyclerView
 * in the inflated view and stores it in the fragment's field. unbind clears that field and forgets
 * the fragment. A second call to unbind throws IllegalStateException.
 */
package nova.sports.fragment.blog.famous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class BlogFamousFragment_ViewBinding implements Unbinder {
  private BlogFamousFragment target;

  @UiThread
  public BlogFamousFragment_ViewBinding(BlogFamousFragment target, View source) {
    this.target = target;

    target.blogFamousRecyclerView = Utils.findRequiredViewAsType(source, R.id.blogsRecyclerView, "field 'blogFamousRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogFamousFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogFamousRecyclerView = null;
  }
}
