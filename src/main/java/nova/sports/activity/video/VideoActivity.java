/*
 * Plays a video, with ads, through a VideoPlayerController bound to the layout's player and ad
 * container. onCreate reads the intent extras and then the intent's data URI, so URI values
 * replace the video and ad URLs from the extras. It binds the views before initLayout, which needs
 * them. A direct video is played at once. For an article video, videoUrl is used as an ID: a
 * Volley request fetches the file and ad URL, and the success listener builds the controller. The
 * controller pauses and resumes with the activity, and errors appear in a Snackbar that onDestroy
 * dismisses.
 */
package nova.sports.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import nova.sports.R;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.videoAds.controller.VideoPlayerController;
import nova.sports.common.utils.videoAds.video.VideoPlayer;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.home.video_article.VideoTvOnDemandParser;

public class VideoActivity extends Activity {

    public String TAG = VideoActivity.class.getSimpleName();

    /**
     * Stays null until initLayout or the on-demand response creates it, which is why the lifecycle
     * methods check for null.
     */
    protected VideoPlayerController mVideoPlayerController;

    @BindView(R.id.sampleVideoPlayer)         public VideoPlayer mVideoPlayer = null;
    @BindView(R.id.videoPlayerWithAdPlayback)   public ViewGroup mAdUIContainer;

    /**
     * Holds the most recent error Snackbar so onDestroy can dismiss it.
     */
    private Snackbar snackBar;

    private String videoUrl;
    private String admanUrl;
    private String placeHolderUrl;

    private String nameGoogleAnalytics;
    private String videoTitle;

    /**
     * When true, videoUrl holds an on-demand video ID for the network lookup rather than a
     * playable address.
     */
    private boolean isVideoFromArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Extras are read before the URI so that a data URI's video and ad URLs win over the
        // extras.
        getPassData();

        getDataFromURI();

        setContentView(R.layout.layout_web_tv_video);
        // Binding must come before initLayout, because the controller is built from mVideoPlayer
        // and mAdUIContainer.
        ButterKnife.bind(this);

