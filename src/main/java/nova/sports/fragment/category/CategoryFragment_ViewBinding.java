/*
 * Generated ButterKnife binding that assigns the two @BindView fields of CategoryFragment from the
 * inflated layout and clears them in unbind. Both views are required, so binding fails at once if
 * the layout lacks either id.
 */
package nova.sports.fragment.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.categoriesExpandableListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'categoriesExpandableListView'", ExpandableListView.class);
    target.networkingCategoryRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingCategoryRelativeLayout, "field 'networkingCategoryRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // unbind may run only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoriesExpandableListView = null;
    target.networkingCategoryRelativeLayout = null;
  }
}
