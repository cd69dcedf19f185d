/*
 * Connects WebTvLatestFragment's recycler view field to its layout: the constructor finds
 * R.id.videoRecyclerView in the inflated view and assigns it, and unbind clears it again.
 */
package nova.sports.fragment.web_tv.latest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class WebTvLatestFragment_ViewBinding implements Unbinder {
  private WebTvLatestFragment target;

  @UiThread
  public WebTvLatestFragment_ViewBinding(WebTvLatestFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a SuperRecyclerView.
    target.webTvOnDemandLatestRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'webTvOnDemandLatestRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvLatestFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvOnDemandLatestRecyclerView = null;
  }
}
