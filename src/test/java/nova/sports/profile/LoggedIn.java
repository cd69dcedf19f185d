/*
 * Test helper that reaches the profile screen through the home screen's drawer header and, in
 * logIn, signs the seeded account in on the account tab. Each path returns an ActivityController
 * rather than the activity, so tests can pause, stop and resume the screen. next builds whichever
 * activity another one last started.
 */
package nova.sports.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the profile screen with the seeded account logged in through its account tab. */
public final class LoggedIn {
    /**
     * Address of the seeded account; logIn pairs it with the password "secret12".
     */
    public static final String EMAIL = "fan@mail.example";

    private LoggedIn() {
    }

    /** From the app's start: home, then the drawer's header. */
    static ActivityController<ProfileActivity> profile() {
        return profile(AppStart.home());
    }

    static ActivityController<ProfileActivity> profile(Activity home) {
        // The click listener sits on an ancestor of the name view, so the loop climbs parents
        // until it reaches the first one that has a listener.
        View header = home.findViewById(R.id.userName);
        while (!header.hasOnClickListeners()) header = (View) header.getParent();
        header.performClick();
        // The intent goes into a throwaway array because these callers only need the controller.
        return next(home, new Intent[1]);
    }

    static ActivityController<ProfileActivity> logIn() {
        return logIn(AppStart.home());
    }

    public static ActivityController<ProfileActivity> logIn(Activity home) {
        ActivityController<ProfileActivity> controller = profile(home);
        ProfileActivity profile = controller.get();
        ((EditText) profile.findViewById(R.id.userNameEditText)).setText(EMAIL);
        ((EditText) profile.findViewById(R.id.passwordEditText)).setText("secret12");
        profile.findViewById(R.id.loginButton).performClick();
        // Login counts as done once the logged-in view is visible; this method types and clicks
        // but does not check any message.
        AppStart.waitFor(() -> profile.findViewById(R.id.loggedInView).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** Starts, as a controller, the activity that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from, Intent[] sent) {
        // The shadow hands over the next started intent not yet taken; null means nothing was
        // started, which fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // sent[0] hands the intent back, so the caller can later answer it with receiveResult.
        sent[0] = intent;
        try {
            // The activity class is looked up from the intent's component name, which is why the
            // cast is unchecked; setup() drives it through create, start and resume.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
