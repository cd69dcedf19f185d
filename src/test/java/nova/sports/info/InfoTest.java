/*
 * Tests the info screen reached from the profile screen's menu: the round trip that refreshes the
 * profile header and inbox badge when it closes, and its three rows, which open the terms screen,
 * an about dialog with the version and a chooser for an e-mail to support. The info helper clicks
 * the menu item and returns the started activity. Both tests start from AppStart.server and end
 * with AppStart.settle.
 */
package nova.sports.info;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.info.InfoActivity;
import nova.sports.activity.info.terms.TermsActivity;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.inbox.ProfileInboxTable;
import nova.sports.profile.ProfileAccountTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info screen of the profile menu and its rows: terms, about, e-mail to support.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Before
    public void setUp() {
        // Runs before every test, giving each one fresh server data.
        AppStart.server();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, passed or failed.
        AppStart.settle();
    }

    @Test
    public void theInfoMenuOpensInfoAndComingBackRefreshesTheAccountAndTheBadge() {
        ProfileActivity profile = ProfileAccountTest.loggedIn();
        // The inbox of the account lands first (two unread messages on the server).
        AppStart.waitFor(() -> "2".equals(ProfileAccountTest.text(profile, R.id.notificationTextView)));
        Activity info = info(profile);
        // Kept so that the same intent can be handed back with the result below.
        Intent sent = info.getIntent();

        // While the info screen is up, the stored profile changes and an unread message arrives.
        ProfileTable stored = ProfileTable.getProfile();
        // Edits the stored profile row directly, with no server call.
        stored.firstName = "Alexandra";
        stored.save();
        ProfileInboxTable message = new ProfileInboxTable();
        message.isRead = 1;
        // After one more inbox row is stored, the badge goes from 2 to 3 on return.
        message.save();
        info.finish();
        // Returns info's result to the profile screen, which then reloads its header and badge
        // from the local tables.
        shadowOf(profile).receiveResult(sent, shadowOf(info).getResultCode(), null);

        // Only the first name changed; "Fan" is the last name already stored for the logged-in
        // account.
        assertEquals("Alexandra Fan", ProfileAccountTest.text(profile, R.id.userName));
        assertEquals("3", ProfileAccountTest.text(profile, R.id.notificationTextView));
    }

    @Test
    public void theRowsOpenTheTermsTheAboutDialogAndAMailToSupport() {
        InfoActivity info = info(ProfileAccountTest.profile());
        RecyclerView rows = info.findViewById(R.id.infoRecyclerView);
        // Waits until the third row is bound, so all three rows can be tapped.
        AppStart.waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TermsActivity terms = AppStart.next(info);
        assertTrue(AppStart.text(terms.getWindow().getDecorView()).contains(terms.getString(R.string.terms)));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The about text is the about string resource followed by a space and the version.
        assertEquals(info.getString(R.string.about) + " 1.6.2", about.getContentView().getText().toString());

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    private static InfoActivity info(ProfileActivity profile) {
        // Clicks the menu item through Robolectric's shadow and returns the activity this started.
        shadowOf(profile).clickMenuItem(R.id.info);
        return AppStart.next(profile);
    }
}
