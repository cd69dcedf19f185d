/*
 * Binds the favorites fragment's four @BindView fields from its inflated layout, where each id
 * matches its field name, and clears them in unbind; ButterKnife.bind in the fragment's
 * onCreateView creates this binding.
 */
package nova.sports.fragment.profile.favorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class ProfileFavoritesFragment_ViewBinding implements Unbinder {
  private ProfileFavoritesFragment target;

  @UiThread
  public ProfileFavoritesFragment_ViewBinding(ProfileFavoritesFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws during binding and
    // names the field in the message.
    target.noLoginLayout = Utils.findRequiredViewAsType(source, R.id.noLoginLayout, "field 'noLoginLayout'", RelativeLayout.class);
    target.profileFavoritesRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileFavoritesRecyclerView, "field 'profileFavoritesRecyclerView'", SuperRecyclerView.class);
    target.selectAllTeamsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.selectAllTeamsRelativeLayout, "field 'selectAllTeamsRelativeLayout'", RelativeLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFavoritesFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any of its code that touches them must
    // not run after unbind.
    target.noLoginLayout = null;
    target.profileFavoritesRecyclerView = null;
    target.selectAllTeamsRelativeLayout = null;
    target.networkingProgressRelativeLayout = null;
  }
}
