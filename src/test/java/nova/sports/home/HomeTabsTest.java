/*
 * Checks the home tabs under Robolectric against the server data in Data: what the top, news,
 * video, blog and schedule tabs list, how the schedule is grouped and scrolled, pull to refresh,
 * paging and the offline path. Tests change Data before calling AppStart.home, so the first load
 * already sees the change. The helpers find a tab's fragment in the support fragment manager and
 * then its SuperRecyclerView by trying the known list ids. items reads the adapter count,
 * scrolledTo pushes a list to its end, and tabText selects the tab in the ViewPager before reading
 * its list's text.
 */
package nova.sports.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.fragment.home.article.ArticleFragment;
import nova.sports.fragment.home.blog.BlogFragment;
import nova.sports.fragment.home.schedule.ScheduleFragment;
import nova.sports.fragment.home.top.TopArticlesFragment;
import nova.sports.fragment.home.video.VideoFragment;
import nova.sports.server.Data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tabs from the app's start, with the backend stand-in: what each tab lists, pull to
 * refresh, paging and the no-connection path.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * The activity under test, set by each test before any helper reads it.
     */
    private AppCompatActivity home;

    @Before
    public void setUp() {
        // Runs before every test, so the data edits that follow apply to a fresh server.
        AppStart.server();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, whether it passed or failed.
        AppStart.settle();
    }

    @Test
    public void eachTabListsWhatTheServerHoldsForIt() {
        home = (AppCompatActivity) AppStart.home();
        // Blog and schedule only need some items, but the top tab must hold exactly 3.
        AppStart.waitFor(() -> items(ScheduleFragment.class) > 0 && items(BlogFragment.class) > 0 && items(TopArticlesFragment.class) == 3);

        assertTrue(tabText(TopArticlesFragment.class).contains("Top: the big match tonight"));
        assertTrue(tabText(ArticleFragment.class).contains("Derby ends level"));
        assertTrue(tabText(VideoFragment.class).contains("Home video 1: highlights"));
        assertTrue(tabText(BlogFragment.class).contains("Blog 1: a view from the stands"));
        // the schedule: each day's header, then each tournament's header over its matches
        String schedule = tabText(ScheduleFragment.class);
        // One day's block: the SUPER LEAGUE header sits over its two matches, followed by the
        // CHAMPIONS LEAGUE header and its match.
        assertTrue(schedule.indexOf("SUPER LEAGUE") < schedule.indexOf("Olympians\n2 : 1\nHarbour FC\nNorthern Star\n0 : 0\nMountain United\nCHAMPIONS LEAGUE\nOlympians\n3 : 2"));
        // SUPER LEAGUE shows again after the Capital City match, under a later day's header.
        assertTrue(schedule.lastIndexOf("SUPER LEAGUE") > schedule.indexOf("Capital City"));
    }

    @Test
    public void theScheduleScrollsToTodaysHeader() {
        // a match on each of six earlier days (a date and a tournament header each), and the second day's matches today
        JsonArray matches = Data.object("home-schedule").getAsJsonArray("competitionSchedule");
        // Adds six copies of the first match, with ids 101 to 106, each i days earlier at 86400
        // seconds a day; for example, i = 3 lands three days before the original.
        for (int i = 1; i <= 6; i++) {
            JsonObject copy = matches.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("matchId", 100 + i);
            copy.addProperty("matchDate", copy.get("matchDate").getAsLong() - i * 86400L);
            matches.add(copy);
        }
        // matchDate holds seconds, so the current time is divided by 1000 before being stored in
        // entries 3 to 5.
        for (int i = 3; i < 6; i++) matches.get(i).getAsJsonObject().addProperty("matchDate", System.currentTimeMillis() / 1000L);
        home = (AppCompatActivity) AppStart.home();
        // Six earlier days add a date header and a tournament header each, so more than 12 items
        // means the added matches are in.
        AppStart.waitFor(() -> items(ScheduleFragment.class) > 12);
        // Only shows the tab; its text is not needed.
        tabText(ScheduleFragment.class);

        RecyclerView schedule = list(ScheduleFragment.class).getRecyclerView();
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The bound rows hold today's header over its tournament and match only if the list has
        // scrolled down to today.
        assertTrue(AppStart.text(schedule).contains(today + "\nSUPER LEAGUE\nHarbour FC"));
    }

    @Test
    public void theScheduleFollowsTheCalendarAndListsAMatchNotYetPlayed() {
        // a copy of the first match three weeks later, in the next month, with no score yet
        JsonArray matches = Data.object("home-schedule").getAsJsonArray("competitionSchedule");
        JsonObject later = matches.get(0).getAsJsonObject().deepCopy();
        later.addProperty("matchId", 200);
        // Three weeks is 21 × 86400 seconds after the first match.
        later.addProperty("matchDate", later.get("matchDate").getAsLong() + 21 * 86400L);
        // An empty scores array leaves the match without a result.
        later.add("scores", new JsonArray());
        matches.add(later);
        home = (AppCompatActivity) AppStart.home();
        AppStart.waitFor(() -> items(ScheduleFragment.class) > 0);

        String schedule = tabText(ScheduleFragment.class);
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        // matchDate is in seconds and SimpleDateFormat takes milliseconds, hence the factor of
        // 1000.
        String first = day.format(matches.get(0).getAsJsonObject().get("matchDate").getAsLong() * 1000L);
        String last = day.format(later.get("matchDate").getAsLong() * 1000L);
        // The list opens with the earliest day's header, so it starts from the beginning of the
        // calendar.
        assertTrue(schedule.startsWith(first));
        RecyclerView list = list(ScheduleFragment.class).getRecyclerView();
        // Scrolls to the last item so that the late match's rows get bound and appear in the text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.waitFor(() -> AppStart.text(list).contains(last + "\nSUPER LEAGUE\nOlympians"));
    }

    @Test
    public void pullToRefreshShowsWhatChangedOnTheServer() {
        home = (AppCompatActivity) AppStart.home();
        AppStart.waitFor(() -> tabText(ArticleFragment.class).contains("Derby ends level"));

        Data.object("home").getAsJsonArray("news").get(0).getAsJsonObject().addProperty("title", "Derby replay ordered");
        // onRefresh is called directly, in place of a swipe on the list.
        fragment(ArticleFragment.class).onRefresh();
        AppStart.waitFor(() -> tabText(ArticleFragment.class).contains("Derby replay ordered"));
        // Once the refreshed feed is shown, the refresh spinner must have stopped.
        assertFalse(list(ArticleFragment.class).getSwipeToRefresh().isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        home = (AppCompatActivity) AppStart.home();
        // Each list starts with its first page of 10.
        AppStart.waitFor(() -> items(ArticleFragment.class) == 10 && items(VideoFragment.class) == 10 && items(BlogFragment.class) == 10);
        // a user scrolls each list to its end until the next page is in
        AppStart.waitFor(() -> scrolledTo(ArticleFragment.class, 12) & scrolledTo(VideoFragment.class, 12) & scrolledTo(BlogFragment.class, 12));
        // "Weekend preview" only arrives with the news tab's second page.
        assertTrue(tabText(ArticleFragment.class).contains("Weekend preview"));
    }

    @Test
    public void withoutConnectionTheStoredItemsShowWithTheNoInternetMessage() {
        home = (AppCompatActivity) AppStart.home();
        AppStart.waitFor(() -> tabText(ArticleFragment.class).contains("Derby ends level"));
        // The first run stores the items locally; finishing frees the way for a new activity.
        home.finish();

        AppStart.offline();
        home = (AppCompatActivity) AppStart.home();
        // Offline, the news tab still shows what the first run stored.
        AppStart.waitFor(() -> tabText(ArticleFragment.class).contains("Derby ends level"));
        AppStart.waitFor(() -> AppStart.text(home.getWindow().getDecorView()).contains(home.getString(R.string.no_internet)));

        fragment(VideoFragment.class).onRefresh();
        // Refreshing without a connection ends at once instead of leaving the spinner running.
        assertFalse(list(VideoFragment.class).getSwipeToRefresh().isRefreshing());
    }

    // ============================================================================================

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private SuperRecyclerView list(Class<? extends Fragment> tab) {
        View view = fragment(tab).getView();
        // Each tab uses one of these list ids, and the first id found in the tab's view is used.
        for (int id : new int[]{R.id.newsRecyclerView, R.id.videoRecyclerView, R.id.blogsRecyclerView, R.id.guideRecyclerView}) {
            if (view.findViewById(id) != null) return (SuperRecyclerView) view.findViewById(id);
        }
        throw new AssertionError();
    }

    private int items(Class<? extends Fragment> tab) {
        RecyclerView.Adapter adapter = list(tab).getAdapter();
        // The adapter is null until data arrives, which counts as zero items.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private boolean scrolledTo(Class<? extends Fragment> tab, int count) {
        // Scrolling 10000 pixels reaches the end and asks for the next page; the result tells
        // whether the count has reached the target yet.
        list(tab).getRecyclerView().scrollBy(0, 10000);
        return items(tab) == count;
    }

    /** What the tab shows, after showing it. */
    private String tabText(Class<? extends Fragment> tab) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Selecting the page makes the tab current before its list text is read.
        pager.setCurrentItem(fragment(tab).getArguments().getInt("position"));
        return AppStart.text(list(tab));
    }
}
