/*
 * Covers the app's start paths. On a first start the splash shows, then the intro pager, whose
 * last page's finish opens home. A later start goes straight to home, and a launch flagged as
 * bringing the task to the front closes the splash at once. The splash's delay is checked by
 * advancing the main looper's clock.
 */
package nova.sports.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.home.HomeActivity;
import nova.sports.activity.intro.IntroActivity;
import nova.sports.activity.splash.MainActivity;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void firstStartShowsTheSplashThenTheIntroWhoseLastPageOpensHome() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppStart.text(splash.getWindow().getDecorView()).contains(splash.getString(R.string.app_name)));
        // 2400 ms of clock time pass with nothing started, so the splash waits longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        IntroActivity intro = AppStart.splash(splash);
        assertTrue(splash.isFinishing());
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        // The intro has seven pages, so the last one is index 6.
        assertEquals(7, pager.getAdapter().getCount());

        // A tap on the hidden finish button of a page before the last does nothing.
        assertFalse(pager.getChildAt(0).findViewById(R.id.finishTextView).isClickable());

        pager.setCurrentItem(6);
        // Idling lets the pager lay out the new current page.
        shadowOf(Looper.getMainLooper()).idle();
        TextView finish = null;
        // The pager's children are the pages it keeps, in no set order, so the clickable finish
        // view is searched for instead of taken by index. finish stays null if none is clickable.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView candidate = (TextView) pager.getChildAt(i).findViewById(R.id.finishTextView);
            if (candidate.isClickable()) finish = candidate;
        }
        finish.performClick();
        // Finishing clears the intro preference.
        assertFalse(SharedPreferencesUtils.getInitializeIntroductionPreference(intro));
        assertEquals(HomeActivity.class.getName(), AppStart.nextName(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void laterStartsOpenHomeDirectly() {
        Activity home = AppStart.home();
        assertTrue(home instanceof HomeActivity);
    }

    @Test
    public void aLaunchThatBringsTheTaskToTheFrontClosesTheSplashAndOpensNothing() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        // 3000 ms, more than the 2400 ms seen in the first test, still start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
