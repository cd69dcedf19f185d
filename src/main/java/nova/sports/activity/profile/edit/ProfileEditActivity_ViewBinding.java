/*
 * Binds sixteen views of the profile edit screen into the activity's fields and nulls them all on
 * unbind: the toolbar, notification frame, text fields, spinners, progress layouts and profile
 * image. Every lookup is required, so a missing id or a view of the wrong type throws at bind
 * time, and the quoted field name appears in that error. Binding and unbinding run on the UI
 * thread. The target reference is the only state; it is set once and cleared once.
 */
package nova.sports.activity.profile.edit;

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

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ProfileEditActivity target;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // Uses the window's decor view so lookups cover the whole layout, toolbar included; the
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.choosePhotoEditText = Utils.findRequiredViewAsType(source, R.id.choosePhotoEditText, "field 'choosePhotoEditText'", EditText.class);
    target.dateOfBirthEditText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthEditText, "field 'dateOfBirthEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.confirmEmailEditText = Utils.findRequiredViewAsType(source, R.id.confirmEmailEditText, "field 'confirmEmailEditText'", EditText.class);
    target.mobilePhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobilePhoneEditText, "field 'mobilePhoneEditText'", EditText.class);
    target.changePasswordEditText = Utils.findRequiredViewAsType(source, R.id.changePasswordEditText, "field 'changePasswordEditText'", EditText.class);
    // Looked up as the app's own button subclass, so the view under this id must be that type, not
    // a plain button.
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'registerButton'", CustomFontButton.class);
    target.districtSpinner = Utils.findRequiredViewAsType(source, R.id.districtSpinner, "field 'districtSpinner'", Spinner.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.networkingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingRelativeLayout, "field 'networkingRelativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // A second call lands here because the first call nulled the field, which makes unbind
    // one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to views of the torn-down hierarchy;
    // any field added to the constructor must also be cleared here.
    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.choosePhotoEditText = null;
    target.dateOfBirthEditText = null;
    target.emailEditText = null;
    target.confirmEmailEditText = null;
    target.mobilePhoneEditText = null;
    target.changePasswordEditText = null;
    target.registerButton = null;
    target.districtSpinner = null;
    target.genderSpinner = null;
    target.networkingProgressRelativeLayout = null;
    target.networkingRelativeLayout = null;
    target.progressBar = null;
    target.profileImageView = null;
  }
}
