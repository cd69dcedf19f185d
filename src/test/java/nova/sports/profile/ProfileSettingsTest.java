/*
 * Exercises the profile's settings tab, which is pager page 2, against the server data. The first
 * test flips a push switch and traces it into the account's stored settings, answers the network
 * and font dialogs, and reads the share intent. It then checks the small font on an article opened
 * from the inbox. The other tests follow the progress overlay through a pause and resume, a
 * refused save and fetch, a trip away from the screen, and a screen destroyed with the server
 * stopped. Two helpers find a tab's view by fragment type and answer a single-choice dialog.
 */
package nova.sports.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.fragment.profile.account.ProfileAccountFragment;
import nova.sports.fragment.profile.settings.ProfileSettingsFragment;
import nova.sports.server.BackendServer;
import nova.sports.server.Data;

import static nova.sports.profile.LoggedIn.EMAIL;
import static nova.sports.profile.ProfileFavoritesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab: font size, network access, sharing the app and the push settings kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void settingsAreStoredSharedAndSentToTheServer() {
        ProfileActivity profile = LoggedIn.logIn().get();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(2);
        // The pager creates the page's fragment view after the page changes, so the recycler can
        // be missing at first.
        AppStart.waitFor(() -> profile.findViewById(R.id.pushNotificationSettingsRecyclerView) != null);
        SuperRecyclerView push = profile.findViewById(R.id.pushNotificationSettingsRecyclerView);
        // The rows appear in this order, so rows 0, 1 and 2 below are goals, match start and
        // breaking news.
        AppStart.waitFor(() -> AppStart.text(push).contains("Goals of my teams\nMatch start and final score\nBreaking news"));
        SwitchCompat breaking = row(push, 2).findViewById(R.id.isEnabledSwitch);
        // Breaking news starts off, so one click must store it as on.
        assertTrue(!breaking.isChecked());
        breaking.performClick();
        // Gson writes compact JSON with members in their stored order. This substring therefore
        // matches only when title, name and state appear in that order with state true.
        AppStart.waitFor(() -> Data.accounts.get(EMAIL).get("settings").toString().contains("\"title\":\"BreakingNews\",\"name\":\"Breaking news\",\"state\":true"));

        choose(profile, R.id.networkChoiceRelativeLayout, 1);
        assertEquals("Wi-Fi only", ((TextView) profile.findViewById(R.id.networkChoiceValueTextView)).getText().toString());

        profile.findViewById(R.id.shareApplicationRelativeLayout).performClick();
        Intent share = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=nova.sports", share.getStringExtra(Intent.EXTRA_TEXT));

        // Index 2 of the font dialog is Small. The choice is checked again later through the title
        // size of an article opened from the inbox.
        choose(profile, R.id.fontSizeRelativeLayout, 2);
        assertEquals("Small", ((TextView) profile.findViewById(R.id.fontSizeValueTextView)).getText().toString());
        profile.findViewById(R.id.notificationFrameLayout).performClick();
        Activity inbox = AppStart.next(profile);
        SuperRecyclerView messages = inbox.findViewById(R.id.profileInboxRecyclerView);
        AppStart.waitFor(() -> AppStart.text(messages).contains("Breaking: cup final preview is out"));
        row(messages, 2).performClick();
        Activity article = AppStart.next(inbox);
        AppStart.waitFor(() -> AppStart.text(article.getWindow().getDecorView()).contains("Cup final preview"));
        TextView title = article.findViewById(R.id.titleInnerNewsTextView);
        // Both sides are float pixel sizes, hence the 0.01 tolerance.
        assertEquals(article.getResources().getDimension(R.dimen.text_size_small_inner_news_title), title.getTextSize(), 0.01);
    }

    @Test
    public void aSwitchFlippedAfterThePausedScreenCameBackIsSavedAndTheOverlayGoes() {
        ActivityController<ProfileActivity> controller = LoggedIn.logIn();
        ProfileActivity profile = controller.get();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(2);
        AppStart.waitFor(() -> profile.findViewById(R.id.pushNotificationSettingsRecyclerView) != null);
        SuperRecyclerView push = profile.findViewById(R.id.pushNotificationSettingsRecyclerView);
        AppStart.waitFor(() -> AppStart.text(push).contains("Goals of my teams"));

        // The pause and resume happen before the flip, so the save is sent and answered by the
        // resumed screen.
        controller.pause().resume();
        row(push, 0).findViewById(R.id.isEnabledSwitch).performClick();
        // GoalAlerts starts on, so one click stores false.
        AppStart.waitFor(() -> Data.accounts.get(EMAIL).get("settings").toString().contains("\"title\":\"GoalAlerts\",\"name\":\"Goals of my teams\",\"state\":false"));
        View settingsTab = tab(profile, ProfileSettingsFragment.class);
        AppStart.waitFor(() -> settingsTab.findViewById(R.id.networkingProgressRelativeLayout).getVisibility() == View.GONE);
    }

    @Test
    public void aRefusedSaveAndARefusedFetchUncoverTheSettings() {
        ProfileActivity profile = LoggedIn.logIn().get();
        ViewPager pager = profile.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        AppStart.waitFor(() -> profile.findViewById(R.id.pushNotificationSettingsRecyclerView) != null);
        SuperRecyclerView push = profile.findViewById(R.id.pushNotificationSettingsRecyclerView);
        AppStart.waitFor(() -> AppStart.text(push).contains("Goals of my teams"));

        Data.tokens.clear(); // the server no longer knows the session
        // With the session gone the save is refused, and the overlay must still hide.
        row(push, 0).findViewById(R.id.isEnabledSwitch).performClick();
        View saved = tab(profile, ProfileSettingsFragment.class);
        AppStart.waitFor(() -> saved.findViewById(R.id.networkingProgressRelativeLayout).getVisibility() == View.GONE);

        pager.setCurrentItem(0); // the settings tab's view goes, and coming back fetches the list again
        pager.setCurrentItem(2);
        View fetched = tab(profile, ProfileSettingsFragment.class);
        // This is read right after coming back: the overlay is up while the new fetch runs, and
        // the refused fetch must take it down again.
        assertEquals(View.VISIBLE, fetched.findViewById(R.id.networkingProgressRelativeLayout).getVisibility());
        AppStart.waitFor(() -> fetched.findViewById(R.id.networkingProgressRelativeLayout).getVisibility() == View.GONE);
    }

    @Test
    public void settingsListedOrSavedWhileTheScreenIsAwayAreShownOnReturn() {
        ActivityController<ProfileActivity> controller = LoggedIn.logIn();
        ProfileActivity profile = controller.get();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(2);
        // The view is captured before the screen goes away, so the checks below run on that same
        // view after it returns.
        View tab = tab(profile, ProfileSettingsFragment.class);
        ProfileAccountTest.away(controller, () -> true);
        AppStart.waitFor(() -> AppStart.text(tab).contains("Goals of my teams"));
        // Once the list is shown, the overlay must already be hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.networkingProgressRelativeLayout).getVisibility());

        row(tab.findViewById(R.id.pushNotificationSettingsRecyclerView), 0).findViewById(R.id.isEnabledSwitch).performClick();
        // The save is clicked just before the screen goes away, so its answer can arrive while the
        // screen is away. The overlay must be hidden after the return.
        ProfileAccountTest.away(controller, () -> true);
        AppStart.waitFor(() -> tab.findViewById(R.id.networkingProgressRelativeLayout).getVisibility() == View.GONE);
    }

    @Test
    public void failuresAnsweredAfterTheProfileScreenClosedAreDropped() {
        ActivityController<ProfileActivity> controller = LoggedIn.logIn();
        ProfileActivity profile = controller.get();
        // With the server stopped, both the logout and the settings fetch fail.
        BackendServer.stop();
        profile.findViewById(R.id.logoutLinearLayout).performClick();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(2);
        // Both views are captured before destroy so they can still be checked afterwards.
        View account = tab(profile, ProfileAccountFragment.class);
        View settings = tab(profile, ProfileSettingsFragment.class);
        // The screen is destroyed right after the failing requests are sent, so failures answered
        // later meet a destroyed screen. The wait then needs both overlays hidden.
        controller.pause().stop().destroy();

        AppStart.waitFor(() -> account.findViewById(R.id.networkingRelativeLayout).getVisibility() == View.GONE
                && settings.findViewById(R.id.networkingProgressRelativeLayout).getVisibility() == View.GONE);
    }

    /**
     * Returns the view of the first fragment of the given type in the activity's fragment manager,
     * or throws AssertionError naming the type. The result is null if that fragment has no view.
     */
    private static View tab(ProfileActivity profile, Class<? extends Fragment> type) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Clicks a setting row and answers the single-choice dialog it opens. The index is set before
     * the positive button is pressed, so the button's handler sees the new choice.
     */
    private static void choose(Activity activity, int setting, int item) {
        activity.findViewById(setting).performClick();
        // ShadowDialog.getLatestDialog returns the last dialog shown, which is cast here to
        // MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(item);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
