/*
 * Binds IntroFragment's two image views and its finish text view from a root view by id and type,
 * and clears all three on unbind; the fragment's initLayout depends on these fields being set.
 */
package nova.sports.fragment.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.mainImageIntroImageView = Utils.findRequiredViewAsType(source, R.id.mainImageIntroImageView, "field 'mainImageIntroImageView'", ImageView.class);
    target.textIntroImageView = Utils.findRequiredViewAsType(source, R.id.textIntroImageView, "field 'textIntroImageView'", ImageView.class);
    // Each lookup throws if its id is missing from the source view or the view has another type,
    // so a layout lacking any of the three views fails at bind time.
    target.finishTextView = Utils.findRequiredViewAsType(source, R.id.finishTextView, "field 'finishTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws "Bindings already
    // cleared." instead of running again.
    this.target = null;

    target.mainImageIntroImageView = null;
    target.textIntroImageView = null;
    target.finishTextView = null;
  }
}
