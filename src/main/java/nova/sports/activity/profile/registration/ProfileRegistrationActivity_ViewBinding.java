/*
 * Links the registration screen's eighteen view fields to their layout views and detaches them
 * again. The two-argument constructor resolves each id under a source view and writes the typed
 * view into the activity's field. unbind nulls every one of those fields and marks the binding as
 * spent, so it must follow construction and can run only once.
 */
package nova.sports.activity.profile.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;
import nova.sports.ui.button.CustomFontButton;

public class ProfileRegistrationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, which is null once unbind has run.
   */
  private ProfileRegistrationActivity target;

  @UiThread
  public ProfileRegistrationActivity_ViewBinding(ProfileRegistrationActivity target) {
    // Uses the decor view as the search root, so the content view has to be set before this
    // constructor runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileRegistrationActivity_ViewBinding(ProfileRegistrationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes the call throw, and
    // the quoted field name goes into that error message. A layout change that drops one of these
    // ids therefore fails here rather than later with a null field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.choosePhotoEditText = Utils.findRequiredViewAsType(source, R.id.choosePhotoEditText, "field 'choosePhotoEditText'", EditText.class);
    target.dateOfBirthEditText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthEditText, "field 'dateOfBirthEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.confirmEmailEditText = Utils.findRequiredViewAsType(source, R.id.confirmEmailEditText, "field 'confirmEmailEditText'", EditText.class);
    target.mobilePhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobilePhoneEditText, "field 'mobilePhoneEditText'", EditText.class);
    // The register button is cast to the app's own button subclass, so the layout must declare
    // that class for this id, not a plain Button.
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'registerButton'", CustomFontButton.class);
    target.districtSpinner = Utils.findRequiredViewAsType(source, R.id.districtSpinner, "field 'districtSpinner'", Spinner.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.networkingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingRelativeLayout, "field 'networkingRelativeLayout'", RelativeLayout.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileRegistrationActivity target = this.target;
    // Guards against a second unbind. The target is copied into a local first so its fields can
    // still be cleared after the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity drop its references to the view tree. Any field
    // added to the constructor needs a matching line here.
    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.choosePhotoEditText = null;
    target.dateOfBirthEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.emailEditText = null;
    target.confirmEmailEditText = null;
    target.mobilePhoneEditText = null;
    target.registerButton = null;
    target.districtSpinner = null;
    target.genderSpinner = null;
    target.networkingProgressRelativeLayout = null;
    target.progressBar = null;
    target.networkingRelativeLayout = null;
    target.profileImageView = null;
  }
}
