/*
 * Robolectric tests that feed Firebase data messages into NovaSportsFirebaseMessagingService and
 * check three things: the notifications it posts, the intent a tap on each one carries, and the
 * article screen that intent opens. push() packs alternating key/value strings into a Bundle and
 * hands a RemoteMessage to a freshly set-up service. The posted notifications are then read back
 * through the shadow NotificationManager. Other tests start ArticleInnerPushActivity directly
 * through articleIntent() and poll its views with AppStart.waitFor, because loading is
 * asynchronous. AppStart.server() runs before every test and AppStart.settle() after it.
 */
package nova.sports.article;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.article.addThis.ShareActivity;
import nova.sports.activity.article.push.ArticleInnerPushActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;
import nova.sports.network.push.firebase.NovaSportsFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushArticleTest {

    /**
     * The Robolectric application context, used for string resources, shared preferences and the
     * notification manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void articleMessagePostsANotificationWhoseTapShowsTheArticle() {
        // The message carries isNova "1", type "4" and article "2001". Exactly one notification is
        // expected, on channel "sport" and titled with notificationName.
        push("isNova", "1", "notificationType", "4", "notificationName", "Cup final preview is out", "article", "2001");

        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("sport", notification.getChannelId());
        assertEquals("Cup final preview is out", notification.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent returns the Intent wrapped in the PendingIntent, so building the activity
        // from it replays a user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        final ArticleInnerPushActivity article = Robolectric.buildActivity(ArticleInnerPushActivity.class, tap).setup().get();
        // The expected title differs from the notification text, so the screen is checked against
        // the article's own data rather than the push.
        AppStart.waitFor(() -> article.titleInnerNewsTextView.getText().toString().equals("Cup final preview"));
        AppStart.waitFor(() -> article.commentsTextView.getText().toString().equals("2"));
        assertEquals("Cup", article.categoryNameInnerTextView.getText().toString());
        assertEquals("@chiefwriter", article.twitterBloggerTextView.getText().toString());
    }

    @Test
    public void matchMessagesOpenMatchDetailsAndForeignMessagesPostNothing() {
        push("isNova", "1", "notificationType", "2", "notificationName", "Goal!", "matchId", "77");
        // This message has no isNova key, so the single notification counted below must come from
        // the match message.
        push("notificationType", "4", "notificationName", "Not ours", "article", "2001");

        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MatchCenterDetailsActivity.class.getName(), tap.getComponent().getClassName());
        // matchId arrives as the string "77" but must reach the intent as a long. The default of 0
        // makes a missing or wrongly typed extra fail.
        assertEquals(77, tap.getLongExtra(app.getString(R.string.match_id), 0));
        assertTrue(tap.getBooleanExtra(app.getString(R.string.isMatchArticle), false));
    }

    @Test
    public void aNewPushTokenIsStoredUnderTheDeviceIdKey() {
        // Resolves which service in this package handles the Firebase messaging action, so the
        // manifest wiring is checked before the service is called directly.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(NovaSportsFirebaseMessagingService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        Robolectric.setupService(NovaSportsFirebaseMessagingService.class).onNewToken("token-42");
        // Reads the preferences file named by R.string.myPrefs under the device_id key; the null
        // default makes an unsaved token fail.
        assertEquals("token-42", app.getSharedPreferences(app.getString(R.string.myPrefs), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.device_id), null));
    }

    @Test
    public void anArticleTheServerDoesNotHoldClosesTheScreen() {
        // The test passes only once the activity finishes itself for an id the server does not
        // hold.
        final ArticleInnerPushActivity article = Robolectric.buildActivity(ArticleInnerPushActivity.class, articleIntent(424242)).setup().get();
        AppStart.waitFor(article::isFinishing);
    }

    @Test
    public void withoutConnectionTheArticleScreenSaysSo() {
        // Going offline before the activity is built makes its first load fail. idle() then runs
        // the pending main-looper work so the message is on screen before the text is read.
        AppStart.offline();
        ArticleInnerPushActivity article = Robolectric.buildActivity(ArticleInnerPushActivity.class, articleIntent(2001)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.text(article.getWindow().getDecorView()).contains(app.getString(R.string.no_internet)));
        // An empty title shows that no article content was drawn.
        assertEquals("", article.titleInnerNewsTextView.getText().toString());
    }

    @Test
    public void theShareMenuListsTheTargetsAndOpensTheChosenOnesPage() {
        final ArticleInnerPushActivity article = Robolectric.buildActivity(ArticleInnerPushActivity.class, articleIntent(2001)).setup().get();
        // Waiting for any title ensures the share menu acts on a loaded article.
        AppStart.waitFor(() -> article.titleInnerNewsTextView.getText().length() > 0);

        shadowOf(article).clickMenuItem(R.id.share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out its list before its text is collected.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = AppStart.text(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Facebook") && shown.contains("Twitter") && shown.contains("More"));
        RecyclerView items = (RecyclerView) dialog.findViewById(com.afollestad.materialdialogs.R.id.md_contentRecyclerView);
        // Position 1 is the second target; the URL asserted below shows it is Twitter.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShareActivity share = AppStart.next(article);
        String page = shadowOf(share.shareWebView).getLastLoadedUrl();
        // The page must use the forward endpoint for twitter, with the article's own page for id
        // 2001 as the url.
        assertTrue(page, page.startsWith("https://api.addthis.com/oexchange/0.8/forward/twitter/offer?url=http://www.sports-app.example/article/2001/"));
        assertEquals(app.getString(R.string.share_menu), share.mToolBar.getTitle().toString());
    }

    @Test
    public void aTextBlockBoundIntoTheInstagramBlocksRowOpensNothingOnATap() {
        final ArticleInnerPushActivity article = Robolectric.buildActivity(ArticleInnerPushActivity.class, articleIntent(2001)).setup().get();
        AppStart.waitFor(() -> article.newsArticleRecyclerView.getAdapter() != null);
        ArticleReadingTest.tapTextAfterReuse(article.newsArticleRecyclerView.getAdapter(), 7, 2);
        // The tap is judged only by no activity having been started afterwards.
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    private Intent articleIntent(long id) {
        // The id goes in as a long under the R.string.articleId key.
        return new Intent(app, ArticleInnerPushActivity.class).putExtra(app.getString(R.string.articleId), id);
    }

    private void push(String... keyValues) {
        Bundle data = new Bundle();
        // Arguments are read in key/value pairs, so an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        // Each message goes to a new service instance, built by Robolectric's full service setup.
        Robolectric.setupService(NovaSportsFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
