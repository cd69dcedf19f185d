/*
 * Drives the profile inbox against the server data set up by AppStart.server(). In the first test
 * a logged-in user opens the inbox from the profile's notification frame, and the test checks the
 * list's texts, dates and icons. It then taps rows to see which screen each one opens, and follows
 * a delete into the server data and the badge. The second test starts logged out and checks that
 * no inbox broadcast is sent and that the local inbox table stays empty.
 */
package nova.sports.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.database.profile.inbox.ProfileInboxTable;
import nova.sports.server.Data;

import static nova.sports.profile.LoggedIn.EMAIL;
import static nova.sports.profile.ProfileFavoritesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox: its update after the login, the badge, the messages and what they open. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInboxTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void inboxShowsTheServerMessagesOpensThemAndDeletesOnTheServer() {
        ProfileActivity profile = LoggedIn.logIn().get();
        TextView badge = profile.findViewById(R.id.notificationTextView);
        // The login's inbox update sets the badge count. Waiting for "2" makes sure that update
        // has finished before the server data is changed below.
        AppStart.waitFor(() -> "2".equals(badge.getText().toString()));

        // This message is added only after the login's update. The list can show it only if
        // opening the inbox fetches from the server again, and the wait on its text below proves
        // that fetch happened.
        Data.accounts.get(EMAIL).getAsJsonArray("notifications").add(new JsonParser().parse(
                "{iD: 9004, date: 1781876000, text: 'Full time: Olympians 2 - 1 Harbour FC', matchId: '1', articleId: '', displayMobile: false, type: '3'}"));

        profile.findViewById(R.id.notificationFrameLayout).performClick();
        Activity inbox = AppStart.next(profile);
        SuperRecyclerView list = inbox.findViewById(R.id.profileInboxRecyclerView);
        AppStart.waitFor(() -> AppStart.text(list).contains("Full time: Olympians 2 - 1 Harbour FC"));
        String shown = AppStart.text(list);
        // The expected date is formatted from epoch milliseconds in the JVM's default time zone.
        // It follows the message's text on the next line of the same row.
        assertTrue(shown, shown.contains("Goal! Olympians 1 - 0 Harbour FC\n" + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(1781872200000L)));

        assertEquals(R.drawable.ic_notification_goal, icon(row(list, 1)));
        assertEquals(R.drawable.ic_article_breaking_news, icon(row(list, 2)));

        row(list, 2).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is read right after
        // it and the two intents cannot be confused.
        Intent article = shadowOf(inbox).getNextStartedActivity();
        assertEquals("nova.sports.activity.article.push.ArticleInnerPushActivity", article.getComponent().getClassName());
        assertEquals(2001L, article.getLongExtra("articleId", 0));
        row(list, 1).performClick();
        Intent match = shadowOf(inbox).getNextStartedActivity();
        assertEquals("nova.sports.activity.match_center.details.MatchCenterDetailsActivity", match.getComponent().getClassName());
        assertEquals(1L, match.getLongExtra("match_id", 0));

        row(list, 0).findViewById(R.id.deleteImageButton).performClick();
        // The delete is checked on the server copy first: id 9001 must leave the account's
        // notifications array.
        AppStart.waitFor(() -> !Data.accounts.get(EMAIL).get("notifications").toString().contains("9001"));
        TextView inboxBadge = inbox.findViewById(R.id.notificationTextView);
        // The inbox screen has its own badge, which must drop to 1 once the row with "Kick-off" is
        // gone.
        AppStart.waitFor(() -> !AppStart.text(list).contains("Kick-off") && "1".equals(inboxBadge.getText().toString()));
    }

    @Test
    public void loggedOutTheInboxUpdateAtStartFetchesAndAnnouncesNothing() {
        AppStart.home();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // While no one is logged in, no broadcast with the inbox action may be sent at start.
            assertFalse("gr.mobile.novasports.InboxService".equals(sent.getAction()));
        }
        assertTrue(ProfileInboxTable.getNotification().isEmpty());
    }

    /** The drawable resource the row's icon was loaded from. */
    private static int icon(android.view.View row) {
        ImageView logo = row.findViewById(R.id.logoImageView);
        // Picasso hands its decoded images over in batches after a short delay on the device's clock
        AppStart.waitFor(() -> {
            // Each poll advances the main looper's clock by 250 ms, not only running ready tasks,
            // so delayed work can come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return logo.getDrawable() instanceof BitmapDrawable;
        });
        // Robolectric's shadow bitmap records the resource id it was decoded from, so the icon is
        // identified by resource rather than by pixels.
        return shadowOf(((BitmapDrawable) logo.getDrawable()).getBitmap()).getCreatedFromResId();
    }
}
