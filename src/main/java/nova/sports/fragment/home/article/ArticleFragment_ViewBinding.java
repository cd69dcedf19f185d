/*
 * Binds ArticleFragment's views: the constructor finds the required newsRecyclerView in the
 * inflated layout and assigns it to the fragment, and unbind clears that field again.
 */
package nova.sports.fragment.home.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class ArticleFragment_ViewBinding implements Unbinder {
	private ArticleFragment target;

	@UiThread
	public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
		this.target = target;

		target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'newsRecyclerView'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ArticleFragment target = this.target;
		// A second unbind throws, since the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.newsRecyclerView = null;
	}
}
