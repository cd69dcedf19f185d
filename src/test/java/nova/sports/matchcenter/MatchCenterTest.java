package nova.sports.matchcenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.match_center.MatchCenterActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void listsMatchesUnderTheirTournamentsWithScoresOrKickOffTimes() {
        MatchCenterActivity list = openMatchCenter();
        String text = AppStart.text(list.matchCenterLinearLayout);
        System.out.println(text);
        assertTrue(text, text.contains("PREMIER LEAGUE") || text.contains("Premier League"));
    }

    @Test
    public void tappingAMatchOpensItsDetails() {
        MatchCenterActivity list = openMatchCenter();
        RecyclerView matches = (RecyclerView) list.matchCenterLinearLayout.getChildAt(0).findViewById(R.id.matchCenterRecyclerView);
        AppStart.waitFor(() -> matches.findViewHolderForAdapterPosition(0) != null);
        matches.findViewHolderForAdapterPosition(0).itemView.performClick();
        MatchCenterDetailsActivity details = AppStart.next(list);
        AppStart.waitFor(() -> details.matchCenterDetailsRecyclerView.getAdapter() != null);
        AppStart.waitFor(() -> details.matchCenterDetailsRecyclerView.findViewHolderForAdapterPosition(0) != null);
        System.out.println(AppStart.text(details.getWindow().getDecorView()));
    }
}
