/*
 * Wires the fragment's RecyclerView field to the view with id newsArticleRecyclerView inside a
 * given root, and clears it again on unbind; the constructor must run before the field is used.
 */
package nova.sports.fragment.inner.inner_article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class ArticleInnerFragment_ViewBinding implements Unbinder {
  private ArticleInnerFragment target;

  @UiThread
  public ArticleInnerFragment_ViewBinding(ArticleInnerFragment target, View source) {
    this.target = target;

    target.newsArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsArticleRecyclerView, "field 'newsArticleRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleInnerFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsArticleRecyclerView = null;
  }
}
