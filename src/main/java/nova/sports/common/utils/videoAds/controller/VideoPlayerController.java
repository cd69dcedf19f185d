package nova.sports.common.utils.videoAds.controller;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdsLoader;

import nova.sports.common.utils.videoAds.video.VideoPlayer;

/**
 * Plays a content video in a VideoPlayer, after the video ad of adTagUrl when there is one. The
 * ad is asked for on play(); when the ad service has none (or no tag is given) the content plays
 * at once.
 */
public class VideoPlayerController {

    private final VideoPlayer videoPlayer;
    private final String adTagUrl;
    private final AdsLoader adsLoader;
    private String contentVideoUrl;
    private int savedPosition;
    private boolean playing;

    /**
     * @param adUiContainer where an ad would draw its own controls; unused while no ad plays
     */
    public VideoPlayerController(Context context, VideoPlayer videoPlayer, String adTagUrl, ViewGroup adUiContainer) {
        this.videoPlayer = videoPlayer;
        this.adTagUrl = adTagUrl;
        adsLoader = new AdsLoader(context);
        adsLoader.addAdErrorListener(new AdsLoader.AdErrorListener() {
            @Override
            public void onAdError(String message) {
                playContent();
            }
        });
    }

    public void setContentVideo(String url) {
        contentVideoUrl = url;
    }

    public void play() {
        playing = true;
        if (adTagUrl == null || adTagUrl.isEmpty()) {
            playContent();
        } else {
            adsLoader.requestAds(adTagUrl);
        }
    }

    /** Remembers where the video was, so resume() continues from there. */
    public void pause() {
        if (videoPlayer.isPlaying()) {
            savedPosition = videoPlayer.getCurrentPosition();
            videoPlayer.pause();
        }
    }

    public void resume() {
        if (playing && !videoPlayer.isPlaying() && contentVideoUrl != null) {
            videoPlayer.seekTo(savedPosition);
            videoPlayer.start();
        }
    }

    private void playContent() {
        videoPlayer.setVideoPath(contentVideoUrl);
        videoPlayer.start();
    }
}
