/*
 * Wires the account fragment's views from one inflated layout in the constructor and releases them
 * in unbind. The layout holds a logged-in section (photo, name, email, action rows, edit button),
 * a login form (credential fields, button, links) and a progress overlay, all looked up from the
 * same source view. Every lookup is required, so a missing id or a wrong view type fails
 * construction. A binding can be unbound once.
 */
package nova.sports.fragment.profile.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import nova.sports.R;
import nova.sports.ui.button.FloatButton;

public class ProfileAccountFragment_ViewBinding implements Unbinder {
  private ProfileAccountFragment target;

  @UiThread
  public ProfileAccountFragment_ViewBinding(ProfileAccountFragment target, View source) {
    this.target = target;

    target.userPhotoImageView = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'userPhotoImageView'", CircleImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userNameTextView'", TextView.class);
    target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmailTextView'", TextView.class);
    target.logoutLinearLayout = Utils.findRequiredViewAsType(source, R.id.logoutLinearLayout, "field 'logoutLinearLayout'", LinearLayout.class);
    target.editProfileFloatButton = Utils.findRequiredViewAsType(source, R.id.editProfileFloatButton, "field 'editProfileFloatButton'", FloatButton.class);
    // The field name and the layout id are spelled differently here; the lookup uses the id, and
    // the field name only appears in the error message.
    target.indoxLinearLayout = Utils.findRequiredViewAsType(source, R.id.inboxLinearLayout, "field 'indoxLinearLayout'", LinearLayout.class);
    target.shareLinearLayout = Utils.findRequiredViewAsType(source, R.id.shareLinearLayout, "field 'shareLinearLayout'", LinearLayout.class);
    // These two sections are taken as plain View with no cast, so any view type in the layout
    // satisfies them.
    target.loggedInView = Utils.findRequiredView(source, R.id.loggedInView, "field 'loggedInView'");
    target.logInView = Utils.findRequiredView(source, R.id.logInView, "field 'logInView'");
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.forgotPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
    target.registerTextView = Utils.findRequiredViewAsType(source, R.id.registerTextView, "field 'registerTextView'", TextView.class);
    // Bound from the id networkingRelativeLayout, not from an id that matches the field name.
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAccountFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree, so those views can be
    // collected once the fragment's view is gone.
    target.userPhotoImageView = null;
    target.userNameTextView = null;
    target.userEmailTextView = null;
    target.logoutLinearLayout = null;
    target.editProfileFloatButton = null;
    target.indoxLinearLayout = null;
    target.shareLinearLayout = null;
    target.loggedInView = null;
    target.logInView = null;
    target.userNameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.forgotPasswordTextView = null;
    target.registerTextView = null;
    target.networkingProgressRelativeLayout = null;
  }
}
