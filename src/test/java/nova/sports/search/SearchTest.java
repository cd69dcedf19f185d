/*
 * Opens search from the home screen's menu item and types terms into the search field. It then
 * reads the article and video lists, the "No results" and no-connection messages, and the video
 * table. Matches are judged by which sample titles contain the typed term. The last test seeds a
 * video row and checks that two searches leave only the latest search's video while the seeded row
 * stays.
 */
package nova.sports.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.home.HomeActivity;
import nova.sports.activity.search.SearchActivity;
import nova.sports.database.home.VideoTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search articles and videos, from the home screen's search item. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void start() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    /**
     * Clicks the home activity's search menu item through its shadow and returns the activity that
     * click started.
     */
    private static SearchActivity openSearch() {
        HomeActivity home = AppStart.home();
        shadowOf(home).clickMenuItem(R.id.search);
        return AppStart.next(home);
    }

    private static RecyclerView list(Activity activity, int id) {
        // The adapter and row views live on SuperRecyclerView's inner RecyclerView, so the tests
        // work with that.
        return ((SuperRecyclerView) activity.findViewById(id)).getRecyclerView();
    }

    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.searchEditText)).setText(text);
    }

    /**
     * The whole window's text, used for messages that sit outside the two lists.
     */
    private static String screen(Activity activity) {
        return AppStart.text(activity.getWindow().getDecorView());
    }

    @Test
    public void aTermListsTheMatchingArticlesAndVideosAndAMatchOpens() {
        SearchActivity search = openSearch();
        type(search, "der");
        // Both adapters are awaited because the two lists are filled separately and either may
        // come first.
        AppStart.waitFor(() -> list(search, R.id.newsRecyclerView).getAdapter() != null && list(search, R.id.videoRecyclerView).getAdapter() != null);
        String articles = AppStart.text(list(search, R.id.newsRecyclerView));
        String videos = AppStart.text(list(search, R.id.videoRecyclerView));
        assertTrue(articles, articles.contains("Derby day in Athens"));
        // "der" occurs in "Derby day in Athens" but not in "Cup final preview", so only the first
        // may be listed.
        assertFalse(articles, articles.contains("Cup final preview"));
        assertTrue(videos, videos.contains("Derby highlights"));
        assertFalse(videos, videos.contains("Goal of the week"));

        list(search, R.id.newsRecyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("nova.sports.activity.article.ArticleInnerActivity", AppStart.nextName(search));
    }

    @Test
    public void videosOnlyIsNotNoResultsAndNothingFoundSaysSo() {
        SearchActivity search = openSearch();
        type(search, "dunk");
        AppStart.waitFor(() -> list(search, R.id.videoRecyclerView).getAdapter() != null && list(search, R.id.videoRecyclerView).getAdapter().getItemCount() == 1);
        assertTrue(AppStart.text(list(search, R.id.videoRecyclerView)).contains("Basketball dunk contest"));
        // A single video with no articles still counts as a result, so the "No results" message
        // must not appear.
        assertFalse(screen(search).contains("No results"));

        type(search, "zzzz");
        AppStart.waitFor(() -> screen(search).contains("No results"));
    }

    @Test
    public void withNoConnectionTheScreenSaysSo() {
        SearchActivity search = openSearch();
        // Going offline only after the screen has opened means that the search itself is what
        // meets the missing connection.
        AppStart.offline();
        type(search, "derby");
        AppStart.waitFor(() -> screen(search).contains("No internet connection"));
    }

    @Test
    public void searchingKeepsTheTeamVideosAndReplacesTheLastSearch() {
        SearchActivity search = openSearch();
        VideoTable team = new VideoTable();
        team.videoTitle = "Team clip";
        // A seeded row that is not itself a search result.
        team.isLead = 9;
        team.save();

        type(search, "derby");
        AppStart.waitFor(() -> VideoTable.getSearchVideo().size() == 1);
        type(search, "goal");
        // The title is checked as well, because a size of one already held after the first search.
        AppStart.waitFor(() -> VideoTable.getSearchVideo().size() == 1 && VideoTable.getSearchVideo().get(0).videoTitle.equals("Goal of the week"));
        // The seeded row must survive both searches.
        assertEquals(1, VideoTable.getArticleTeamsVideo().size());
    }
}
