package nova.sports;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nova.sports.activity.splash.MainActivity;

/**
 * The start command (see README): runs the app in its host, Robolectric. It starts the backend
 * stand-in, starts MainActivity as the launcher does, lets the splash pass, waits for the
 * screen's network answers and prints what the screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        AppStart.server();
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(splash);
        Activity screen = AppStart.splash(splash);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName()
                + (activity.getTitle() != null ? " (" + activity.getTitle() + ")" : ""));
        System.out.println(AppStart.text(activity.getWindow().getDecorView()));
    }
}
