/*
 * Sets up the app process: attachBaseContext installs MultiDex before any other code runs, then
 * onCreate starts the Twitter kit, Crashlytics through Fabric, a notification channel and the
 * logging hook, in that order. A single Google Analytics Tracker is built lazily by getTracker and
 * shared by both send methods, so a screen name set by one also shapes the hits sent by the other.
 */
package nova.sports.common.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.activeandroid.app.Application;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.fabric.sdk.android.Fabric;

import nova.sports.R;

public class NovasportsApplication extends Application {

    /**
     * Null until the first getTracker call, then the same instance is reused for the life of the
     * process.
     */
    private Tracker mTracker;

    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";


    /**
     * Adds support for multidex support library.
     *
     * @param base the application base context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, after super, so classes in secondary dex files can load before onCreate
        // touches any of them.
        MultiDex.install(base);
    }

    /**
     * The callback method of the application init, initialize application proprieties
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // The key and secret below are wrapped into the auth config the Twitter kit needs before
        // it can start.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);

        TwitterConfig config = new TwitterConfig.Builder(this)
                .twitterAuthConfig(authConfig)
                .debug(false)
                .build();

        // Must precede any other Twitter kit call in the app.
        Twitter.initialize(config);

        Fabric.with(this, new Crashlytics());

        initNotificationChannel();

        enableTimberLogging();
    }

    /**
     * Enabling AndroidOreo Version Notifications
     */
    private void initNotificationChannel() {
        // NotificationChannel exists only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Posts on API 26+ must name the "sport" id; re-creating an existing channel on each
            // launch does not reset its importance.
            NotificationChannel _channel = new NotificationChannel("sport", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(_channel);
            }
        }
    }

    /**
     * Logging setup; intentionally does nothing.
     */
    private void enableTimberLogging() {
    }

    /**
     * Synchronized so two threads making the first call cannot each build a separate tracker.
     */
    synchronized public Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    /**
     * Sends a screen view with the given screen name to Google analytics
     */
    public void setScreenNameForGoogleAnalytics(String _screenName) {
        Tracker tracker = this.getTracker();
        // The screen name stays on the shared tracker and is attached to every later hit,
        // including events, until changed.
        tracker.setScreenName(_screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends an event to Google analytics
     */
    public void setEventWithScreenNameForGoogleAnalytics(String _category, String _action, String _label) {
        Tracker tracker = getTracker();
        // This event carries whatever screen name was last set on the shared tracker.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(_category)
                .setAction(_action)
                .setLabel(_label)
                .build());
    }
}
