package nova.sports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import nova.sports.activity.splash.MainActivity;
import nova.sports.adapter.category.CategoryRecyclerViewAdapter;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app as a user does (MainActivity, the splash delay, then the screen it
 * opens), follows the activities it starts, and waits for the network answers of the backend
 * stand-in.
 */
public final class AppStart {

    private AppStart() {
    }

    /** Starts the backend stand-in and gives it its data files afresh. */
    public static void server() {
        // Answers still due to an earlier test's screens are not delivered into this one.
        nova.sports.network.Volley.getInstance(RuntimeEnvironment.getApplication()).cancelPendingRequests();
        BackendServer.start();
        BackendServer.reset();
    }

    /**
     * At the end of a test: answers still on their way are dropped and table syncs still running
     * finish, before the test's database is closed.
     */
    public static void settle() {
        nova.sports.network.Volley.getInstance(RuntimeEnvironment.getApplication()).cancelPendingRequests();
        ThreadPoolExecutor syncs = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> syncs.getActiveCount() == 0 && syncs.getQueue().isEmpty());
    }

    /** Later starts: the intro was seen, so the splash opens the home screen. */
    public static <T extends Activity> T home() {
        SharedPreferencesUtils.setInitializeIntroductionPreference(RuntimeEnvironment.getApplication(), false);
        T home = splash(Robolectric.buildActivity(MainActivity.class).setup().get());
        // the drawer's first load has landed (or failed), so none of it is left for the next test
        waitFor(() -> home.findViewById(nova.sports.R.id.networkingCategoryRelativeLayout).getVisibility() != View.VISIBLE);
        return home;
    }

    /** Lets the splash delay pass and starts the screen that the splash opened. */
    public static <T extends Activity> T splash(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        return next(splash);
    }

    /** Starts the activity that the given one asked for last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started by " + from.getClass().getSimpleName(), intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the activity that the given one asked for last, without starting it. */
    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /** Taps the drawer's entry with this refId (for -2, its sub-category at that index) and returns the screen it opens. */
    public static <T extends Activity> T drawer(Activity home, long refId, int child) {
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.recycler_view);
        waitFor(() -> list.getExpandableListAdapter() != null && group(list, refId) >= 0);
        int group = group(list, refId);
        if (refId == -2) list.expandGroup(group);
        long position = refId == -2 ? ExpandableListView.getPackedPositionForChild(group, child) : ExpandableListView.getPackedPositionForGroup(group);
        list.performItemClick(null, list.getFlatListPosition(position), 0);
        return next(home);
    }

    /** The drawer's group of the entry with this refId, or -1. */
    public static int group(ExpandableListView list, long refId) {
        CategoryRecyclerViewAdapter entries = (CategoryRecyclerViewAdapter) list.getExpandableListAdapter();
        for (int group = 0; group < entries.getGroupCount(); group++) {
            CategoryRecyclerViewAdapter.Section entry = entries.getCategoryData().get(group);
            if (!entry.isSeperator && entry.currentCategoryTable.refId == refId) return group;
        }
        return -1;
    }

    /** Runs the main looper until the condition holds (network answers and table syncs land). */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) return;
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Turns the device's network off, as airplane mode does. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** All the text that the view tree shows, joined by new lines (what a user reads). */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
