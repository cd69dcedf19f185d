/*
 * Robolectric tests of the newspaper screen opened from the drawer: its three day tabs, picking
 * another day, the details pager that a front cover opens, and the offline state. Each test runs
 * between AppStart.server() and AppStart.settle() and acts through the UI. It then polls with
 * AppStart.waitFor until the loaded text or image appears, and only then asserts. The static
 * helpers read views back: row gets a bound list row, cover detects a loaded image, and
 * pageDescriptions and filledCircle read what the details screen shows.
 */
package nova.sports.newspaper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.newspaper.NewspaperActivity;
import nova.sports.activity.newspaper.details.NewspaperDetailsActivity;
import nova.sports.fragment.newspaper.current.NewspaperCurrentFragment;
import nova.sports.fragment.newspaper.previous_day.NewspaperPreviousDayFragment;
import nova.sports.fragment.newspaper.previous_two_day.NewspaperPreviousTwoDaysAgoFragment;

import static nova.sports.guide.GuideTest.day;
import static nova.sports.guide.GuideTest.fragment;
import static nova.sports.guide.GuideTest.fromDrawer;
import static nova.sports.guide.GuideTest.pickDate;
import static nova.sports.guide.GuideTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewspaperTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void opensOnTodaysPapersWithTheTwoDaysBefore() {
        NewspaperActivity papers = open();
        // GuideTest.tab gives the text of one tab's fragment, so each condition is true only once
        // that tab lists the named paper.
        AppStart.waitFor(() -> tab(papers, NewspaperCurrentFragment.class).contains("Goal\nSports Daily")
                && tab(papers, NewspaperPreviousDayFragment.class).contains("Matchday")
                && tab(papers, NewspaperPreviousTwoDaysAgoFragment.class).contains("Weekend Sport"));

        // Tabs run from oldest to newest. Position 2, selected on open, is the picked day, and
        // positions 1 and 0 are one and two days earlier.
        assertEquals(2, papers.newspaperViewPager.getCurrentItem());
        assertEquals(day(0), papers.pagerSlidingTabStrip.getTabAt(2).getText().toString());
        assertEquals(day(-1), papers.pagerSlidingTabStrip.getTabAt(1).getText().toString());
        assertEquals(day(-2), papers.pagerSlidingTabStrip.getTabAt(0).getText().toString());
        View row = row(papers, 0);
        // Picasso hands its covers over in batches after 200 ms of the (paused) clock
        AppStart.waitFor(() -> idled(250) && cover(row, R.id.newspaperFrontImageView) && cover(row, R.id.newspaperBackImageView));
    }

    @Test
    public void pickedDateListsThatDayAndALaterDateComesBackToToday() {
        NewspaperActivity papers = open();
        AppStart.waitFor(() -> tab(papers, NewspaperCurrentFragment.class).contains("Sports Daily"));

        // Picking five days back relabels the right tab with that day, and the list must drop
        // today's "Sports Daily" rather than add to it.
        pickDate(papers, -5);
        AppStart.waitFor(() -> tab(papers, NewspaperCurrentFragment.class).contains("Court Side")
                && tab(papers, NewspaperPreviousDayFragment.class).contains("Track Record")
                && tab(papers, NewspaperPreviousTwoDaysAgoFragment.class).contains("Racing Form"));
        assertEquals(day(-5), papers.pagerSlidingTabStrip.getTabAt(2).getText().toString());
        assertFalse(tab(papers, NewspaperCurrentFragment.class).contains("Sports Daily"));

        // A date three days ahead is not kept: the right tab goes back to today.
        pickDate(papers, 3);
        AppStart.waitFor(() -> tab(papers, NewspaperCurrentFragment.class).contains("Sports Daily"));
        assertEquals(day(0), papers.pagerSlidingTabStrip.getTabAt(2).getText().toString());
    }

    @Test
    public void frontCoverOpensThePaperAndSwipingShowsItsBackPage() {
        NewspaperActivity papers = open();
        AppStart.waitFor(() -> tab(papers, NewspaperCurrentFragment.class).contains("Sports Daily"));
        // Row 1 holds the "Sports Daily" covers, as the details title below shows; a click on its
        // front image starts the details activity, which AppStart.next returns.
        row(papers, 1).findViewById(R.id.newspaperFrontImageView).performClick();

        NewspaperDetailsActivity details = AppStart.next(papers);
        assertEquals("Sports Daily", details.getSupportActionBar().getTitle().toString());
        // The details pager opens on page 0, the front page, and the first circle drawn is the
        // filled one.
        assertEquals(0, details.newspaperViewPager.getCurrentItem());
        assertEquals(0, filledCircle(details));
        assertTrue(pageDescriptions(details).contains("Sports Daily, front page"));

        details.newspaperViewPager.setCurrentItem(1);
        // The new page is not read at once; the wait lets its fragment report the back page before
        // the indicator is checked.
        AppStart.waitFor(() -> pageDescriptions(details).contains("Sports Daily, back page"));
        assertEquals(1, filledCircle(details));
    }

    @Test
    public void offlineTabsShowNoInternet() {
        NewspaperActivity papers = open();
        AppStart.waitFor(() -> tab(papers, NewspaperCurrentFragment.class).contains("Sports Daily"));
        // the connection drops, then another day is picked
        AppStart.offline();
        pickDate(papers, -1);
        // Both the window-wide message and the tab's empty text must appear, and the assertFalse
        // below checks that the old list was not kept.
        AppStart.waitFor(() -> AppStart.text(papers.getWindow().getDecorView()).contains("No internet connection")
                && tab(papers, NewspaperCurrentFragment.class).contains("No newspapers for this day"));
        assertFalse(tab(papers, NewspaperCurrentFragment.class).contains("Sports Daily"));
    }

    /**
     * Advances the paused main looper by ms of virtual time, running whatever falls due, and
     * always returns true so it can head a chain of waitFor conditions.
     */
    static boolean idled(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        return true;
    }

    /**
     * True only once the image view holds a BitmapDrawable; a null drawable or any other drawable
     * type counts as not loaded yet.
     */
    static boolean cover(View row, int id) {
        return ((android.widget.ImageView) row.findViewById(id)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
    }

    static NewspaperActivity open() {
        return fromDrawer(R.string.newspaper_category);
    }

    /**
     * findViewHolderForAdapterPosition returns null until that position is laid out, so the wait
     * must come before the lookup; a position that never appears leaves the outcome to waitFor.
     */
    static View row(NewspaperActivity papers, int position) {
        RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) fragment(papers, NewspaperCurrentFragment.class)
                .getView().findViewById(R.id.newspaperRecyclerView)).getRecyclerView();
        AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The content descriptions of the page images the pager shows now. */
    static String pageDescriptions(NewspaperDetailsActivity details) {
        // Indexes the fragment manager's list by the pager's current item, so it relies on that
        // list holding the page fragments in pager order; a null description comes back as "null".
        View page = details.getSupportFragmentManager().getFragments().get(details.newspaperViewPager.getCurrentItem()).getView();
        return String.valueOf(page.getContentDescription());
    }

    /** Which circle the indicator draws filled. */
    static int filledCircle(NewspaperDetailsActivity details) {
        // Drawing into a blank Canvas lets the shadow record each circle. The result is the index
        // of the first FILL-styled circle among those drawn, or -1 when none is filled.
        Canvas canvas = new Canvas();
        details.circlePageIndicator.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++) {
            if (shadow.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL) return i;
        }
        return -1;
    }
}
