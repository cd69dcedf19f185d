/*
 * Tests the match center screens under Robolectric against the server data in Data. It checks the
 * list of matches grouped by tournament and a match's details, whose header and events are read
 * row by row with each event tagged by the side it shows on. It also covers the goal videos, live
 * coverage, the ways into details from the home schedule or an article link, and the offline
 * error. tap scrolls a RecyclerView row by row until a row holds the given text, clicks it and
 * returns the activity it started; loaded waits until the details adapter is set. Dates come from
 * stored seconds formatted as dd/MM/yyyy in the default time zone.
 */
package nova.sports.matchcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;


import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.match_center.MatchCenterActivity;
import nova.sports.activity.match_center.coverit.MatchCenterCoveritLiveActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.activity.video.VideoActivity;
import nova.sports.fragment.home.article.ArticleFragment;
import nova.sports.fragment.home.schedule.ScheduleFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match center from the app's start (home, the drawer's entry), a match's details and its
 * live coverage, with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCenterTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with fresh server data.
        AppStart.server();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed.
        AppStart.settle();
    }

    private static MatchCenterActivity openMatchCenter() {
        // Opens the match center through AppStart.drawer on a new home activity, then waits for
        // its first tournament group.
        MatchCenterActivity list = AppStart.drawer(AppStart.home(), -4, 0);
        AppStart.waitFor(() -> list.matchCenterLinearLayout.getChildCount() > 0);
        return list;
    }

    /** Taps the row showing this text in a list and returns the screen it opens. */
    private static <T extends Activity> T tap(Activity from, RecyclerView list, String text) {
        // Rows are bound only once they have been scrolled to, so each position is scrolled,
        // waited for and read in turn; the first row containing the text is used.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            final int position = i;
            AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (AppStart.text(row).contains(text)) {
                row.performClick();
                return AppStart.next(from);
            }
        }
        // No row held the text, so the test fails with it.
        throw new AssertionError("no row " + text);
    }

    private static MatchCenterDetailsActivity loaded(MatchCenterDetailsActivity details) {
        // A non-null adapter means the details have arrived from the server.
        AppStart.waitFor(() -> details.matchCenterDetailsRecyclerView.getAdapter() != null);
        return details;
    }

    /** The header, then each event row prefixed "home:" or "away:" by the side it shows on. */
    private static String shown(MatchCenterDetailsActivity details) {
        // The header is the text of the date view's parent layout.
        StringBuilder out = new StringBuilder(AppStart.text((View) details.matchCenterDateTextView.getParent()));
        RecyclerView events = details.matchCenterDetailsRecyclerView;
        for (int i = 0; i < events.getAdapter().getItemCount(); i++) {
            events.scrollToPosition(i);
            final int position = i;
            AppStart.waitFor(() -> events.findViewHolderForAdapterPosition(position) != null);
            View row = events.findViewHolderForAdapterPosition(i).itemView;
            // A row counts as home when its home team text is visible, and as away otherwise.
            boolean home = row.findViewById(R.id.homeTeamTextView).getVisibility() == View.VISIBLE;
            // Lines are joined by "/" so that each event stays on one line, such as "Fresh
            // Legs/Tired Legs".
            out.append(home ? "home:" : "away:").append(AppStart.text(row).trim().replace('\n', '/')).append('\n');
        }
        return out.toString();
    }

    private static String day(long seconds) {
        // Stored seconds are multiplied by 1000 to get the milliseconds that Date expects.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(seconds * 1000));
    }

    @Test
    public void listsTheMatchesUnderTheirTournamentsWithScoresOrKickOffTimes() {
        String text = AppStart.text(openMatchCenter().matchCenterLinearLayout);
        // Kick-off times are formatted in the default time zone, as the screen shows them.
        String kickOff = new SimpleDateFormat("HH:mm").format(new Date(1781701200L * 1000));
        String finalKickOff = new SimpleDateFormat("HH:mm").format(new Date(1781787600L * 1000));
        // The groups are in the order Cup, Champions League, Super League; matches not yet played
        // show their kick-off time instead of a score.
        assertTrue(text, text.startsWith("Cup\nOlympians\n" + finalKickOff + "\nNorthern Star\n"
                + "Champions League\nOlympians\n3 : 2\nCapital City\nRiver Athletic\n" + kickOff + "\nHarbour FC\nSuper League\n"));
        assertTrue(text, text.contains("Olympians\n2 : 1\nHarbour FC\nNorthern Star\n0 : 0\nMountain United\n"));
    }

    @Test
    public void tappingAMatchShowsItsHeaderAndEventsOnTheirTeamsSide() {
        MatchCenterActivity list = openMatchCenter();
        // Child 2 is the Super League group, the third in the order checked above.
        MatchCenterDetailsActivity details = loaded(tap(list, (RecyclerView) list.matchCenterLinearLayout.getChildAt(2).findViewById(R.id.matchCenterRecyclerView), "Harbour FC"));
        assertEquals(day(1781607600) + "\nEnded\nOlympians\n2 - 1\nHarbour FC\n"
                + "home:Late Winner\nhome:Fresh Legs/Tired Legs\naway:Harbour Forward\naway:Rough Defender\nhome:Nikos Striker\n", shown(details));

        // the goals menu plays the match's goal videos
        FloatingActionButton goal = null;
        // Scans the goals menu's children for the button whose label names this goal.
        for (int i = 0; i < details.goalsFloatingActionsMenu.getChildCount(); i++) {
            View child = details.goalsFloatingActionsMenu.getChildAt(i);
            if (child instanceof FloatingActionButton && "Goal: Late Winner 88'".equals(((FloatingActionButton) child).getLabelText())) {
                goal = (FloatingActionButton) child;
            }
        }
        goal.performClick();
        VideoActivity video = AppStart.next(details);
        // Tapping the goal starts the video screen, which then loads that goal's video path.
        AppStart.waitFor(() -> "http://www.media.example/videos/goal-88.mp4".equals(shadowOf(video.mVideoPlayer).getVideoPath()));
    }

    @Test
    public void aMatchRowInTheHomeScheduleAndAMatchLinkInAnArticleOpenThatMatchsDetails() {
        AppCompatActivity home = AppStart.home();
        // The schedule tab must have an adapter with rows before it is tapped.
        AppStart.waitFor(() -> schedule(home).getAdapter() != null && schedule(home).getAdapter().getItemCount() > 0);
        MatchCenterDetailsActivity details = loaded(tap(home, schedule(home), "Capital City"));
        assertEquals(day(1781614800) + "\nEnded\nOlympians\n3 - 2\nCapital City\nhome:Olympians Hothead\naway:Capital Scorer\n", shown(details));

        // an article of the news tab that links to a match (the cup final)
        details = loaded(tap(home, tab(home, ArticleFragment.class).newsRecyclerView.getRecyclerView(), "Injury update before the final"));
        // A match not yet played shows "- : -" and the status "Not started".
        assertEquals(day(1781787600) + "\nNot started\nOlympians\n- : -\nNorthern Star\n", shown(details));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(AppCompatActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView schedule(AppCompatActivity home) {
        return tab(home, ScheduleFragment.class).scheduleRecyclerView.getRecyclerView();
    }

    @Test
    public void aMatchWithLiveCoverageOffersTheItemThatOpensItsCoveragePage() {
        MatchCenterActivity list = openMatchCenter();
        MatchCenterDetailsActivity details = loaded(tap(list, (RecyclerView) list.matchCenterLinearLayout.getChildAt(2).findViewById(R.id.matchCenterRecyclerView), "Harbour FC"));
        // The coverage item is added to the toolbar menu only after the details have loaded.
        AppStart.waitFor(() -> details.mToolBar.getMenu().findItem(R.id.coveritIsLive) != null);
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(details).clickMenuItem(R.id.coveritIsLive));
        MatchCenterCoveritLiveActivity coverage = AppStart.next(details);
        // The header is stored under the match's betradar id, which the coverage page is asked for.
        assertEquals("http://www.sportsfeed.example/mobile/v3/CoverIt/?Match=90001", shadowOf(coverage.coveritLiveWebView).getLastLoadedUrl());
        assertEquals("Olympians", coverage.nameHomeTeamTextView.getText().toString());
        // The coverage page repeats the match's header, with the home team and score.
        assertEquals("2 - 1", coverage.scoreTextView.getText().toString());
    }

    @Test
    public void aMatchLinkInAnArticleSendsItsIdInMatchIdArticle() {
        // A link in an article sends match_id 0, the id in match_id_article; this match has no coverage.
        Bundle extras = new Bundle();
        // The extra keys are string resources, so they are read from the application before the
        // bundle is built.
        extras.putLong(RuntimeEnvironment.getApplication().getString(R.string.match_id), 0);
        extras.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.isMatchArticle), true);
        extras.putLong(RuntimeEnvironment.getApplication().getString(R.string.match_id_article), 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCenterDetailsActivity.class).putExtras(extras);
        // setup() takes the activity through create, start and resume, as a real launch would.
        MatchCenterDetailsActivity details = loaded(Robolectric.buildActivity(MatchCenterDetailsActivity.class, intent).setup().get());
        // The id 4 from match_id_article chose the match, since match_id was 0.
        assertEquals(day(1781694000) + "\nNot started\nHarbour FC\n- : -\nNorthern Star\n", shown(details));
        // Without coverage, the toolbar gets no coverage item.
        assertNull(details.mToolBar.getMenu().findItem(R.id.coveritIsLive));
    }

    @Test
    public void withNoConnectionTheDetailsScreenShowsTheNoInternetMessage() {
        MatchCenterActivity list = openMatchCenter();
        // The connection is cut after the list has loaded, so only the details request fails.
        AppStart.offline();
        // Child 1 is the Champions League group, which holds the Capital City match.
        MatchCenterDetailsActivity details = tap(list, (RecyclerView) list.matchCenterLinearLayout.getChildAt(1).findViewById(R.id.matchCenterRecyclerView), "Capital City");
        assertEquals(View.VISIBLE, details.errorTextView.getVisibility());
        assertEquals(details.getString(R.string.no_internet), details.errorTextView.getText().toString());
        assertEquals(View.GONE, details.networkingProgressRelativeLayout.getVisibility());
        // No adapter is set, because no details arrived.
        assertNull(details.matchCenterDetailsRecyclerView.getAdapter());
    }
}