        initLayout();
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (mVideoPlayerController!=null) mVideoPlayerController.resume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        if (mVideoPlayerController!=null) mVideoPlayerController.pause();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (snackBar!=null) snackBar.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so getDataFromURI reads its data, and a new link is played.
        setIntent(intent);
        getDataFromURI();
        // A new intent with no URI changes nothing. Extras are not re-read, so isVideoFromArticle
        // keeps its value from the first intent. The old controller is paused before initLayout
        // replaces it.
        if (intent.getData() != null) {
            if (mVideoPlayerController!=null) mVideoPlayerController.pause();
            initLayout();
        }
    }

    /**
     * Reads the first two query parameters in order, not by name: the first becomes the video URL
     * and the second the ad URL, after their "param1=" and "param2=" prefixes are removed. For
     * "param1=a&param2=b" that gives "a" and "b". Values stay URL-encoded, and a query with no "&"
     * sets only the video URL.
     */
    public void getDataFromURI(){

        Uri uri = getIntent().getData();
        if(uri!=null) {

            String input = uri.getEncodedQuery();

            if (input != null) {

                String[] params = input.split("&");

                if (params.length > 0) videoUrl = params[0].replace("param1=", "");
                if (params.length > 1) admanUrl = params[1].replace("param2=", "");
            }
        }
    }

    /**
     * Each value is looked up under a key taken from string resources, so a missing key leaves
     * that field null. With no extras at all, every string becomes "" and isVideoFromArticle stays
     * false.
     */
    public void getPassData(){

        Bundle extras = getIntent().getExtras();

        if (extras!=null) {

            isVideoFromArticle  = extras.getBoolean(getResources().getString(R.string.isVideoFromArticle));

            videoUrl            = extras.getString(getResources().getString(R.string.video));
            placeHolderUrl      = extras.getString(getResources().getString(R.string.placeholder));

            admanUrl            = extras.getString(getResources().getString(R.string.admanUrl));
            nameGoogleAnalytics = extras.getString(getResources().getString(R.string.nameGoogleAnalytics));
            videoTitle          = extras.getString(getResources().getString(R.string.title));

        } else {
            videoUrl            = "";
            placeHolderUrl      = "";
            admanUrl            = "";
            videoTitle          = "";
            nameGoogleAnalytics = "";
        }

        Debugger.LogDesc(TAG, "Video: "+videoUrl);
        Debugger.LogDesc(TAG, "Adman: "+admanUrl);
    }

    private void initLayout() {

        if (!isVideoFromArticle) {

            NovasportsApplication mApplication = (NovasportsApplication) getApplication();
            // Logs a "play video" analytics event with the source name and title; article videos
            // skip this event.
            mApplication.setEventWithScreenNameForGoogleAnalytics("play video", "from: " + nameGoogleAnalytics, videoTitle);

            // Called from onCreate or onNewIntent on the UI thread, runOnUiThread runs this block
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mVideoPlayerController = new VideoPlayerController(VideoActivity.this, mVideoPlayer, admanUrl, mAdUIContainer);
                    mVideoPlayerController.setContentVideo(videoUrl);
                    mVideoPlayerController.play();
                }
            });

        } else {

            // Make Volley Request
            addGsonWebTvOnDemandRequest();
        }
    }

    public void addGsonWebTvOnDemandRequest(){

        String url = "http://www.novasports.gr/nsmobile/v3/VideosOnDemand/VideosByID?vidId={ID}";

        // For videoUrl "123" this gives "...VideosByID?vidId=123". String.valueOf turns a null
        // videoUrl into the text "null".
        url = url.replace("{ID}", String.valueOf(videoUrl));
        GsonRequest<VideoTvOnDemandParser> addGsonRequest = new GsonRequest<>(
                url,
                VideoTvOnDemandParser.class,
                onSuccessWebTvOnDemandResponse(),
                onErrorResponseListener()
        );

        // The timeout is 600000 ms (ten minutes), with one retry and a backoff multiplier of 1.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(600000, 1, 1f);
        addGsonRequest.setRetryPolicy(retryPolicy);

        // The request goes on the app's own Volley singleton queue, built from the application
        // context.
        Volley.getInstance(getApplicationContext()).
                addToRequestQueue(addGsonRequest);

        Debugger.LogDesc("URL REQUEST:", addGsonRequest.getUrl());
    }

    public Response.Listener<VideoTvOnDemandParser> onSuccessWebTvOnDemandResponse(){

        return new Response.Listener<VideoTvOnDemandParser>() {

            @Override
            public void onResponse(final VideoTvOnDemandParser response) {

                // A null parsed response shows the generic error Snackbar; a finishing activity
                // gets only a log line.
                if (response!=null) {

                    // if callback runs and activity has been destroyed, we cannot refresh the UI so we don't
                    if (!isFinishing()) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the first entry is played, with its own ad URL and file. An
                                // empty list plays nothing and shows no error.
                                if (response.getOnDemandByID().size()>0) {

                                    mVideoPlayerController = new VideoPlayerController(VideoActivity.this, mVideoPlayer, response.getOnDemandByID().get(0).getAdmanUrl(), mAdUIContainer);
                                    mVideoPlayerController.setContentVideo(response.getOnDemandByID().get(0).getFile());
                                    mVideoPlayerController.play();
                                }
                            }
                        });

                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                } else {

                    // Show Error
                    snackBar = Snackbar.with(VideoActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener(){

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // We don't continue if activity is destroyed...
                if (!isFinishing()) {

                    // Check Error
                    if (error!=null) {

                        Debugger.LogError(TAG, error.toString());

                        // Show Error Message
                        snackBar = Snackbar.with(VideoActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(VolleyErrorHelper.getMessage(error, VideoActivity.this));

                        SnackbarManager.show(snackBar);


                    } else {

                        // Show Error
                        snackBar = Snackbar.with(VideoActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(getResources().getString(R.string.generic_error));

                        SnackbarManager.show(snackBar);
                    }

                }
            }
        };
    }

}
