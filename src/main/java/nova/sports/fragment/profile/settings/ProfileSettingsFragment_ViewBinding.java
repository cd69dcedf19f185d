/*
 * Connects the layout's views to the settings fragment's fields and disconnects them again. The
 * constructor looks up each of the seven views by id in the inflated layout and assigns them to
 * the fragment. unbind clears those fields and the stored target.
 */
package nova.sports.fragment.profile.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  private ProfileSettingsFragment target;

  @UiThread
  public ProfileSettingsFragment_ViewBinding(ProfileSettingsFragment target, View source) {
    this.target = target;

    target.fontSizeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fontSizeRelativeLayout, "field 'fontSizeRelativeLayout'", RelativeLayout.class);
    target.networkChoicesRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkChoiceRelativeLayout, "field 'networkChoicesRelativeLayout'", RelativeLayout.class);
    target.shareApplicationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.shareApplicationRelativeLayout, "field 'shareApplicationRelativeLayout'", RelativeLayout.class);
    target.fontSizeValueTextView = Utils.findRequiredViewAsType(source, R.id.fontSizeValueTextView, "field 'fontSizeValueTextView'", TextView.class);
    target.networkChoiceValueTextView = Utils.findRequiredViewAsType(source, R.id.networkChoiceValueTextView, "field 'networkChoiceValueTextView'", TextView.class);
    target.pushNotificationSettingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pushNotificationSettingsRecyclerView, "field 'pushNotificationSettingsRecyclerView'", SuperRecyclerView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontSizeRelativeLayout = null;
    target.networkChoicesRelativeLayout = null;
    target.shareApplicationRelativeLayout = null;
    target.fontSizeValueTextView = null;
    target.networkChoiceValueTextView = null;
    target.pushNotificationSettingsRecyclerView = null;
    target.networkingProgressRelativeLayout = null;
  }
}
