/*
 * Looks up the RecyclerView with id newsArticleRecyclerView under the source view and stores it in
 * the blog fragment's field, then nulls that field on unbind so the fragment stops holding the
 * view.
 */
package nova.sports.fragment.inner.inner_blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class BlogInnerFragment_ViewBinding implements Unbinder {
  private BlogInnerFragment target;

  @UiThread
  public BlogInnerFragment_ViewBinding(BlogInnerFragment target, View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view is not a RecyclerView; the quoted field
    // name goes into that error message.
    target.newsArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsArticleRecyclerView, "field 'newsArticleRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogInnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsArticleRecyclerView = null;
  }
}
