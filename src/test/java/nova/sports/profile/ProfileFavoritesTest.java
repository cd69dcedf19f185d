/*
 * Robolectric tests of the profile screen's favourite teams tab and of the chooser that goes from
 * competition to team. Each test seeds the account's selectedTeams array in Data.accounts before
 * logging in through LoggedIn. It then turns the pager to the tab, waits for team names in the
 * list text, and acts on rows taken with row. It checks both the server array and the shown list.
 * In the chooser test, LoggedIn.next builds each started activity and results are passed back by
 * hand with receiveResult.
 */
package nova.sports.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.server.Data;

import static nova.sports.profile.LoggedIn.EMAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourite teams tab of the profile screen and the choice of teams by competition. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFavoritesTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void favouritesTabListsTheServerTeamsAndASwipedDeleteRemovesItThere() {
        JsonArray chosen = new JsonArray();
        chosen.add(51);
        chosen.add(56);
        // The seeded ids go in before login, so the tab loads them from the server.
        Data.accounts.get(EMAIL).add("selectedTeams", chosen);
        ProfileActivity profile = LoggedIn.logIn().get();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(1);
        SuperRecyclerView list = profile.findViewById(R.id.profileFavoritesRecyclerView);
        AppStart.waitFor(() -> AppStart.text(list).contains("Capital City"));
        assertTrue(AppStart.text(list).contains("Olympians"));

        // The delete button is taken at adapter position 1; the offline test uses the same
        // position with a single team, so position 0 is not a team row.
        row(list, 1).findViewById(R.id.deleteImageButton).performClick();
        // Both the server array, down to [56], and the list without "Olympians" are awaited.
        AppStart.waitFor(() -> "[56]".equals(Data.accounts.get(EMAIL).get("selectedTeams").toString()));
        AppStart.waitFor(() -> !AppStart.text(list).contains("Olympians"));
    }

    @Test
    public void offlineADeleteKeepsTheTeamOnTheServerAndSaysSo() {
        JsonArray chosen = new JsonArray();
        chosen.add(51);
        Data.accounts.get(EMAIL).add("selectedTeams", chosen);
        ProfileActivity profile = LoggedIn.logIn().get();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(1);
        SuperRecyclerView list = profile.findViewById(R.id.profileFavoritesRecyclerView);
        AppStart.waitFor(() -> AppStart.text(list).contains("Olympians"));

        // Going offline only after the list has loaded makes the delete request itself fail.
        AppStart.offline();
        row(list, 1).findViewById(R.id.deleteImageButton).performClick();
        AppStart.waitFor(() -> AppStart.text(profile.getWindow().getDecorView()).contains(profile.getString(R.string.no_internet)));
        // A failed delete leaves both the row and the server's [51] as they were.
        assertTrue(AppStart.text(list).contains("Olympians"));
        assertEquals("[51]", Data.accounts.get(EMAIL).get("selectedTeams").toString());
    }

    @Test
    public void chosenTeamsOfACompetitionAreStoredOnTheServerAndListed() {
        JsonArray chosen = new JsonArray();
        chosen.add(56);
        Data.accounts.get(EMAIL).add("selectedTeams", chosen);
        // The home activity is kept because its favourites footer is checked at the end.
        Activity home = AppStart.home();
        ActivityController<ProfileActivity> controller = LoggedIn.logIn(home);
        ProfileActivity profile = controller.get();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(1);
        SuperRecyclerView favourites = profile.findViewById(R.id.profileFavoritesRecyclerView);
        AppStart.waitFor(() -> AppStart.text(favourites).contains("Capital City"));
        profile.findViewById(R.id.selectAllTeamsRelativeLayout).performClick();
        Intent[] sent = new Intent[1];
        // next returns a controller, and get() takes the competitions activity from it; sent is
        // not read afterwards.
        Activity competitions = LoggedIn.next(profile, sent).get();
        SuperRecyclerView competitionList = competitions.findViewById(R.id.allCompetitionsRecyclerView);
        AppStart.waitFor(() -> AppStart.text(competitionList).contains("Basket League"));

        row(competitionList, 0).performClick();
        Intent[] teamsIntent = new Intent[1];
        Activity teams = LoggedIn.next(competitions, teamsIntent).get();
        SuperRecyclerView teamList = teams.findViewById(R.id.allTeamsRecyclerView);
        AppStart.waitFor(() -> AppStart.text(teamList).contains("Mountain United"));
        // Teams already chosen are left out of the chooser.
        assertFalse(AppStart.text(teamList).contains("Capital City"));
        // A tap on the check box of row 1 and a click on row 2 each select a team, and the done
        // menu item saves them.
        row(teamList, 1).findViewById(R.id.checkBoxTeam).performClick();
        row(teamList, 2).performClick();
        shadowOf(teams).clickMenuItem(R.id.done);

        AppStart.waitFor(teams::isFinishing);
        // The two new picks join the existing 56, and the array shows them in ascending order.
        assertEquals("[52,53,56]", Data.accounts.get(EMAIL).get("selectedTeams").toString());
        // The teams screen's result code is delivered to the competitions screen by hand, which
        // then finishes.
        shadowOf(competitions).receiveResult(teamsIntent[0], shadowOf(teams).getResultCode(), null);
        assertTrue(competitions.isFinishing());
        // A pause and resume makes the profile reload its favourites, listed here with the new
        // teams before "Capital City".
        controller.pause().resume();
        AppStart.waitFor(() -> AppStart.text(favourites).contains("Harbour FC\nNorthern Star\nCapital City"));
        shadowOf(home).receiveResult(new Intent(home, ProfileActivity.class), Activity.RESULT_CANCELED, null);
        // Home receives a canceled result from the profile, yet its footer lists all three teams,
        // one per line.
        assertEquals("Harbour FC\nNorthern Star\nCapital City\n", AppStart.text(home.findViewById(R.id.favoriteTeamsFooterLinearLayout)));
    }

    @Test
    public void loggedOutTheFavouritesTabAsksToLogInAndSettingsHideThePushList() {
        ProfileActivity profile = LoggedIn.profile().get();
        ViewPager pager = profile.findViewById(R.id.pager);
        // Page 2 is the settings tab; its push list must exist before visibility is read.
        pager.setCurrentItem(2);
        AppStart.waitFor(() -> profile.findViewById(R.id.pushNotificationSettingsRecyclerView) != null);

        // Logged out, the login prompt shows, and both the team chooser entry and the push list
        // are hidden.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.noLoginLayout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.selectAllTeamsRelativeLayout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.pushNotificationSettingsRecyclerView).getVisibility());
    }

    static View row(SuperRecyclerView list, int position) {
        // The holder is null until the position is laid out, so the lookup waits for it.
        AppStart.waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.getRecyclerView().findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }
}
