/*
 * Drives the home screen's drawer end to end under Robolectric against the server data in Data. It
 * checks the entries the drawer lists and what picking a category, a competition, a team or the
 * favourite-teams footer puts into the news and schedule tabs. It also checks which screens the
 * fixed entries start, the profile header's round trip, the companion-app dialog and the offline
 * state. openHome fills the shared home field and waits for both the drawer and the news tab, and
 * every helper finds its fragments through that field. Entries are read from the drawer's
 * ExpandableListView adapter and tapped by flat list position, and tab text is read after moving
 * the ViewPager to the tab's "position" argument.
 */
package nova.sports.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.adapter.category.CategoryRecyclerViewAdapter;
import nova.sports.database.common.ArticleInnerModel;
import nova.sports.database.home.ArticleTable;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;
import nova.sports.fragment.category.CategoryFragment;
import nova.sports.fragment.home.article.ArticleFragment;
import nova.sports.fragment.home.blog.BlogFragment;
import nova.sports.fragment.home.schedule.ScheduleFragment;
import nova.sports.profile.LoggedIn;
import nova.sports.server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer from the app's start, with the backend stand-in: its entries, the feeds of a
 * category, competition, team and the favourite teams, the screens it opens, and no connection.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    /**
     * The activity under test; openHome or a test assigns it, and every helper reads it, so no
     * helper may run before it is set.
     */
    private AppCompatActivity home;

    @Before
    public void setUp() {
        // Runs before every test, so each test edits the Data objects after this and before it
        // opens home.
        AppStart.server();
    }

    @After
    public void settle() {
        // Runs after every test, including failed ones, because JUnit always calls @After methods.
        AppStart.settle();
    }

    @Test
    public void listsTheServersCategoriesAndTheFixedEntries() {
        openHome();
        List<String> entries = entries();
        // Server category names are written out, while the fixed entries are looked up by string
        // resource, so those checks follow whatever text the resources hold.
        for (String name : new String[]{"Home", "Football", "Basketball", "Tennis", "Web TV", home.getString(R.string.web_tv_on_demand_category),
                home.getString(R.string.web_tv_shows_category), home.getString(R.string.match_center_category), home.getString(R.string.blog_category),
                home.getString(R.string.tv_guide_category), home.getString(R.string.newspaper_category), home.getString(R.string.competition_category), "Teams"}) {
            // The message carries the whole entry list, so a failure shows what the drawer did
            // hold.
            assertTrue(name + " in " + entries, entries.contains(name));
        }
        // Only this pair is checked for order: the server's last sport comes before the first
        // fixed entry.
        assertTrue(entries.indexOf("Tennis") < entries.indexOf("Web TV"));
    }

    @Test
    public void aCategoryShowsItsArticlesOnlyAndPages() {
        openHome();
        pick("Football");
        // The first article title marks the category's first page as landed.
        AppStart.waitFor(() -> news().contains("Football: 1 things we learned"));
        assertEquals("Football", home.getSupportActionBar().getTitle());
        // shown returns -1 as soon as one title lacks the prefix, so a positive count means only
        // Football articles are listed.
        assertTrue(shown("Football: ") > 0);

        // Each poll scrolls the news list 10000 pixels down to reach its end, repeating until
        // paging has brought the category to 12 articles.
        AppStart.waitFor(() -> {
            newsList().getRecyclerView().scrollBy(0, 10000);
            return shown("Football: ") == 12;
        });

        // refreshing the blog tab fetches the home feed again; the news tab keeps the category
        Data.object("home").getAsJsonArray("leadsBlogNews").get(0).getAsJsonObject().addProperty("title", "Blog: new post");
        // onRefresh is called on the fragment directly instead of through a swipe.
        fragment(BlogFragment.class).onRefresh();
        AppStart.waitFor(() -> tab(BlogFragment.class).contains("Blog: new post"));
        // Still 12 Football articles, so refreshing the blog tab left the news tab's category feed
        // and paging in place.
        assertEquals(12, shown("Football: "));
    }

    @Test
    public void aCompetitionAndATeamShowTheirArticlesAndMatches() {
        openHome();
        pick(home.getString(R.string.competition_category));
        // The first dialog lists competitions; the second lists the chosen competition itself and
        // its teams, and picking the competition's own name selects all of it.
        choose("Super League");
        choose("Super League");
        AppStart.waitFor(() -> news().contains("Super League: Olympians v Harbour FC, part 1"));
        // Exactly four articles, and all of them carry the competition's prefix, since any other
        // title would make shown return -1.
        assertEquals(4, shown("Super League: "));
        // the schedule: each day's header over all of that day's matches of the competition
        String schedule = tab(ScheduleFragment.class);
        // Matches of another competition are left out of the schedule.
        assertFalse(schedule.contains("CHAMPIONS LEAGUE"));
        // A SUPER LEAGUE header appears again after the first 0 : 0 score, so a later day repeats
        // the tournament header over its own matches.
        assertTrue(schedule.lastIndexOf("SUPER LEAGUE") > schedule.indexOf("0 : 0"));

        pick(home.getString(R.string.competition_category));
        choose("Super League");
        // This time the second dialog's team entry is picked instead of the competition.
        choose("Northern Star");
        AppStart.waitFor(() -> news().contains("Super League: Northern Star notes 1"));
        assertEquals(2, shown("Super League: Northern Star"));
        assertEquals("Northern Star", home.getSupportActionBar().getTitle());
        // The team's schedule leaves out matches of clubs it did not play.
        assertFalse(tab(ScheduleFragment.class).contains("Capital City"));
    }

    @Test
    public void theFavouritesEntryShowsTheFavouriteTeamsArticles() {
        // Two team ids are written into the server account before home opens, so logging in brings
        // them down as favourites.
        JsonArray chosen = new JsonArray();
        chosen.add(53);
        chosen.add(56);
        Data.accounts.get(LoggedIn.EMAIL).add("selectedTeams", chosen);
        openHome();
        LoggedIn.logIn(home);
        // The local favourites table must hold both teams before the footer is tapped, or the feed
        // would be built from fewer teams.
        AppStart.waitFor(() -> ProfileFavoriteTable.getAllFavoriteTeamsList().size() == 2);
        drawer().getView().findViewById(R.id.favoriteTeamsFooterLinearLayout).performClick();
        AppStart.waitFor(() -> news().contains("Super League: Northern Star notes 1"));
        // With two prefixes, shown counts titles starting with either one, so the 4 are the two
        // teams' articles together.
        assertEquals(4, shown("Super League: Northern Star", "Champions League: group night"));
        assertEquals(home.getString(R.string.favorite_teams_category), home.getSupportActionBar().getTitle());
    }

    @Test
    public void theFixedEntriesOpenTheirScreens() {
        openHome();
        // Each pair is a drawer label and the class name of the activity that tapping it should
        // start.
        String[][] screens = {
                {home.getString(R.string.match_center_category), "nova.sports.activity.match_center.MatchCenterActivity"},
                {home.getString(R.string.blog_category), "nova.sports.activity.blog.BlogActivity"},
                {home.getString(R.string.newspaper_category), "nova.sports.activity.newspaper.NewspaperActivity"},
                {home.getString(R.string.tv_guide_category), "nova.sports.activity.guide.GuideActivity"}};
        for (String[] screen : screens) {
            pick(screen[0]);
            // Each pick is checked at once, before the next entry is tapped.
            assertEquals(screen[1], AppStart.nextName(home));
        }
    }

    @Test
    public void theProfileHeaderOpensTheProfileAndItsReturnRefreshesTheDrawer() {
        openHome();
        ExpandableListView list = (ExpandableListView) drawer().getView().findViewById(R.id.recycler_view);
        // The first child view of the list is the profile header.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("nova.sports.activity.profile.ProfileActivity", profile.intent.getComponent().getClassName());
        // The profile screen is started for a result with request code 5, and the test feeds the
        // result back below.
        assertEquals(5, profile.requestCode);

        // A logged-in profile is stored while the profile screen is open, as if the user had
        // signed in there.
        signIn();
        // Even a cancelled result makes the drawer reload the profile, and the stored name then
        // shows in it.
        shadowOf(home).receiveResult(profile.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppStart.text(drawer().getView()).contains("Ada Lovelace"));
    }

    @Test
    public void theCompanionAppTileLeadsToItsStorePage() {
        openHome();
        // The tile opens a MaterialDialog, and its positive button is pressed on the next line.
        drawer().getView().findViewById(R.id.placeholderNovasportsRelativeLayout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the store URL resource followed by the package name resource.
        assertEquals(home.getString(R.string.google_play_url) + home.getString(R.string.package_nova_sports), store.getDataString());
    }

    @Test
    public void withoutConnectionTheDrawerLeavesItsLoadingState() {
        // The connection is cut before home is created, so the drawer's first load fails.
        AppStart.offline();
        home = (AppCompatActivity) AppStart.home();
        // The condition is true at once, so this call waits only for whatever waitFor runs before
        // its first check.
        AppStart.waitFor(() -> true);
        assertEquals(View.GONE, drawer().getView().findViewById(R.id.networkingCategoryRelativeLayout).getVisibility());
        // No categories arrived, so the entry list is empty, whether the adapter is null or has no
        // groups.
        assertTrue(entries().isEmpty());
    }

    // ============================================================================================

    private void openHome() {
        home = (AppCompatActivity) AppStart.home();
        // Both the drawer's server categories and the news tab's first article must be in before
        // any test acts.
        AppStart.waitFor(() -> entries().contains("Football") && news().contains("Derby ends level"));
    }

    private void signIn() {
        // Writes a logged-in profile row straight to the local table, with a session token the
        // server issues for this e-mail.
        ProfileTable profile = new ProfileTable();
        profile.isLoggedIn = 1;
        profile.firstName = "Ada";
        profile.lastName = "Lovelace";
        profile.email = "ada@example.com";
        profile.picture = "";
        profile.sessionToken = Data.signIn(profile.email);
        profile.save();
    }

    private CategoryFragment drawer() {
        return fragment(CategoryFragment.class);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The titles of the drawer's entries and section headers, in order. */
    private List<String> entries() {
        List<String> names = new ArrayList<>();
        // The adapter is null until the drawer has data, and the loop guard then leaves the list
        // empty.
        CategoryRecyclerViewAdapter adapter = (CategoryRecyclerViewAdapter) ((ExpandableListView) drawer().getView().findViewById(R.id.recycler_view)).getExpandableListAdapter();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) names.add(adapter.getCategoryData().get(i).getTitle().toString());
        return names;
    }

    /** Taps the drawer's entry with that name. */
    private void pick(String name) {
        ExpandableListView list = (ExpandableListView) drawer().getView().findViewById(R.id.recycler_view);
        // The name must be an entry; its index is the group position in the adapter.
        int group = entries().indexOf(name);
        // performItemClick takes a flat list position, so the group is packed first and then
        // converted; with expanded groups, flat and group positions differ.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
    }

    /** Taps the item of the open list dialog with that text, once the dialog is up. */
    private void choose(String item) {
        // Waits for a showing dialog that already lists the item, so a second choose call does not
        // tap the dialog from the step before.
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems().contains(item));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Rows exist only after layout, and findViewHolderForAdapterPosition returns null until
        // then.
        AppStart.waitFor(() -> dialog.getRecyclerView().getChildCount() > 0);
        // The item's index in the dialog's items is also its adapter position.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(dialog.getItems().indexOf(item)).itemView.performClick();
    }

    /** How many articles the news tab lists, when all their titles start so; -1 if it lists others too. */
    private int shown(String... starts) {
        // Counts the articles held by ArticleInnerModel, which the news tab lists, not the rows
        // that are currently on screen.
        int count = 0;
        for (ArticleTable article : ArticleInnerModel.getInstance(home).getArticles()) {
            // Only the first and last prefixes are compared; with one prefix both are the same,
            // and shown("A", "B") counts titles starting with A or B.
            if (!article.title.startsWith(starts[0]) && !article.title.startsWith(starts[starts.length - 1])) return -1;
            count++;
        }
        return count;
    }

    private SuperRecyclerView newsList() {
        return (SuperRecyclerView) fragment(ArticleFragment.class).getView().findViewById(R.id.newsRecyclerView);
    }

    private String news() {
        return tab(ArticleFragment.class);
    }

    /**
     * Moves the pager to the tab's "position" argument so its view is current, then returns the
     * tab's text after a wait.
     */
    private String tab(Class<? extends Fragment> type) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(fragment(type).getArguments().getInt("position"));
        AppStart.waitFor(() -> true);
        return AppStart.text(fragment(type).getView());
    }
}
