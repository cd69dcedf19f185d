/*
 * Links TopArticlesFragment's newsTopRecyclerView field to the view with id newsRecyclerView in
 * the inflated layout, and clears it again on unbind. The constructor fails if that view is
 * missing or is not a SuperRecyclerView. unbind may run only once per binding.
 */
package nova.sports.fragment.home.top;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class TopArticlesFragment_ViewBinding implements Unbinder {
  private TopArticlesFragment target;

  @UiThread
  public TopArticlesFragment_ViewBinding(TopArticlesFragment target, View source) {
    this.target = target;

    // The view is looked up by id, cast to SuperRecyclerView and assigned; the field name in the
    // message identifies the binding in the error text.
    target.newsTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'newsTopRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopArticlesFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the fragment be collected even though this binding object
    // survives.
    this.target = null;

    target.newsTopRecyclerView = null;
  }
}
