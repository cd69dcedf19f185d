/*
 * Robolectric tests of the account tab against the server state kept in Data.accounts and
 * Data.tokens. A test opens screens with profile, loggedIn and open, fills fields with type,
 * clicks, then waits for a snackbar through shows or for server state before asserting. Photo
 * choice is simulated: pick writes a four-byte temp file, registers the Picked provider and
 * answers the picker intent with a content URI that Picked resolves to that file's path. away
 * backgrounds the screen while a request completes, so the tests can check that answers arriving
 * meanwhile apply on return.
 */
package nova.sports.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import nova.sports.AppStart;
import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.activity.profile.activation.ProfileActivationActivity;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.database.profile.ProfileTable;
import nova.sports.server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tab of the profile screen, reached from the drawer header: register, log in and
 * out, edit the profile and the password, reset the password, upload, activate.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAccountTest {

    /**
     * Same seeded account as LoggedIn.EMAIL; it logs in with "secret12" and shows the name "Alex
     * Fan".
     */
    private static final String EMAIL = "fan@mail.example";

    @Before
    public void setUp() {
        AppStart.server();
    }

    @After
    public void settle() {
        AppStart.settle();
    }

    @Test
    public void registerSendsTheFormWithTheChosenGenderAndPhoto() throws Exception {
        Activity form = open(profile(), R.id.registerTextView);
        Spinner regions = form.findViewById(R.id.districtSpinner);
        // The region list arrives asynchronously, so the spinner has no adapter until it has
        // loaded.
        AppStart.waitFor(() -> regions.getAdapter() != null);
        assertEquals("Crete", regions.getAdapter().getItem(2));
        // Spinner position 2, "Crete", reaches the server as region "3", as checked below.
        regions.setSelection(2);
        ((Spinner) form.findViewById(R.id.genderSpinner)).setSelection(1);
        form.findViewById(R.id.dateOfBirthEditText).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so this sets 17 May 1995.
        date.updateDate(1995, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(form, R.id.choosePhotoEditText);
        // Only after the progress layout has gone again are the text fields filled.
        AppStart.waitFor(() -> form.findViewById(R.id.networkingProgressRelativeLayout).getVisibility() == View.GONE);
        type(form, R.id.firstNameEditText, "Maria");
        type(form, R.id.lastNameEditText, "Runner");
        type(form, R.id.emailEditText, "maria@mail.example");
        type(form, R.id.confirmEmailEditText, "maria@mail.example");
        type(form, R.id.passwordEditText, "longpass1");
        type(form, R.id.confirmPasswordEditText, "longpass1");
        form.findViewById(R.id.registerButton).performClick();

        AppStart.waitFor(() -> shows(form, R.string.registration_successful));
        JsonObject account = Data.accounts.get("maria@mail.example");
        assertEquals("Maria Runner", account.get("firstName").getAsString() + " " + account.get("lastName").getAsString());
        assertEquals(1, account.get("gender").getAsInt()); // Female, as chosen
        assertEquals("3", account.get("region").getAsString());
        // The server keeps birthdate in seconds. Times 1000 gives Date its milliseconds, and
        // getYear counts from 1900, so 95 + 1900 = 1995.
        assertEquals(1995, new Date(account.get("birthdate").getAsLong() * 1000).getYear() + 1900);
        assertTrue(account.get("file").getAsString().contains(".jpg"));
    }

    @Test
    public void logInShowsTheServerProfileAndRegistersThePushDevice() {
        // The device id is stored in myPrefs before login; the last wait checks that it reaches
        // the account's devices array.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE)
                .edit().putString("device_id", "device-1").commit();
        Activity profile = loggedIn();

        assertEquals(EMAIL, text(profile, R.id.userEmail));
        // The locally stored profile picture must equal the server's file field.
        assertEquals(Data.accounts.get(EMAIL).get("file").getAsString(), ProfileTable.getProfile().picture);
        AppStart.waitFor(() -> { // Picasso hands its images over in batches, a moment later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) profile.findViewById(R.id.userPhoto)).getDrawable() instanceof BitmapDrawable;
        });
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) profile.findViewById(R.id.userPhoto)).getDrawable();
        // getCreatedFromResId reports the resource a bitmap came from, so this proves the photo is
        // not the ic_no_profile drawable.
        assertNotEquals(R.drawable.ic_no_profile, shadowOf(photo.getBitmap()).getCreatedFromResId()); // the server's photo
        AppStart.waitFor(() -> Data.accounts.get(EMAIL).getAsJsonArray("devices").toString().contains("device-1"));
    }

    @Test
    public void logInRefusesAWrongPasswordABlankFieldAndNoConnection() {
        Activity profile = profile();
        logIn(profile, EMAIL, "wrong-password");
        AppStart.waitFor(() -> shows(profile, R.string.wrong_arguments));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.logInView).getVisibility());

        logIn(profile, EMAIL, "");
        // The blank-field error is checked without waiting, so it is set on the click itself,
        // before any request.
        assertEquals(profile.getString(R.string.blank_field), ((EditText) profile.findViewById(R.id.passwordEditText)).getError().toString());

        AppStart.offline();
        logIn(profile, EMAIL, "secret12");
        AppStart.waitFor(() -> shows(profile, R.string.no_internet));
        // The offline attempt must leave no profile stored.
        assertNull(ProfileTable.getProfile());
    }

    @Test
    public void logOutBringsBackTheLoginFormAndForgetsTheProfile() {
        Activity profile = loggedIn();
        profile.findViewById(R.id.logoutLinearLayout).performClick();

        AppStart.waitFor(() -> profile.findViewById(R.id.logInView).getVisibility() == View.VISIBLE);
        assertNull(ProfileTable.getProfile());
        // Logging out also clears the server's tokens.
        assertTrue(Data.tokens.isEmpty());
    }

    @Test
    public void aLogInAndALogOutAnsweredWhileTheScreenIsAwayTakeEffectOnReturn() {
        // LoggedIn.profile is used for its controller, which away needs in order to stop and
        // restart the screen.
        ActivityController<ProfileActivity> controller = LoggedIn.profile();
        ProfileActivity profile = controller.get();
        logIn(profile, EMAIL, "secret12");
        // The login is answered while the screen is stopped, and the name must show once the
        // screen is back.
        away(controller, () -> !Data.tokens.isEmpty());
        AppStart.waitFor(() -> "Alex Fan".equals(text(profile, R.id.userName)));

        profile.findViewById(R.id.logoutLinearLayout).performClick();
        // Data.tokens::isEmpty serves as the Callable<Boolean> through autoboxing.
        away(controller, Data.tokens::isEmpty);
        AppStart.waitFor(() -> profile.findViewById(R.id.logInView).getVisibility() == View.VISIBLE);
        assertNull(ProfileTable.getProfile());
    }

    /** The screen goes to the background until the server has acted and its answer has come, then comes back. */
    static void away(ActivityController<ProfileActivity> controller, Callable<Boolean> serverActed) {
        // Leaving goes pause then stop, and returning goes start then resume, in lifecycle order.
        controller.pause().stop();
        AppStart.waitFor(serverActed);
        // This is wall-clock time, not looper time: if the server acted at time t, the screen
        // stays stopped until after t + 500 ms, so the answer arrives while it is away.
        long answered = System.currentTimeMillis() + 500;
        AppStart.waitFor(() -> System.currentTimeMillis() > answered);
        controller.start().resume();
    }

    @Test
    public void editTheProfileAndThePasswordThenLogInWithTheNewOne() {
        Activity profile = loggedIn();
        Activity edit = open(profile, R.id.editProfileFloatButton);
        // The new name is typed only after the networking layout hides, once the form has loaded
        // the profile.
        AppStart.waitFor(() -> edit.findViewById(R.id.networkingRelativeLayout).getVisibility() == View.GONE);
        type(edit, R.id.firstNameEditText, "Alexandra");
        edit.findViewById(R.id.registerButton).performClick();
        // The local table, the server account and the form field must all hold the new first name.
        AppStart.waitFor(() -> "Alexandra".equals(ProfileTable.getProfile().firstName));
        assertEquals("Alexandra", Data.accounts.get(EMAIL).get("firstName").getAsString());
        assertEquals("Alexandra", text(edit, R.id.firstNameEditText));

        edit.findViewById(R.id.changePasswordEditText).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        changePassword(dialog, "newpass99", "newpass98");
        // Mismatched passwords show password_error and leave the dialog open.
        AppStart.waitFor(() -> shows(edit, R.string.password_error));
        assertTrue(dialog.isShowing());
        // A five-character password is refused as well, with no message checked, and the dialog
        // stays open.
        changePassword(dialog, "short", "short");
        assertTrue(dialog.isShowing());
        changePassword(dialog, "newpass99", "newpass99");
        // Matching passwords close the dialog at once, before the success message arrives.
        assertFalse(dialog.isShowing());
        AppStart.waitFor(() -> shows(edit, R.string.password_successful));

        profile.findViewById(R.id.logoutLinearLayout).performClick();
        AppStart.waitFor(() -> profile.findViewById(R.id.logInView).getVisibility() == View.VISIBLE);
        // Only the new password is tried, and the shown name carries the edited first name.
        logIn(profile, EMAIL, "newpass99");
        AppStart.waitFor(() -> "Alexandra Fan".equals(text(profile, R.id.userName)));
    }

    @Test
    public void saveWithASessionTheServerDroppedShowsTheRefusalAndUncoversTheForm() {
        Activity edit = open(loggedIn(), R.id.editProfileFloatButton);
        AppStart.waitFor(() -> edit.findViewById(R.id.networkingRelativeLayout).getVisibility() == View.GONE);
        // Clearing the server's tokens drops the logged-in session before the save.
        Data.tokens.clear();
        edit.findViewById(R.id.registerButton).performClick();

        // Waiting for either message lets the wait end whichever way the server answers; the next
        // line then requires the refusal.
        AppStart.waitFor(() -> shows(edit, R.string.wrong_arguments) || shows(edit, R.string.edit_successful));
        assertFalse(shows(edit, R.string.edit_successful));
        assertEquals(View.GONE, edit.findViewById(R.id.networkingRelativeLayout).getVisibility());
    }

    @Test
    public void forgotPasswordAsksTheServerForAResetLink() {
        Activity forgot = open(profile(), R.id.forgotPasswordTextView);
        forgot.findViewById(R.id.sendButton).performClick();
        // An empty email is refused on the click itself, with no wait.
        assertEquals(forgot.getString(R.string.blank_field), ((EditText) forgot.findViewById(R.id.emailEditText)).getError().toString());

        type(forgot, R.id.emailEditText, EMAIL);
        forgot.findViewById(R.id.sendButton).performClick();
        AppStart.waitFor(() -> shows(forgot, R.string.forgot_password_sent));
        // The server marks the account with resetRequested.
        assertTrue(Data.accounts.get(EMAIL).get("resetRequested").getAsBoolean());
    }

    @Test
    public void uploadAPhotoWithACaption() throws Exception {
        Activity upload = open(loggedIn(), R.id.shareLinearLayout);
        type(upload, R.id.uploadTextEditText, "Goal of the week");
        pick(upload, R.id.uploadContentRelativeLayout);

        AppStart.waitFor(() -> shows(upload, R.string.upload_content_success));
        JsonObject stored = Data.accounts.get(EMAIL).getAsJsonArray("uploads").get(0).getAsJsonObject();
        assertEquals("Goal of the week", stored.get("text").getAsString());
        // 4 is the byte count of the file pick writes.
        assertEquals(4, stored.get("size").getAsInt());
        // A successful upload clears the caption field.
        assertEquals("", text(upload, R.id.uploadTextEditText));
    }

    @Test
    public void theActivationLinkIsRecordedAndTheAccountTabTakesItOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the assertion checks that its manifest
        // routes this URL to ProfileActivationActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sports-app.example/account/activation?code=1"))
                .setPackage(app.getPackageName());
        assertEquals(ProfileActivationActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        Robolectric.buildActivity(ProfileActivationActivity.class, link).setup();
        // Building the activation activity sets this preference.
        assertTrue(SharedPreferencesUtils.getActivationAccoutFavoritePreference(app));

        profile();
        // Opening the profile screen takes the flag and resets it to false.
        assertFalse(SharedPreferencesUtils.getActivationAccoutFavoritePreference(app));
    }

    /** From the app's start: a tap on the drawer header of the home screen opens the profile screen. */
    public static ProfileActivity profile() {
        Activity home = AppStart.home();
        // The drawer header's name view may not exist yet, so the wait comes before the lookup.
        AppStart.waitFor(() -> home.findViewById(R.id.userName) != null);
        View header = home.findViewById(R.id.userName);
        while (!header.hasOnClickListeners()) header = (View) header.getParent();
        header.performClick();
        ProfileActivity profile = AppStart.next(home);
        // The login button's presence shows that the account tab's form is in place.
        AppStart.waitFor(() -> profile.findViewById(R.id.loginButton) != null);
        return profile;
    }

    public static ProfileActivity loggedIn() {
        ProfileActivity profile = profile();
        logIn(profile, EMAIL, "secret12");
        // Login is complete once the name view reads "Alex Fan".
        AppStart.waitFor(() -> "Alex Fan".equals(text(profile, R.id.userName)));
        return profile;
    }

    /**
     * Only fills the fields and clicks; callers wait for the outcome themselves.
     */
    static void logIn(Activity profile, String email, String password) {
        type(profile, R.id.userNameEditText, email);
        type(profile, R.id.passwordEditText, password);
        profile.findViewById(R.id.loginButton).performClick();
    }

    static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return AppStart.next(from);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message (a snackbar) is on the screen. */
    static boolean shows(Activity activity, int message) {
        // Searches all text under the decor view, so a match anywhere in the window counts.
        return AppStart.text(activity.getWindow().getDecorView()).contains(activity.getString(message));
    }

    private static void changePassword(MaterialDialog dialog, String password, String confirm) {
        ((EditText) dialog.getCustomView().findViewById(R.id.passwordEditText)).setText(password);
        ((EditText) dialog.getCustomView().findViewById(R.id.confirmPasswordEditText)).setText(confirm);
        // The positive button runs the dialog's checks; the tests show it closes only for a valid,
        // matching pair.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps the view that opens the picker and picks a small photo file from the media store. */
    private static void pick(Activity activity, int id) throws Exception {
        // The write-storage permission is granted before the tap so the picker flow can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // path is static and is set before the provider registers; each call overwrites it for
        // every later query.
        Picked.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Picked.class, "picked");
        activity.findViewById(id).performClick();
        // The tap must start an activity for result; its intent is answered with RESULT_OK and the
        // content URI.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
    }

    /** The media store of the device: one picked file, its path in the DATA column. */
    public static class Picked extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row has a single value, so the caller must project exactly one column, since
            // addRow throws on a length mismatch; the URI, selection and sort are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * Any URI is typed image/jpeg, and insert, delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
