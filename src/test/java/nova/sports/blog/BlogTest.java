/*
 * Robolectric tests of the blog screen reached from the home drawer: paging, pull-to-refresh,
 * opening a post, the bloggers filter and error states. openBlog() waits for the drawer to list
 * the blog category, optionally goes offline, clicks that group and returns the next started
 * activity. tab() finds a fragment by type in the activity's fragment manager, and
 * famous()/latest() reach each tab's list through it. count() reports -1 while a list has no
 * adapter, so waits keep polling. Tests edit Data's "blog" JSON before or during a run to change
 * what the screens receive.
 */
package nova.sports.blog;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.article.BlogInnerActivity;
import nova.sports.activity.blog.BlogActivity;
import nova.sports.activity.home.HomeActivity;
import nova.sports.adapter.category.CategoryRecyclerViewAdapter;
import nova.sports.database.home.ArticleTable;
import nova.sports.fragment.blog.famous.BlogFamousFragment;
import nova.sports.fragment.blog.latest.BlogLatestFragment;
import nova.sports.fragment.inner.inner_blog.BlogInnerFragment;
import nova.sports.server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blog section, its famous and latest tabs and the bloggers filter. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    @Before
    public void start() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    private static BlogActivity openBlog() {
        return openBlog(false);
    }

    /** Taps the drawer's Blogs entry (going offline first, if asked). */
    private static BlogActivity openBlog(boolean offline) {
        HomeActivity home = AppStart.home();
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.recycler_view);
        String blogs = home.getString(R.string.blog_category);
        List<String> entries = new ArrayList<>();
        // The list is rebuilt on every poll so a partially loaded adapter leaves no stale titles.
        // The same list later supplies the group index.
        AppStart.waitFor(() -> {
            entries.clear();
            if (drawer.getExpandableListAdapter() != null) {
                for (CategoryRecyclerViewAdapter.Section entry : ((CategoryRecyclerViewAdapter) drawer.getExpandableListAdapter()).getCategoryData()) entries.add(entry.getTitle().toString());
            }
            return entries.contains(blogs);
        });
        // Going offline only after the drawer has loaded makes just the blog screen's own requests
        // fail.
        if (offline) AppStart.offline();
        int group = entries.indexOf(blogs);
        // ExpandableListView clicks take flat list positions, so the group index is packed and
        // then converted before clicking.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        return AppStart.next(home);
    }

    private static <T extends Fragment> T tab(BlogActivity blog, Class<T> type) {
        for (Fragment f : blog.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        // Fails with the tab's class name when no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName());
    }

    private static SuperRecyclerView famous(BlogActivity blog) {
        return tab(blog, BlogFamousFragment.class).blogFamousRecyclerView;
    }

    private static SuperRecyclerView latest(BlogActivity blog) {
        return tab(blog, BlogLatestFragment.class).blogLatestRecyclerView;
    }

    private static int count(SuperRecyclerView list) {
        // -1 tells an absent adapter apart from an empty list (0).
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void waitForLists(BlogActivity blog) {
        // 10 is the size of the first page in both tabs.
        AppStart.waitFor(() -> count(famous(blog)) == 10 && count(latest(blog)) == 10);
    }

    @Test
    public void theTabsListPagesRefreshAndOpenAPost() {
        BlogActivity blog = openBlog();
        waitForLists(blog);
        assertTrue(AppStart.text(famous(blog)).contains("Anna on transfer rumours")); // most comments first
        assertTrue(AppStart.text(latest(blog)).startsWith("Carla Pundit\nCarla on fans")); // newest first

        // Scrolling to the last item of the first page must load the next page, bringing the count
        // to 20.
        latest(blog).getRecyclerView().scrollToPosition(9);
        AppStart.waitFor(() -> count(latest(blog)) == 20);

        // The deep copy keeps every other field of the first post without sharing its JsonObject.
        // The large publication_date puts it first in the newest-first latest tab.
        JsonObject post = Data.object("blog").getAsJsonArray("posts").get(0).deepCopy().getAsJsonObject();
        post.addProperty("title", "A brand new post");
        post.addProperty("publication_date", 1900000000L);
        Data.object("blog").getAsJsonArray("posts").add(post);
        tab(blog, BlogLatestFragment.class).onRefresh();
        // After a refresh the count drops back to 10, so the refresh reloads only the first page.
        AppStart.waitFor(() -> count(latest(blog)) == 10 && AppStart.text(latest(blog)).contains("A brand new post"));

        latest(blog).getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        BlogInnerActivity inner = AppStart.next(blog);
        ViewPager pager = (ViewPager) inner.findViewById(R.id.pager);
        // instantiateItem returns the pager's fragment for page 0, giving access to its article
        // list.
        RecyclerView text = ((BlogInnerFragment) pager.getAdapter().instantiateItem(pager, 0)).newsArticleRecyclerView;
        text.scrollToPosition(2); // below the header and the summary row
        AppStart.waitFor(() -> text.findViewHolderForAdapterPosition(2) != null);
        assertTrue(AppStart.text(text.findViewHolderForAdapterPosition(2).itemView).contains("Anna thinks derby decides the season."));
    }

    private static void switchAnna(BlogActivity blog) {
        shadowOf(blog).clickMenuItem(R.id.bloggers);
        RecyclerView bloggers = (RecyclerView) blog.findViewById(R.id.bloggersRecyclerView);
        AppStart.waitFor(() -> bloggers.getAdapter() != null && bloggers.findViewHolderForAdapterPosition(1) != null);
        assertTrue(AppStart.text(bloggers).contains("Anna Writer"));
        // Toggles the switch in row 1. The tests expect that row to be Anna's, since her posts
        // vanish and return.
        bloggers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.isEnabledSwitch).performClick();
        shadowOf(blog).clickMenuItem(R.id.done);
        // Pressing done must hide the bloggers list.
        assertEquals(View.GONE, bloggers.getVisibility());
    }

    private static boolean annaListed() {
        // Checks the stored ArticleTable rows, so the filter is verified in local data as well as
        // on screen.
        for (ArticleTable post : ArticleTable.getBlogLatestArticles()) if (post.author.equals("Anna Writer")) return true;
        return false;
    }

    @Test
    public void aBloggerSwitchedOffLeavesTheListsAndComesBack() {
        BlogActivity blog = openBlog();
        waitForLists(blog);
        assertTrue(annaListed());

        switchAnna(blog);
        // With Anna off, the famous tab must lead with Bob and her posts must leave storage. The
        // second toggle below restores both.
        AppStart.waitFor(() -> AppStart.text(famous(blog)).startsWith("Bob Columnist\nBob on cup final") && !annaListed());

        switchAnna(blog);
        AppStart.waitFor(() -> AppStart.text(famous(blog)).startsWith("Anna Writer\nAnna on transfer rumours") && annaListed());
    }

    @Test
    public void withNoConnectionTheTabsShowTheErrorState() {
        BlogActivity blog = openBlog(true);
        AppStart.waitFor(() -> famous(blog).getEmptyView().getVisibility() == View.VISIBLE && latest(blog).getEmptyView().getVisibility() == View.VISIBLE);
        // Once the error state shows, the progress view must be hidden.
        assertEquals(View.GONE, famous(blog).getProgressView().getVisibility());
        assertTrue(AppStart.text(blog.getWindow().getDecorView()).contains("No internet connection"));
    }

    @Test
    public void aFailingFeedShowsTheErrorStateToo() {
        Data.object("blog").remove("posts"); // the server answers 500
        BlogActivity blog = openBlog();
        AppStart.waitFor(() -> famous(blog).getEmptyView().getVisibility() == View.VISIBLE && latest(blog).getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, latest(blog).getProgressView().getVisibility());
    }
}
