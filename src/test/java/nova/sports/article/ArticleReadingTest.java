/*
 * Robolectric tests that tap rows of the home tabs and check what the readers show. setUp puts the
 * first news item of the article data at the head of the home feed before the app starts, so row 0
 * of the news tab is that article. Tests reach screens through the helpers at the bottom: open
 * waits for a tab's list, taps a row and starts the activity the tap asked for; page gets a
 * reader's page fragment; row scrolls a list until the holder at a position exists.
 */
package nova.sports.article;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.article.ArticleInnerActivity;
import nova.sports.activity.article.BlogInnerActivity;
import nova.sports.activity.article.comment.CommentActivity;
import nova.sports.activity.article.push.ArticleInnerPushActivity;
import nova.sports.activity.article.webView.ContentWebViewActivity;
import nova.sports.activity.video.VideoActivity;
import nova.sports.common.utils.article.HyperLinkTextViewClickableSpan;
import nova.sports.fragment.home.article.ArticleFragment;
import nova.sports.fragment.home.blog.BlogFragment;
import nova.sports.fragment.home.top.TopArticlesFragment;
import nova.sports.fragment.home.video.VideoFragment;
import nova.sports.fragment.inner.inner_article.ArticleInnerFragment;
import nova.sports.fragment.inner.inner_blog.BlogInnerFragment;
import nova.sports.server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading from the home tabs, with the backend stand-in: the news feed starts with the article
 * of data/article.json that has every kind of content block.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleReadingTest {

    private AppCompatActivity home;

    @Before
    public void setUp() {
        AppStart.server();
        // AppStart.server() resets the data, so this edit must follow it and come before
        // AppStart.home(), which makes the home feed request.
        JsonArray news = new JsonArray();
        news.add(Data.object("article").getAsJsonArray("news").get(0));
        news.addAll(Data.object("home").getAsJsonArray("news"));
        Data.object("home").add("news", news);
        home = AppStart.home();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void aNewsArticleShowsItsHeaderTextPhotoAndTweetAndSwipesToTheNext() {
        // Row 0 of the news tab is the prepended article.
        ArticleInnerActivity article = open(ArticleFragment.class, 0);
        ArticleInnerFragment page = (ArticleInnerFragment) page(article, 0);
        assertEquals("Cup final preview", page.titleInnerNewsTextView.getText().toString());
        assertEquals("Cup", page.categoryNameInnerTextView.getText().toString());
        // The expected date is formatted with the same pattern in the JVM's time zone, from
        // seconds × 1000, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(1781800000L * 1000), page.dateInnerTextView.getText().toString());
        assertEquals("Chief writer", page.nameBloggerTextView.getText().toString());
        assertEquals("@chiefwriter", page.twitterBloggerTextView.getText().toString());
        assertEquals(View.VISIBLE, page.imageInnerNewsPhotoView.getVisibility());

        RecyclerView body = page.newsArticleRecyclerView;
        // Body rows by adapter position: 2 is the text block with links and 3 an image. Row 4's
        // text appears only after a later load, so that row is polled.
        String text = AppStart.text(row(body, 2));
        assertTrue(text, text.contains("Kick-off is at eight.") && text.contains("Read the semi-final report"));
        assertEquals(View.VISIBLE, row(body, 3).findViewById(R.id.contentImageView).getVisibility());
        AppStart.waitFor(() -> AppStart.text(row(body, 4)).contains("What a night for the cup final!\nCup News @cupnews"));

        ((ViewPager) article.findViewById(R.id.pager)).setCurrentItem(1);
        // Lets the page change run on the main looper before page 1 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Derby ends level", ((ArticleInnerFragment) page(article, 1)).titleInnerNewsTextView.getText().toString());
    }

    @Test
    public void aTopArticleOpensThatTopArticleAndABlogPostOpensTheBlogReader() {
        ArticleInnerActivity top = open(TopArticlesFragment.class, 1);
        // Tapping row 1 opens the reader on pager item 1, not 0.
        assertEquals(1, ((ViewPager) top.findViewById(R.id.pager)).getCurrentItem());
        // Expected titles are read from the same data the feed came from, so they follow any data
        // change.
        assertEquals(title("topNews", 1), ((ArticleInnerFragment) page(top, 1)).titleInnerNewsTextView.getText().toString());

        BlogInnerActivity blog = open(BlogFragment.class, 0);
        assertEquals(title("leadsBlogNews", 0), ((BlogInnerFragment) page(blog, 0)).titleInnerNewsTextView.getText().toString());
    }

    @Test
    public void linksInTheTextOpenTheArticleTheVideoOrTheWebPage() {
        ArticleInnerActivity article = open(ArticleFragment.class, 0);
        TextView text = (TextView) row(((ArticleInnerFragment) page(article, 0)).newsArticleRecyclerView, 2).findViewById(R.id.contentTextView);
        final Spanned spanned = (Spanned) text.getText();
        // getSpans does not promise any order, so the spans are sorted by start offset so that
        // indexes follow the reading order.
        HyperLinkTextViewClickableSpan[] links = spanned.getSpans(0, spanned.length(), HyperLinkTextViewClickableSpan.class);
        Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
        assertEquals(4, links.length);

        links[0].onClick(text);
        // next() consumes the activity the tap started, so each later next() returns the one the
        // following tap started.
        ArticleInnerPushActivity linked = AppStart.next(article);
        AppStart.waitFor(() -> linked.titleInnerNewsTextView.getText().toString().equals("Semi-final report"));

        links[1].onClick(text);
        VideoActivity video = AppStart.next(article);
        // The player's path is set asynchronously, so it is polled.
        AppStart.waitFor(() -> "http://media.example/videos/501-goal-of-the-week.mp4".equals(shadowOf(video.mVideoPlayer).getVideoPath()));

        links[2].onClick(text);
        assertEquals("http://www.sportsnews.example/tickets", loadedUrl(AppStart.next(article)));

        // a plain web address in the text opens its page as well
        links[3].onClick(text);
        assertEquals("http://www.sportsnews.example/shop", loadedUrl(AppStart.next(article)));
    }

    @Test
    public void theYouTubeAndInstagramBlocksOpenTheirPagesInTheWebView() {
        ArticleInnerActivity article = open(ArticleFragment.class, 0);
        RecyclerView body = ((ArticleInnerFragment) page(article, 0)).newsArticleRecyclerView;

        // Rows 5 and 6 are the two embed blocks; tapping either opens a ContentWebViewActivity.
        row(body, 5).findViewById(R.id.contentYoutubeFrameLayout).performClick();
        assertEquals("https://www.youtube.com/embed/final2001", loadedUrl(AppStart.next(article)));

        TextView instagram = (TextView) row(body, 6).findViewById(R.id.contentTextView);
        assertEquals("Instagram", instagram.getText().toString());
        instagram.performClick();
        assertEquals("https://www.instagram.com/p/final2001/embed", loadedUrl(AppStart.next(article)));
    }

    @Test
    public void aTextBlockBoundIntoTheInstagramBlocksRowOpensNothingOnATap() {
        ArticleInnerActivity article = open(ArticleFragment.class, 0);
        // Binds embed row 6, then text row 2, into the same holder.
        tapTextAfterReuse(((ArticleInnerFragment) page(article, 0)).newsArticleRecyclerView.getAdapter(), 6, 2);
        // Null means the tap started no activity.
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    /** Binds the Instagram block's row, hands it on to a text block as scrolling does, and taps the text. */
    @SuppressWarnings("unchecked")
    static void tapTextAfterReuse(RecyclerView.Adapter body, int embed, int text) {
        // The FrameLayout is only a parent for inflation. The holder is made for the embed row's
        // view type, so the text block lands in a holder of that type, as scrolling reuse would
        // do.
        RecyclerView.ViewHolder row = body.createViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), body.getItemViewType(embed));
        body.bindViewHolder(row, embed);
        // Confirms the embed binding took hold before rebinding, so the test fails if positions
        // shift.
        assertEquals("Instagram", ((TextView) row.itemView.findViewById(R.id.contentTextView)).getText().toString());
        body.bindViewHolder(row, text);
        row.itemView.findViewById(R.id.contentTextView).performClick();
    }

    @Test
    public void theCommentCounterOpensTheCommentsPageOfTheArticle() {
        AppStart.waitFor(() -> items(ArticleFragment.class) > 0);
        View row = row(list(ArticleFragment.class).getRecyclerView(), 0);
        // A row shows one of two counter views; whichever is shown is tapped.
        View counter = row.findViewById(R.id.commentHeadlineFrameLayout).isShown()
                ? row.findViewById(R.id.commentHeadlineFrameLayout) : row.findViewById(R.id.commentFrameLayout);
        counter.performClick();

        CommentActivity comments = AppStart.next(home);
        assertEquals("Comments", comments.mToolBar.getTitle().toString());
        // The expected address carries the article URL and title, each passed through Uri.encode,
        // as query parameters.
        assertEquals("http://www.sportsnews.example/mobile/v3/Disqus/?url=" + Uri.encode("http://www.sports-app.example/article/2001/cup-final-preview")
                + "&shortname=YOUR_DISQUS_SHORTNAME&title=" + Uri.encode("Cup final preview"), shadowOf(comments.commentWebView).getLastLoadedUrl());
    }

    @Test
    public void aHomeVideoPlaysItsStream() {
        VideoActivity video = open(VideoFragment.class, 0);
        // Stream of the first home video, taken from the data the feed served.
        String stream = Data.object("home").getAsJsonArray("video").get(0).getAsJsonObject().get("video_stream").getAsString();
        AppStart.waitFor(() -> stream.equals(shadowOf(video.mVideoPlayer).getVideoPath()));
    }

    /** Taps row i of a home tab once the tab has listed it, and starts what the tap opened. */
    private <T extends android.app.Activity> T open(Class<? extends Fragment> tab, int i) {
        // items(tab) > i guarantees row i exists before it is scrolled to.
        AppStart.waitFor(() -> items(tab) > i);
        row(list(tab).getRecyclerView(), i).performClick();
        return AppStart.next(home);
    }

    private static String title(String feed, int i) {
        JsonObject item = Data.object("home").getAsJsonArray(feed).get(i).getAsJsonObject();
        return item.get("title").getAsString();
    }

    private static Fragment page(AppCompatActivity reader, int i) {
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        // Uses the pager adapter's own call for position i to get that page's fragment.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    /** The row at adapter position i, scrolled into view. */
    private static View row(RecyclerView list, int i) {
        // Holders exist only for laid-out rows, so the list is scrolled first and then polled
        // until the holder appears.
        list.scrollToPosition(i);
        AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String loadedUrl(ContentWebViewActivity page) {
        // Matches WebViewSupportedHtml5.getLayout(): the reader's frame holds the layout frame,
        // whose first child is the WebView.
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(R.id.contentWebViewFrameLayout)).getChildAt(0);
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    private SuperRecyclerView list(Class<? extends Fragment> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // The tabs use different list ids; the first one found in the fragment's view is
                // returned.
                for (int id : new int[]{R.id.newsRecyclerView, R.id.videoRecyclerView, R.id.blogsRecyclerView}) {
                    if (fragment.getView().findViewById(id) != null) return (SuperRecyclerView) fragment.getView().findViewById(id);
                }
            }
        }
        // Reached when the tab's fragment is not among the activity's fragments.
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private int items(Class<? extends Fragment> tab) {
        RecyclerView.Adapter adapter = list(tab).getAdapter();
        // The adapter is null before the first load; that counts as 0 so waitFor keeps polling.
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
