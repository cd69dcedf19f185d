/*
 * Robolectric tests of the TV guide screen: previous, current and next day tabs, a date picker
 * that moves all three, pull-to-refresh, and the empty and offline states. open() goes through
 * fromDrawer(), which waits for the home drawer's CategoryFragment list to contain the named
 * entry, clicks its group and returns the next started activity. tab() flattens a fragment's view
 * to text and returns "" before the view exists, so waits poll until content appears. day()
 * formats dates the way the tab titles show them. Tests edit Data's "guide" days, keyed by
 * day-offset strings such as "0" and "-7".
 */
package nova.sports.guide;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.adapter.category.CategoryRecyclerViewAdapter;
import nova.sports.activity.guide.GuideActivity;
import nova.sports.fragment.category.CategoryFragment;
import nova.sports.fragment.guide.current.GuideCurrentFragment;
import nova.sports.fragment.guide.next.GuideNextDayFragment;
import nova.sports.fragment.guide.previous_day.GuidePreviousDayFragment;
import nova.sports.server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void opensOnTodayWithYesterdayAndTomorrowBeside() {
        GuideActivity guide = open();
        AppStart.waitFor(() -> tab(guide, GuideCurrentFragment.class).contains("Derby night live")
                && tab(guide, GuidePreviousDayFragment.class).contains("Tennis: Indoor final")
                && tab(guide, GuideNextDayFragment.class).contains("Volleyball: League round"));

        // Item 1 is the middle tab, today, with yesterday at 0 and tomorrow at 2.
        assertEquals(1, guide.guideTvViewPager.getCurrentItem());
        assertEquals(day(0), guide.pagerSlidingTabStrip.getTabAt(1).getText().toString());
        assertEquals(day(-1), guide.pagerSlidingTabStrip.getTabAt(0).getText().toString());
        assertEquals(day(1), guide.pagerSlidingTabStrip.getTabAt(2).getText().toString());
        // sorted by start time, each with its HH:mm
        assertTrue(tab(guide, GuideCurrentFragment.class).contains(
                "09:30\nMorning sports news\n17:00\nBasketball: Cup semi-final\n21:45\nFootball: Derby night live"));
        // Tennis belongs only to yesterday's list, so it must not leak into today's tab.
        assertFalse(tab(guide, GuideCurrentFragment.class).contains("Tennis"));
    }

    @Test
    public void pickedDateRetitlesTabsAndListsItsDaysAlsoAfterRefresh() {
        GuideActivity guide = open();
        AppStart.waitFor(() -> tab(guide, GuideCurrentFragment.class).contains("Derby night live"));

        // Picking a date 7 days back must retitle the tabs to -8, -7 and -6 days.
        pickDate(guide, -7);
        AppStart.waitFor(() -> tab(guide, GuideCurrentFragment.class).contains("22:00\nBoxing: Title night")
                && tab(guide, GuidePreviousDayFragment.class).contains("Handball: Week review")
                && tab(guide, GuideNextDayFragment.class).contains("Cycling: Mountain stage"));
        assertEquals(day(-8), guide.pagerSlidingTabStrip.getTabAt(0).getText().toString());
        assertEquals(day(-7), guide.pagerSlidingTabStrip.getTabAt(1).getText().toString());
        assertEquals(day(-6), guide.pagerSlidingTabStrip.getTabAt(2).getText().toString());
        assertFalse(tab(guide, GuideCurrentFragment.class).contains("Derby"));

        // the server gets a late programme for that day; pulling to refresh brings it in
        JsonObject late = new JsonObject();
        late.addProperty("iD", 302);
        late.addProperty("time", "23:30");
        late.addProperty("title", "Boxing: Late highlights");
        // The late programme is added under the "-7" day key, the day now shown in the middle tab.
        Data.object("guide").getAsJsonObject("days").getAsJsonArray("-7").add(late);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(guide, GuideCurrentFragment.class)).onRefresh();
        AppStart.waitFor(() -> tab(guide, GuideCurrentFragment.class).contains("Boxing: Late highlights"));
        // The earlier programme must still be listed, so the refresh brings in the whole day, not
        // just the new entry.
        assertTrue(tab(guide, GuideCurrentFragment.class).contains("Boxing: Title night"));
    }

    @Test
    public void dayWithNothingShowsEmptyViewAndOfflineShowsNoInternet() {
        // Removing today's key leaves the current tab with no programmes.
        Data.object("guide").getAsJsonObject("days").remove("0");
        GuideActivity guide = open();
        AppStart.waitFor(() -> tab(guide, GuideCurrentFragment.class).contains("No programmes for this day")
                && tab(guide, GuideNextDayFragment.class).contains("Volleyball"));

        // the connection drops; pulling tomorrow's tab to refresh tells so
        AppStart.offline();
        ((SwipeRefreshLayout.OnRefreshListener) fragment(guide, GuideNextDayFragment.class)).onRefresh();
        AppStart.waitFor(() -> AppStart.text(guide.getWindow().getDecorView()).contains("No internet connection"));
        // After the failed refresh, tomorrow's tab must show the empty text.
        assertTrue(tab(guide, GuideNextDayFragment.class).contains("No programmes for this day"));
    }

    static GuideActivity open() {
        return fromDrawer(R.string.tv_guide_category);
    }

    /** Starts the app, taps the home drawer's entry with that name and returns the screen it opens. */
    public static <T extends android.app.Activity> T fromDrawer(int name) {
        // The cast gives access to getSupportFragmentManager, which fragment() needs.
        android.support.v7.app.AppCompatActivity home = (android.support.v7.app.AppCompatActivity) AppStart.home();
        ExpandableListView list = (ExpandableListView) fragment(home, CategoryFragment.class).getView().findViewById(R.id.recycler_view);
        // group() returns -1 until the adapter lists the name, including while no adapter is set.
        AppStart.waitFor(() -> group(list, home.getString(name)) >= 0);
        int group = group(list, home.getString(name));
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        return AppStart.next(home);
    }

    static int group(ExpandableListView list, String name) {
        CategoryRecyclerViewAdapter adapter = (CategoryRecyclerViewAdapter) list.getExpandableListAdapter();
        // The null check in the loop condition makes a missing adapter return -1 at once.
        for (int i = 0; adapter != null && i < adapter.getCategoryData().size(); i++) {
            if (adapter.getCategoryData().get(i).getTitle().toString().equals(name)) return i;
        }
        return -1;
    }

    public static void pickDate(android.app.Activity activity, int daysFromToday) {
        shadowOf(activity).clickMenuItem(R.id.date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries: -7 from the 3rd of a month lands in
        // the previous month.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // DatePickerDialog takes a zero-based month, the same as Calendar gives, so the value is
        // passed unchanged.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date, which is what moves the tabs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // dd/MM/yyyy in the default locale, matching the tab titles the tests compare against.
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    public static Fragment fragment(android.support.v7.app.AppCompatActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        // A missing fragment fails the test with its class name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String tab(android.support.v7.app.AppCompatActivity activity, Class<?> type) {
        Fragment f = fragment(activity, type);
        return f.getView() == null ? "" : AppStart.text(f.getView());
    }
}
