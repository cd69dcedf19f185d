/*
 * Opens the web TV screens from the home drawer and checks their lists against the server's
 * "webtv" data. It covers the on-demand latest and famous tabs with paging, refresh, sub-category
 * changes, playback and comments. It also covers the shows spinner and its episodes, the
 * favourites filter after a login with one chosen team, and both screens offline. Helpers find a
 * tab's list by fragment type, count rows while the adapter may still be missing, and reach a row
 * by scrolling to it. The tests rename server entries in place so that a fresh fetch can be told
 * apart from old rows.
 */
package nova.sports.webtv;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.article.comment.CommentActivity;
import nova.sports.activity.video.VideoActivity;
import nova.sports.activity.web_tv.demand.WebTvOnDemandActivity;
import nova.sports.activity.web_tv.shows.WebTvShowActivity;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;
import nova.sports.fragment.web_tv.famous.WebTvFamousFragment;
import nova.sports.fragment.web_tv.latest.WebTvLatestFragment;
import nova.sports.profile.LoggedIn;
import nova.sports.server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web TV from the app's start (the drawer's on-demand sub-categories and its shows entry), with
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTvTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void tearDown() {
        AppStart.settle();
    }

    private static SuperRecyclerView tab(Activity activity, Class<? extends Fragment> tab) {
        // Returns the videoRecyclerView inside the first fragment of the given type, or throws
        // AssertionError naming the type.
        for (Fragment fragment : ((WebTvOnDemandActivity) activity).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return (SuperRecyclerView) fragment.getView().findViewById(R.id.videoRecyclerView);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static int count(SuperRecyclerView list) {
        // Counts 0 while no adapter is set, so waits on a count simply keep waiting before the
        // first page arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The title of each row, one a line. */
    private static String titles(SuperRecyclerView list) {
        RecyclerView rows = list.getRecyclerView();
        StringBuilder out = new StringBuilder();
        // Each row is reached through row(), which scrolls to it, so lists longer than the screen
        // are read whole. Every title ends with a newline, including the last.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.append(((TextView) row(list, i).findViewById(R.id.titleVideoTextView)).getText()).append('\n');
        }
        return out.toString();
    }

    private static String title(SuperRecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.titleVideoTextView)).getText().toString();
    }

    private static View row(SuperRecyclerView list, int position) {
        // scrolled again while waiting: a page that lands meanwhile brings a new adapter, which starts at the top
        AppStart.waitFor(() -> {
            list.getRecyclerView().scrollToPosition(position);
            return list.getRecyclerView().findViewHolderForAdapterPosition(position) != null;
        });
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSubCategoryListsItsLatestAndFamousVideosPagedRefreshedAndPlayable() {
        WebTvOnDemandActivity onDemand = AppStart.drawer(AppStart.home(), -2, 0);
        SuperRecyclerView latest = tab(onDemand, WebTvLatestFragment.class);
        SuperRecyclerView famous = tab(onDemand, WebTvFamousFragment.class);
        // Both tabs start with a first page of 10 rows.
        AppStart.waitFor(() -> count(latest) == 10 && count(famous) == 10);
        assertEquals("Goal clip 12", title(latest, 0));
        // The two tabs use different orders: latest starts at clip 12, famous at clip 9.
        assertEquals("Goal clip 9", title(famous, 0));

        // the end of the list loads the next page
        row(latest, 9);
        // Reaching row 9, the last row of page one, loads the rest: 12 rows ending at clip 1, so
        // latest runs from newest down.
        AppStart.waitFor(() -> count(latest) == 12);
        assertEquals("Goal clip 1", title(latest, 11));

        // pull to refresh fetches again
        Data.object("webtv").getAsJsonArray("onDemand").get(11).getAsJsonObject().addProperty("title", "Late winner replay");
        ((WebTvLatestFragment) onDemand.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // After the refresh only page one is shown again, 10 rows. Row 0 carries the new title, so
        // array entry 11 is the one listed first; it was "Goal clip 12" before.
        AppStart.waitFor(() -> count(latest) == 10 && "Late winner replay".equals(title(latest, 0)));

        // a tap plays the video; the comment counter opens its comments
        row(latest, 1).performClick();
        VideoActivity video = AppStart.next(onDemand);
        // Row 1 is clip 11, and the player receives its stream path.
        AppStart.waitFor(() -> "http://www.media.example/videos/goal-clip-11.mp4".equals(shadowOf(video.mVideoPlayer).getVideoPath()));
        row(latest, 1).findViewById(R.id.commentVideoFrameLayout).performClick();
        CommentActivity comments = AppStart.next(onDemand);
        // The comments screen gets the same video URL, under the extra key held in the url string
        // resource.
        assertEquals("http://www.media.example/videos/goal-clip-11.mp4", comments.getIntent().getStringExtra(onDemand.getString(R.string.url)));
    }

    @Test
    public void changingTheSubCategoryListsThatSubCategorysVideos() {
        WebTvOnDemandActivity onDemand = AppStart.drawer(AppStart.home(), -2, 0);
        SuperRecyclerView latest = tab(onDemand, WebTvLatestFragment.class);
        AppStart.waitFor(() -> count(latest) == 10);
        onDemand.subCategorySpinner.setSelection(1);
        // Sub-category 1 has three interviews, listed newest first.
        AppStart.waitFor(() -> count(latest) == 3);
        assertEquals("Interview 3\nInterview 2\nInterview 1\n", titles(latest));
        // choosing the same sub-category again loads it afresh
        Data.object("webtv").getAsJsonArray("onDemand").get(14).getAsJsonObject().addProperty("title", "Interview 3, full");
        // The same position is selected again. The renamed entry 14 shows whether a fresh load
        // happened.
        onDemand.subCategorySpinner.setSelection(1);
        AppStart.waitFor(() -> "Interview 3, full".equals(title(latest, 0)));
        // a video without a stream shows no play button and a tap on it does nothing
        assertEquals(View.GONE, row(latest, 0).findViewById(R.id.startVideoImageButton).getVisibility());
        row(latest, 0).performClick();
        // Null here means the tap on a row without a stream started no screen.
        assertEquals(null, shadowOf(onDemand).getNextStartedActivity());
    }

    @Test
    public void theShowsSpinnerListsTheShowsAndAChosenShowsVideosPlay() {
        WebTvShowActivity shows = AppStart.drawer(AppStart.home(), -3, 0);
        // On entry the first show is listed: 10 episodes, the newest being Goal Show episode 12.
        AppStart.waitFor(() -> count(shows.webTvShowRecyclerView) == 10);
        assertEquals(2, shows.showsSpinner.getAdapter().getCount());
        assertEquals("Goal Show", shows.showsSpinner.getAdapter().getItem(0));
        assertEquals("Coach Talk", shows.showsSpinner.getAdapter().getItem(1));
        assertEquals("Goal Show episode 12", title(shows.webTvShowRecyclerView, 0));

        shows.showsSpinner.setSelection(1);
        AppStart.waitFor(() -> count(shows.webTvShowRecyclerView) == 2);
        assertEquals("Coach Talk episode 2\nCoach Talk episode 1\n", titles(shows.webTvShowRecyclerView));
        row(shows.webTvShowRecyclerView, 0).performClick();
        VideoActivity video = AppStart.next(shows);
        AppStart.waitFor(() -> "http://www.media.example/videos/coach-2.mp4".equals(shadowOf(video.mVideoPlayer).getVideoPath()));
        // The chosen show's ad URL is passed under the extra key held in the admanUrl string
        // resource.
        assertEquals("http://www.media.example/ads/coach-talk", video.getIntent().getStringExtra(shows.getString(R.string.admanUrl)));
    }

    @Test
    public void theFavouritesButtonNarrowsTheListsToTheFavouriteTeamsVideos() {
        JsonArray chosen = new JsonArray();
        chosen.add(51);
        // The account gets one selected team before home opens, so the login fills the local
        // favourites table with it.
        Data.accounts.get(LoggedIn.EMAIL).add("selectedTeams", chosen);
        Activity home = AppStart.home();
        LoggedIn.logIn(home);
        AppStart.waitFor(() -> ProfileFavoriteTable.getAllFavoriteTeamsList().size() == 1);
        WebTvOnDemandActivity onDemand = AppStart.drawer(home, -2, 0);
        SuperRecyclerView latest = tab(onDemand, WebTvLatestFragment.class);
        AppStart.waitFor(() -> count(latest) == 10);

        onDemand.filterFavoritesImageButton.performClick();
        // The filter keeps 3 of the 10 rows: clips 9, 5 and 1.
        AppStart.waitFor(() -> count(latest) == 3);
        assertEquals("Goal clip 9\nGoal clip 5\nGoal clip 1\n", titles(latest));
        assertTrue(onDemand.filterFavoritesImageButton.isSelected());

        onDemand.filterFavoritesImageButton.performClick();
        AppStart.waitFor(() -> count(latest) == 10);
        // Turning the filter off restores the 10 rows and stores false in the on-demand favourites
        // preference.
        assertFalse(SharedPreferencesUtils.getStateDemandFavoritePreference(onDemand));
    }

    @Test
    public void withNoConnectionEachListShowsTheNoInternetMessageAndItsEmptyState() {
        Activity home = AppStart.home();
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.recycler_view);
        // The drawer must contain the on-demand group before going offline, since the screen is
        // opened through it.
        AppStart.waitFor(() -> drawer.getExpandableListAdapter() != null && AppStart.group(drawer, -2) >= 0);
        AppStart.offline();
        WebTvOnDemandActivity onDemand = AppStart.drawer(home, -2, 0);
        AppStart.waitFor(() -> true);
        assertTrue(AppStart.text(onDemand.getWindow().getDecorView()).contains(onDemand.getString(R.string.no_internet)));
        assertEquals(View.VISIBLE, tab(onDemand, WebTvLatestFragment.class).getEmptyView().getVisibility());
        assertEquals(View.VISIBLE, tab(onDemand, WebTvFamousFragment.class).getEmptyView().getVisibility());

        WebTvShowActivity shows = AppStart.drawer(home, -3, 0);
        assertTrue(AppStart.text(shows.getWindow().getDecorView()).contains(shows.getString(R.string.no_internet)));
        assertEquals(View.VISIBLE, shows.webTvShowRecyclerView.getEmptyView().getVisibility());
        // After the offline failure, the pull-to-refresh spinner must not be left running.
        assertFalse(shows.webTvShowRecyclerView.getSwipeToRefresh().isRefreshing());
    }
}
