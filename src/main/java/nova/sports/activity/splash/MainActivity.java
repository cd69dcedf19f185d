/*
 * Shows a splash screen, then opens the introduction screen or the home screen after a short
 * delay. onCreate picks the tablet layout or a portrait-locked phone layout and calls initLayout.
 * initLayout creates the handler and starts the inbox receiver service. onCreate then posts the
 * navigation runnable 2500 ms later. onDestroy removes any pending run, so navigation does not
 * fire from a destroyed activity.
 */
package nova.sports.activity.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import nova.sports.R;
import nova.sports.activity.home.HomeActivity;
import nova.sports.activity.intro.IntroActivity;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.network.inbox.receiver.InboxReceiver;

public class MainActivity extends AppCompatActivity {

    private Handler onHomeActivityHandler;

    // Start Home Screen
    Runnable onHomeActivityRunnable = new Runnable() {
        public void run() {
            // Skips navigation if the splash is already closing, for example when the user backs
            // out before the delay ends.
            if (!isFinishing()){
                // A true introduction preference sends the user to IntroActivity; otherwise the
                // app goes straight to HomeActivity.
                if(SharedPreferencesUtils.getInitializeIntroductionPreference(MainActivity.this)) {

                    // Open Introduction Activity
                    startActivity(new Intent(MainActivity.this, IntroActivity.class));
                    MainActivity.this.finish();

                } else {

                    // Open Home Screen Activity
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    MainActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow()!=null) getWindow().setFormat(PixelFormat.RGBA_8888);

        // When a running task is only brought back to the front, the splash closes at once without
        // creating the handler or starting navigation; the null check in onDestroy covers this
        // path.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){ finish(); return; }

        if (Utils.isTablet(MainActivity.this)){
            setContentView(R.layout.layout_main_tablet);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.layout_main);
        }

        initLayout();

        // This depends on initLayout having created the handler first, or the call throws a
        // NullPointerException.
        onHomeActivityHandler.postDelayed(onHomeActivityRunnable, 2500);
    }

    public void initLayout(){

        // Handler for the delayed start of the next screen
        onHomeActivityHandler = new Handler();

        // Start Service
        InboxReceiver.startService(this);
    }

    @Override
    protected void onDestroy() {
        if (onHomeActivityHandler != null) {
            // Removing the runnable stops a delayed start of the next screen after this activity
            // is gone.
            onHomeActivityHandler.removeCallbacks(onHomeActivityRunnable);
        }
        super.onDestroy();
    }


}
