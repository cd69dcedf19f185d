package nova.sports.common.utils.videoAds.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The video view of the video screen (sampleVideoPlayer in layout_web_tv_video), with the
 * standard playback controls.
 */
public class VideoPlayer extends VideoView {

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        MediaController mediaController = new MediaController(context);
        mediaController.setAnchorView(this);
        setMediaController(mediaController);
    }
}
