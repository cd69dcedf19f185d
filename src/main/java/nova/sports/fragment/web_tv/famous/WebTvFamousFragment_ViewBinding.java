/*
 * Connects the fragment's SuperRecyclerView field to the videoRecyclerView view of the inflated
 * layout, and nulls it again on unbind.
 */
package nova.sports.fragment.web_tv.famous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class WebTvFamousFragment_ViewBinding implements Unbinder {
  private WebTvFamousFragment target;

  @UiThread
  public WebTvFamousFragment_ViewBinding(WebTvFamousFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type; the quoted field name appears in that
    // error.
    target.webTvOnDemandFamousRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'webTvOnDemandFamousRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvFamousFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvOnDemandFamousRecyclerView = null;
  }
}
