package nova.sports.matchcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchCenterTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    private static MatchCenterActivity openMatchCenter() {
        MatchCenterActivity list = Robolectric.buildActivity(MatchCenterActivity.class).setup().get();
        AppStart.waitFor(() -> list.matchCenterLinearLayout.getChildCount() > 0);
        return list;
    }

    /** The details screen as a caller opens it (the four extras every caller sends). */
    private static MatchCenterDetailsActivity openDetails(long matchId, boolean isMatchArticle, long matchIdArticle) {
        Bundle extras = new Bundle();
        extras.putLong(RuntimeEnvironment.getApplication().getString(R.string.match_id), matchId);
        extras.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.isMatchCenter), false);
        extras.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.isMatchArticle), isMatchArticle);
        extras.putLong(RuntimeEnvironment.getApplication().getString(R.string.match_id_article), matchIdArticle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCenterDetailsActivity.class).putExtras(extras);
        MatchCenterDetailsActivity details = Robolectric.buildActivity(MatchCenterDetailsActivity.class, intent).setup().get();
        AppStart.waitFor(() -> details.matchCenterDetailsRecyclerView.getAdapter() != null);
        return details;
    }

    /** The text of each event row, prefixed "home:" or "away:" by the side it shows on. */
    private static String events(MatchCenterDetailsActivity details) {
        RecyclerView events = details.matchCenterDetailsRecyclerView;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < events.getAdapter().getItemCount(); i++) {
            events.scrollToPosition(i);
            final int position = i;
            AppStart.waitFor(() -> events.findViewHolderForAdapterPosition(position) != null);
            View row = events.findViewHolderForAdapterPosition(i).itemView;
            boolean home = row.findViewById(R.id.homeTeamTextView).getVisibility() == View.VISIBLE;
            out.append(home ? "home:" : "away:").append(AppStart.text(row).trim().replace('\n', '/')).append('\n');
        }
        return out.toString();
    }

    @Test
    public void listsMatchesUnderTheirTournamentsWithScoresOrKickOffTimes() {
        String text = AppStart.text(openMatchCenter().matchCenterLinearLayout);
        String kickOff = new SimpleDateFormat("HH:mm").format(new Date(1797458400L * 1000));
        assertEquals("Premier League\nHarbour City\n2 : 1\nNorthern Rovers\nValley United\n" + kickOff + "\nCoastal Athletic\n"
                + "Cup\nMountain FC\n0 : 1\nRiver Town\n", text);
    }

    @Test
    public void tappingAMatchShowsItsHeaderAndEventsOnTheirTeamsSide() {
        MatchCenterActivity list = openMatchCenter();
        RecyclerView matches = (RecyclerView) list.matchCenterLinearLayout.getChildAt(0).findViewById(R.id.matchCenterRecyclerView);
        AppStart.waitFor(() -> matches.findViewHolderForAdapterPosition(0) != null);
        matches.findViewHolderForAdapterPosition(0).itemView.performClick();
        MatchCenterDetailsActivity details = AppStart.next(list);
        AppStart.waitFor(() -> details.matchCenterDetailsRecyclerView.getAdapter() != null);

        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date(1797447600L * 1000));
        assertEquals(date + "\nEnded\nHarbour City\n2 - 1\nNorthern Rovers\n", AppStart.text((View) details.matchCenterDateTextView.getParent()));
        assertEquals("home:Late Winner\nhome:Fresh Legs/Tired Legs\naway:Rovers Forward\naway:Rough Defender\nhome:Nikos Striker\n", events(details));
    }

    @Test
    public void aMatchWithLiveCoverageOffersTheItemThatOpensItsCoveragePage() {
        MatchCenterDetailsActivity details = openDetails(9001, false, 9001);
        AppStart.waitFor(() -> details.mToolBar.getMenu().findItem(R.id.coveritIsLive) != null);
        assertTrue(shadowOf(details).clickMenuItem(R.id.coveritIsLive));
        MatchCenterCoveritLiveActivity coverage = AppStart.next(details);
        assertEquals("http://www.sportsfeed.example/mobile/v3/CoverIt/?Match=9001", shadowOf(coverage.coveritLiveWebView).getLastLoadedUrl());
        assertEquals("Harbour City", coverage.nameHomeTeamTextView.getText().toString());
        assertEquals("2 - 1", coverage.scoreTextView.getText().toString());
    }

    @Test
    public void aMatchLinkInAnArticleSendsItsIdInMatchIdArticle() {
        // A link in an article sends match_id 0 and the match's own id (not its betradar id).
        MatchCenterDetailsActivity details = openDetails(0, true, 502);
        assertEquals("Valley United", details.nameHomeTeamTextView.getText().toString());
        assertEquals("Coastal Athletic", details.nameForeignTeamTextView.getText().toString());
        assertEquals("- : -", details.scoreTextView.getText().toString());
        assertEquals(0, details.matchCenterDetailsRecyclerView.getAdapter().getItemCount());
        // No live coverage for this match: no menu item.
        assertNull(details.mToolBar.getMenu().findItem(R.id.coveritIsLive));
    }

    @Test
    public void withNoConnectionTheDetailsScreenShowsTheNoInternetMessage() {
        AppStart.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCenterDetailsActivity.class);
        MatchCenterDetailsActivity details = Robolectric.buildActivity(MatchCenterDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, details.errorTextView.getVisibility());
        assertEquals(details.getString(R.string.no_internet), details.errorTextView.getText().toString());
        assertEquals(View.GONE, details.networkingProgressRelativeLayout.getVisibility());
        assertNull(details.matchCenterDetailsRecyclerView.getAdapter());
    }
}
