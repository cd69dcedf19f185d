/*
 * Connects ArticleSearchFragment's newsRecyclerView field to the view with that id in the given
 * root, and clears it again on unbind. ButterKnife.bind in the fragment builds this binder.
 */
package nova.sports.fragment.search.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class ArticleSearchFragment_ViewBinding implements Unbinder {
  private ArticleSearchFragment target;

  @UiThread
  public ArticleSearchFragment_ViewBinding(ArticleSearchFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if it is not a SuperRecyclerView; the
    // quoted field name is used in that error message.
    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'newsRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSearchFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsRecyclerView = null;
  }
}
