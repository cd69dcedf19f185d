/*
 * Fills the upload screen's seven view fields from its layout and clears them again on unbind. The
 * constructor does every lookup under one source view. unbind resets the target reference before
 * nulling the fields, so the pair runs once, in that order.
 */
package nova.sports.activity.profile.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class ProfileUploadContentActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the views are still attached.
   */
  private ProfileUploadContentActivity target;

  @UiThread
  public ProfileUploadContentActivity_ViewBinding(ProfileUploadContentActivity target) {
    // Searches from the window's decor view, which requires the layout to have been set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileUploadContentActivity_ViewBinding(ProfileUploadContentActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout with the given type, or the lookup throws with the field
    // named in the message. The seven fields here match the @BindView fields on the activity.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.uploadTextEditText = Utils.findRequiredViewAsType(source, R.id.uploadTextEditText, "field 'uploadTextEditText'", EditText.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.uploadContentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.uploadContentRelativeLayout, "field 'uploadContentRelativeLayout'", RelativeLayout.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileUploadContentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.uploadTextEditText = null;
    target.networkingProgressRelativeLayout = null;
    target.progressBar = null;
    target.uploadContentRelativeLayout = null;
    target.notificationTextView = null;
    target.notificationFrameLayout = null;
  }
}
