/*
 * Wires VideoActivity's two bound views. The constructor finds the player and the ad container by
 * id in the source view, which defaults to the window's decor view, and stores them in the
 * activity's fields. unbind nulls those fields and the stored target, and a second call throws.
 */
package nova.sports.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.sports.R;
import nova.sports.common.utils.videoAds.video.VideoPlayer;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sampleVideoPlayer, "field 'mVideoPlayer'", VideoPlayer.class);
    target.mAdUIContainer = Utils.findRequiredViewAsType(source, R.id.videoPlayerWithAdPlayback, "field 'mAdUIContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // The target is cleared right after this check, so this detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mAdUIContainer = null;
  }
}
