/*
 * Binds the competitions screen's toolbar, competition list, notification text and notification
 * frame into the activity's fields, then clears them on unbind. ProfileCompetitionsActivity calls
 * ButterKnife.bind after setContentView, which fills the fields its onCreate helpers use next.
 */
package nova.sports.activity.profile.favorite.competition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.sports.R;

public class ProfileCompetitionsActivity_ViewBinding implements Unbinder {
  private ProfileCompetitionsActivity target;

  @UiThread
  public ProfileCompetitionsActivity_ViewBinding(ProfileCompetitionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileCompetitionsActivity_ViewBinding(ProfileCompetitionsActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    // Must be a SuperRecyclerView, since the activity uses its progress and empty views.
    target.allCompetitionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.allCompetitionsRecyclerView, "field 'allCompetitionsRecyclerView'", SuperRecyclerView.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCompetitionsActivity target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.mToolBar = null;
    target.allCompetitionsRecyclerView = null;
    target.notificationTextView = null;
    target.notificationFrameLayout = null;
  }
}
