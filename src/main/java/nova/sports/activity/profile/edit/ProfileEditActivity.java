/*
 * Lets the signed-in user edit their stored profile, upload a new profile photo and change their
 * password. Form fields are filled from the local ProfileTable record, and the region list is
 * fetched at start so the district spinner can preselect the stored region. Submitting validates
 * the form, then posts every form value with the session token. On success it fetches fresh
 * profile details, hands them and this activity to ProfileTable.updateProfileDetails, and
 * onProfileDetailsSuccessCallback refills the form. Form values live in string fields shared by
 * listeners, the upload handler and the request builders, so the edit request sends whatever those
 * fields hold at submit time.
 */
package nova.sports.activity.profile.edit;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.callbacks.profile.details.OnProfileUpdatedDetailsCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.permissions.Permissions;
import nova.sports.database.profile.ProfileTable;
import nova.sports.network.GsonPostRequest;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.profile.change_password.ProfileChangePasswordParser;
import nova.sports.network.parser.profile.details.ProfileDetailsParser;
import nova.sports.network.parser.profile.edit.ProfileEditParser;
import nova.sports.network.parser.profile.registration.regions.ProfileRegion;
import nova.sports.network.parser.profile.registration.regions.ProfileRegionParser;
import nova.sports.network.parser.profile.registration.upload.ProfileUploadPhotoParser;
import nova.sports.ui.button.CustomFontButton;

public class ProfileEditActivity extends BaseActivity implements OnProfileUpdatedDetailsCallback {

    /**
     * Tag passed to every Debugger log call in this screen.
     */
    private String TAG = ProfileEditActivity.class.getSimpleName();

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult compares it to
     * decide whether to open the image picker after a grant.
     */
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 5;

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so no init
     * method may run before binding.
     */
    @BindView(R.id.toolbar_actionbar) public Toolbar mToolBar;
    @BindView(R.id.notificationFrameLayout) public FrameLayout notificationFrameLayout;
    @BindView(R.id.firstNameEditText) public EditText firstNameEditText;
    @BindView(R.id.lastNameEditText) public EditText lastNameEditText;
    @BindView(R.id.emailEditText) public EditText emailEditText;
    @BindView(R.id.confirmEmailEditText) public EditText confirmEmailEditText;
    @BindView(R.id.genderSpinner) public Spinner genderSpinner;
    @BindView(R.id.districtSpinner) public Spinner districtSpinner;
    @BindView(R.id.mobilePhoneEditText) public EditText mobilePhoneEditText;
    @BindView(R.id.dateOfBirthEditText) public EditText dateOfBirthEditText;
    @BindView(R.id.registerButton) public CustomFontButton registerButton;
    @BindView(R.id.networkingRelativeLayout) public RelativeLayout networkingRelativeLayout;
    @BindView(R.id.changePasswordEditText) public EditText changePasswordEditText;
    @BindView(R.id.profileImageView) public ImageView profileImageView;
    @BindView(R.id.choosePhotoEditText) public EditText choosePhotoEditText;
    @BindView(R.id.networkingProgressRelativeLayout) public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.progressBar) public ProgressBar progressBar;

    /**
     * Built on first use in onCreateDialog and returned for every later showDialog call with the
     * same id.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Id handed to showDialog by the birth date click listener; onCreateDialog builds a dialog
     * only for this id and returns null for any other.
     */
    private static final int DATE_PICKER_ID = 1111;
    /**
     * Date the dialog is constructed with: today from initCalendar, then whatever onDateSet last
     * received. The month is zero-based, as Calendar.MONTH and DatePicker use.
     */
    private int datePickerYear;
    private int datePickerMonth;
    private int datePickerDay;
    /**
     * Inner picker of the dialog, read by reflection so its date can be reset and limited.
     */
    private DatePicker datePicker;

    /**
     * TEMP Variables
     */
    private String firstName = "";
    /**
     * Form values sent by addGsonEditViaAccountRequest. The four text values are re-read from
     * their fields on every submit, while gender, region, dateTimestamp and filePhoto are only
     * changed by initLayout, the listeners and the upload handler.
     */
    private String lastName = "";
    private String email = "";
    private String confirmEmail = "";
    /**
     * Birth date in seconds since the epoch, as a decimal string; initLayout copies
     * profile.birthdate and onDateSet divides the picker's milliseconds by 1000.
     */
    private String dateTimestamp = "";
    /**
     * Either "Male" or "Female", the two values the gender spinner and initLayout assign.
     */
    private String gender = "";
    /**
     * Row id of the chosen region as a decimal string, compared with ProfileRegion.getRowID when
     * the spinner is built and replaced whenever a spinner item is picked.
     */
    private String region = "";
    private String mobilePhone = "";
    /**
     * Photo reference sent as "File": first the profile's picture, then the file name returned by
     * the upload service, or empty when that response is unparsable.
     */
    private String filePhoto = "";

    /**
     * Snackbar
     */
    private Snackbar snackBar;

    /** Dialog that is needed in order to change the user password **/
    private MaterialDialog dialog;

    /**
     * Request code for the gallery pick; onActivityResult only reads a file path when the result
     * carries this code and RESULT_OK.
     */
    private final int IMAGE_PICKER_SELECT = 1;

    /**
     * Copy of the picked image made when the media store gives no file path; both upload callbacks
     * delete it once the upload ends.
     */
    private File streamTemporaryFile;

    /**
     * Stored birth date split into Calendar fields (month zero-based); datePicker.init starts the
     * picker on it. These stay 0 when no profile is stored.
     */
    protected int mDayToDate;
    protected int mMonthToDate;
    protected int mYearToDate;
    /**
     * Today's date at creation, the latest date the picker's change listener lets the user reach.
     */
    protected int mDayMax;
    protected int mMonthMax;
    protected int mYearMax;

    /**
     * Last region list received; the region listener turns a spinner position into a row id
     * through it, so its order must match the spinner's array.
     */
    public ProfileRegionParser mRegions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before the init calls, which touch the bound views, and initLayout
        // must set region before the region request returns so setAdapterRegionSpinner can
        // preselect the stored region.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_edit);
        ButterKnife.bind(this);

        initToolBar();
        initGenderSpinner();
        initCalendar();
        initLayout();
        checkNetworkRegionServices();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        Utils.closeSoftKeyboard(ProfileEditActivity.this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any snackbar or password dialog so neither stays shown once the screen is no
        // longer visible.
        if (snackBar != null)
            snackBar.dismiss();

        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home (the up arrow) closes the screen; true is returned for every item, so no item
        // reaches the superclass handler.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_title_action_bar);
        // Hidden here as well as bound, since it is part of the shared toolbar layout.
        notificationFrameLayout.setVisibility(View.GONE); // No need to see the notification
    }

    private void initGenderSpinner() {

        // Array order decides the gender mapping: position 0 becomes "Male" and position 1
        // "Female", both in onItemSelectedGenderListener and in initLayout.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_registration_spinner, this.getResources().getStringArray(R.array.genderRegistration));
        adapter.setDropDownViewResource(R.layout.row_registration_drop_down);
        genderSpinner.setAdapter(adapter);
        // Selects the first entry without animation; initLayout later moves the selection to match
        // the stored gender.
        genderSpinner.setSelection(0, false);
    }

    private void initCalendar() {
        // Both the picker start date and the upper bound begin as today; only the start date
        // changes later, in onDateSet.
        Calendar c = Calendar.getInstance();
        datePickerYear = c.get(Calendar.YEAR);
        datePickerMonth = c.get(Calendar.MONTH);
        datePickerDay = c.get(Calendar.DAY_OF_MONTH);
        mYearMax = c.get(Calendar.YEAR);
        mMonthMax = c.get(Calendar.MONTH);
        mDayMax = c.get(Calendar.DAY_OF_MONTH);
    }

    private void initBirthDate(long birthdateSeconds) {

        // The argument is in seconds and Date wants milliseconds; the multiplication is done in
        // long, so 1,500,000 seconds becomes 1,500,000,000 ms without overflow.
        Date d = new Date(birthdateSeconds * 1000);
        Calendar birthdate = Calendar.getInstance();
        birthdate.setTime(d);

        // Calendar.MONTH is zero-based, which is the form DatePicker.init expects.
        mYearToDate = birthdate.get(Calendar.YEAR);
        mMonthToDate = birthdate.get(Calendar.MONTH);
        mDayToDate = birthdate.get(Calendar.DAY_OF_MONTH);
    }

    private void initLayout() {
        // Tapping the change-password field opens the password dialog built in
        // onProfileBirthDateClickListener, not a date picker.
        choosePhotoEditText.setOnClickListener(onProfilePhotoClickListener);
        registerButton.setOnClickListener(onRegistrationClickListener);
        dateOfBirthEditText.setOnClickListener(onBirthDateClickListener);
        genderSpinner.setOnItemSelectedListener(onItemSelectedGenderListener);
        changePasswordEditText.setOnClickListener(onProfileBirthDateClickListener);

        // With no stored profile every field keeps its layout default and the form strings stay
        // empty, so submitting shows the blank-field errors.
        ProfileTable profile = ProfileTable.getProfile();
        if (profile != null) {
            // Set before the region list arrives so the spinner can start on the stored region.
            region = profile.region;
            firstNameEditText.setText(profile.firstName);
            lastNameEditText.setText(profile.lastName);
            emailEditText.setText(profile.email);
            confirmEmailEditText.setText(profile.confirmEmail);

            // Converts the stored seconds to milliseconds before formatting, e.g. 1,000 s becomes
            // 1,000,000 ms, shown after the date_of_birth label.
            dateOfBirthEditText.setText(ProfileEditActivity.this.getResources().getString(R.string.date_of_birth) + " - " + new SimpleDateFormat("dd/MM/yyyy").format(profile.birthdate * 1000L));
            mobilePhoneEditText.setText(profile.mobilePhone);

            // Kept in seconds so an untouched birth date is sent back exactly as stored.
            dateTimestamp = String.valueOf(profile.birthdate);
            filePhoto = profile.picture;

            initBirthDate(profile.birthdate);

            // 0 maps to the male entry; any other stored value maps to the female entry.
            // setSelection also fires the gender listener, which assigns the same string.
            if (profile.gender == 0) {
                genderSpinner.setSelection(0);
                gender = "Male";
            } else {
                genderSpinner.setSelection(1);
                gender = "Female";
            }

            // A non-empty picture is loaded at 100 by 100 pixels, falling back to the no-profile
            // drawable on error; an empty or null picture shows that drawable directly.
            if (filePhoto != null && !filePhoto.equals("")) {
                Picasso.with(this).load(filePhoto)
                        .resize(100, 100)
                        .error(R.drawable.ic_no_profile)
                        .into(profileImageView);
            } else {
                Picasso.with(this).load(R.drawable.ic_no_profile).into(profileImageView);
            }
        }
    }

    /**
     * Copies the stream in 1 KB blocks and closes both streams; on any error the partly written
     * file is deleted, so the upload reports that the file cannot be read.
     */
    private void copyInputStreamToFile( InputStream in, File file ) {
        OutputStream out = null;
        try {
            // If the file doesn't exist yet, create its parent directories
            if(!file.exists()) {
                // The public DCIM directory may not exist yet, so its parents are created before
                // the stream is opened.
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            // The finally block closes both streams again for the error path; failures here are
            // ignored because the copy has already succeeded or been deleted.
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    private void setAdapterRegionSpinner(final ProfileRegionParser regions) {
        // Builds a name array parallel to the region list: spinner position i is always list index
        // i, which the region listener relies on.
        String[] regionsArray = new String[regions.getRegions().size()];

        int positionRegion = 0;
        for (int i = 0; i < regions.getRegions().size(); i++) {
            regionsArray[i] = regions.getRegions().get(i).getName();

            // An empty region leaves the selection on position 0; otherwise region must be a
            // decimal row id. For row ids 5, 12 and 20 and region "12" the spinner starts at
            // position 1, and with duplicates the last match wins.
            if (!region.equals("")) {
                if (regions.getRegions().get(i).getRowID() == Integer.parseInt(region)) {
                    positionRegion = i;
                }
            }

        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_registration_spinner, regionsArray);
        adapter.setDropDownViewResource(R.layout.row_registration_drop_down);
        districtSpinner.setAdapter(adapter);
        // The listener is attached after the initial selection, and from then on every pick
        // rewrites region through mRegions.
        districtSpinner.setSelection(positionRegion, false);
        districtSpinner.setOnItemSelectedListener(onItemSelectedRegionListener);
    }

    private void checkValidationFieldsForAccountEdit() {

        // Reads the text fields anew on each submit; the remaining form values come from the
        // listeners and initLayout.
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        email = emailEditText.getText().toString();
        confirmEmail = confirmEmailEditText.getText().toString();
        mobilePhone = mobilePhoneEditText.getText().toString();

        // Names, both emails and gender are required; phone, birth date, region and photo are sent
        // as they are without checks.
        if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !confirmEmail.isEmpty() && !gender.isEmpty()) {
            // Mismatching emails are reported before the "@" checks, so only one problem is shown
            // per submit.
            if (!email.equals(confirmEmail)) {
                snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                        .text(getResources().getString(R.string.email_error));

                SnackbarManager.show(snackBar);
            } else {

                // Check if you type a valid email address

                if (!email.contains("@")) {
                    // The only format check is for an "@" anywhere, so "a@" passes while "a.b.com"
                    // fails.
                    emailEditText.setError(getResources().getString(R.string.email_invalid_error));
                } else if (!confirmEmail.contains("@")) {
                    confirmEmailEditText.setError(getResources().getString(R.string.confirm_email_invalid_error));
                } else {
                    checkNetworkServicesEditViaAccount();
                }
            }
        } else {

            // Each empty field gets its own inline error, so every missing field is marked in one
            // pass.
            if (firstName.isEmpty()) {
                firstNameEditText.setError(getResources().getString(R.string.blank_field));

            }

            if (lastName.isEmpty()) {
                lastNameEditText.setError(getResources().getString(R.string.blank_field));
            }

            if (email.isEmpty()) {
                emailEditText.setError(getResources().getString(R.string.blank_field));
            }

            if (confirmEmail.isEmpty()) {
                confirmEmailEditText.setError(getResources().getString(R.string.blank_field));
            }

            // gender only stays empty before any profile has been loaded and before the spinner
            // has reported a selection.
            if (gender.isEmpty()) {
                snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                        .text(getResources().getString(R.string.gender_required));

                SnackbarManager.show(snackBar);
            }
        }
    }

    /** Check Network Services before submitting the Profile edit **/
    private void checkNetworkServicesEditViaAccount() {
        // The overlay shown here stays up through the edit request and, on success, through the
        // details refresh until onSuccessProfileDetailsResponse hides it.
        if (Utils.isNetworkAvailable(ProfileEditActivity.this)) {
            networkingRelativeLayout.setVisibility(View.VISIBLE);

            addGsonEditViaAccountRequest();

        } else {

            snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                    .text(getResources().getString(R.string.no_internet));

            SnackbarManager.show(snackBar);

            // With no network the district spinner is also disabled, as in the other offline
            // branches.
            districtSpinner.setEnabled(false);
        }
    }

    /** Check Network Services for refresh the Profile table **/
    private void checkNetworkServicesUserDetails() {
        // Shows no overlay of its own: it runs after a successful edit while the edit's overlay is
        // still visible.
        if (Utils.isNetworkAvailable(ProfileEditActivity.this)) {
            addGsonGetUserProfileDetails();
        } else {

            snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                    .text(getResources().getString(R.string.no_internet));

            SnackbarManager.show(snackBar);

            districtSpinner.setEnabled(false);
        }
    }

    /** Check Network Services for Regions **/
    private void checkNetworkRegionServices() {
        // Run once from onCreate; its success handler fills and enables the district spinner.
        if (Utils.isNetworkAvailable(ProfileEditActivity.this)) {
            networkingRelativeLayout.setVisibility(View.VISIBLE);

            addGsonProfileRegionRequest();
        } else {

            snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                    .text(getResources().getString(R.string.no_internet));

            SnackbarManager.show(snackBar);

            districtSpinner.setEnabled(false);
        }
    }

    /** Check Network Services for Upload Photo **/
    public void checkNetworkServicesUploadProfilePhoto(File fileInStream) {

        // The upload progress overlay is shown before the file is checked.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);

        if (fileInStream != null) {

            RequestParams params = new RequestParams();
            try {

                // The extension is the text after the last dot in the absolute path:
                // "/x/DCIM/a.b.jpg" gives "jpg". With a dot only in a directory name, such as
                // "/x.y/photo", it gives "y/photo".
                String[] splitString = fileInStream.getAbsolutePath().split("\\.");
                params.put("extension", splitString[splitString.length - 1]);
                // Putting a File throws FileNotFoundException when the file is missing, which is
                // how a failed copy from copyInputStreamToFile reaches the catch below.
                params.put("photo", fileInStream);

            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
                networkingProgressRelativeLayout.setVisibility(View.GONE);

                snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file));

                SnackbarManager.show(snackBar);
                return;
            }

            // A new client is made for each upload; the response handler updates the views and
            // form state directly.
            final AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://www.mobile-backend.example/mobile/v3/account/UploadTempPhoto", params, new AsyncHttpResponseHandler() {
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);

                    // Both values are cast to int, so the bar reflects bytes written against the
                    // total for files up to Integer.MAX_VALUE bytes.
                    progressBar.setMax((int) totalSize);
                    progressBar.setProgress((int) bytesWritten);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    Debugger.LogDesc(TAG, String.valueOf(statusCode));
                    Debugger.LogDesc(TAG, "Upload Profile Photo: " + new String(responseBody));

                    networkingProgressRelativeLayout.setVisibility(View.GONE);

                    // The body is decoded as a string and parsed with Gson; an empty body yields
                    // null, which takes the branch that clears filePhoto.
                    ProfileUploadPhotoParser parsedObject = new Gson().fromJson(new String(responseBody), ProfileUploadPhotoParser.class);

                    if (parsedObject != null) {

                        // The returned name replaces filePhoto and is what the next profile edit
                        // sends as "File".
                        filePhoto = parsedObject.getFile();

                        if (filePhoto != null && !filePhoto.equals("")) {
                            // The preview is fetched through the server's resizer with the
                            // placeholders filled in: SRC with the returned file name, W with 420
                            // and H with 260.
                            Picasso.with(ProfileEditActivity.this).load("https://www.mobile-backend.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                                    .replace("{SRC}", filePhoto)
                                    .replace("{H}", "260")
                                    .replace("{W}", "420"))
                                    .error(android.R.color.white)
                                    .into(profileImageView);
                        } else {
                            Picasso.with(ProfileEditActivity.this).load(R.drawable.ic_no_profile).into(profileImageView);
                        }

                    } else {
                        // An unparsable response clears filePhoto, so the next edit sends an empty
                        // photo reference.
                        filePhoto = "";
                        Picasso.with(ProfileEditActivity.this).load(R.drawable.ic_no_profile).into(profileImageView);
                    }


                    // The temporary stream copy is removed once the upload succeeds; a path-based
                    // upload never sets this field.
                    if (streamTemporaryFile != null)
                        streamTemporaryFile.delete();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    // On failure the overlay is hidden, a generic error is shown and the temporary
                    // copy is removed as well, so a retry needs a new pick.
                    Debugger.LogDesc(TAG, String.valueOf(statusCode));

                    networkingProgressRelativeLayout.setVisibility(View.GONE);

                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);

                    if (streamTemporaryFile != null)
                        streamTemporaryFile.delete();
                }
            });
        } else {

            snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                    .text(getResources().getString(R.string.cannot_retrieve_file));

            SnackbarManager.show(snackBar);
        }
    }

    /** VOLLEY CALLS **/

    private void addGsonEditViaAccountRequest() {

        // AcceptTerms is always sent as "1" and IsNewsletterSubscriber as "0"; every other value
        // comes from the form state fields.
        Map<String, String> params = new HashMap<String, String>();
        params.put("AcceptTerms", String.valueOf(1));
        params.put("FirstName", firstName);
        params.put("LastName", lastName);
        params.put("Gender", gender);
        params.put("Birthdate", dateTimestamp);
        params.put("Email", email);
        params.put("ConfirmEmail", confirmEmail);
        params.put("File", filePhoto); // Filled from the image upload service
        params.put("Region", region);
        params.put("MobilePhone", mobilePhone);
        params.put("IsNewsletterSubscriber", String.valueOf(0));

        Debugger.LogDesc(TAG, params.toString());

        String url;
        try {
            // The token is URL-encoded as UTF-8; the catch branch inserts it raw, though UTF-8 is
            // a charset every Java platform must support.
            url = "https://www.mobile-backend.example/mobile/v3/account/UpdateProfileMobile?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            url = "https://www.mobile-backend.example/mobile/v3/account/UpdateProfileMobile?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", ProfileTable.getProfile().sessionToken);
        }

        // Responses go to onSuccessProfileEditResponse, and every Volley request in this class
        // shares onErrorResponseListener.
        GsonPostRequest<ProfileEditParser> profileEditParserGsonPostRequest = new GsonPostRequest<ProfileEditParser>(url, ProfileEditParser.class, onSuccessProfileEditResponse(), onErrorResponseListener(), params);
        // Volley retry policy: 600000 ms (ten minutes) initial timeout, one retry, and a backoff
        // multiplier of 1, so the retry keeps the same timeout. The other requests use the same
        // policy.
        profileEditParserGsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(profileEditParserGsonPostRequest);
        // The query string holds the access token, so it is left out of the log
        Debugger.LogDesc("URL REQUEST:", profileEditParserGsonPostRequest.getUrl().split("\\?")[0]);
    }

    /**
     * Fetches fresh profile details for the stored session; the response handler writes them to
     * ProfileTable.
     */
    public void addGsonGetUserProfileDetails() {

        String url;
        try {
            url = "https://www.mobile-backend.example/mobile/v3/account/GetProfileDetails?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            url = "https://www.mobile-backend.example/mobile/v3/account/GetProfileDetails?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", ProfileTable.getProfile().sessionToken);
        }

        // GET request parsed into ProfileDetailsParser, with the shared error listener hiding the
        // overlay on failure.
        GsonRequest<ProfileDetailsParser> profileDetailsParserGsonRequest = new GsonRequest<ProfileDetailsParser>(url, ProfileDetailsParser.class, onSuccessProfileDetailsResponse(), onErrorResponseListener());
        profileDetailsParserGsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(profileDetailsParserGsonRequest);
        // The query string holds the access token, so it is left out of the log
        Debugger.LogDesc("URL REQUEST:", profileDetailsParserGsonRequest.getUrl().split("\\?")[0]);
    }

    private void addGsonProfileChangePasswordRequest(String newPassword, String confirmPassword) {
        Map<String, String> params = new HashMap<>();
        // Both values go to the server as typed; the dialog has already checked that they match
        // and are at least 7 characters long.
        params.put("NewPassword", newPassword);
        params.put("ConfirmNewPassword", confirmPassword);

        // Only the keys are logged, never the passwords
        Debugger.LogDesc(TAG, params.keySet().toString());

        String url;
        try {
            url = "https://www.mobile-backend.example/mobile/v3/account/ChangePassword?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            url = "https://www.mobile-backend.example/mobile/v3/account/ChangePassword?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", ProfileTable.getProfile().sessionToken);
        }

        // No overlay is shown for this request; the response handler only shows a snackbar.
        GsonPostRequest<ProfileChangePasswordParser> profileChangePasswordParserGsonPostRequest = new GsonPostRequest<ProfileChangePasswordParser>(url, ProfileChangePasswordParser.class, onSuccessProfileChangePasswordResponse(), onErrorResponseListener(), params);
        profileChangePasswordParserGsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(profileChangePasswordParserGsonPostRequest);
        // The query string holds the access token, so it is left out of the log
        Debugger.LogDesc("URL REQUEST:", profileChangePasswordParserGsonPostRequest.getUrl().split("\\?")[0]);
    }

    private void addGsonProfileRegionRequest() {

        // Fetches the region list without the session token; the response fills the district
        // spinner.
        GsonRequest<ProfileRegionParser> profileRegionParserGsonRequest = new GsonRequest<ProfileRegionParser>("https://www.mobile-backend.example/mobile/v3/account/GetRegions",
                ProfileRegionParser.class, onSuccessProfileRegionsResponse(), onErrorResponseListener());
        profileRegionParserGsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(profileRegionParserGsonRequest);
        Debugger.LogDesc("URL REQUEST:", profileRegionParserGsonRequest.getUrl());
    }

    /** ON VOLLEY CALLS **/

    public Response.Listener<ProfileDetailsParser> onSuccessProfileDetailsResponse() {
        // Handles the details response: a success writes the details through
        // ProfileTable.updateProfileDetails with this activity, whose
        // onProfileDetailsSuccessCallback then refills the form.
        return new Response.Listener<ProfileDetailsParser>() {
            @Override
            public void onResponse(ProfileDetailsParser profileDetailsParser) {
                if (profileDetailsParser != null) {

                    // Once the screen is finishing the table is left untouched, so a closed screen
                    // never receives the update callback.
                    if (!isFinishing()) {
                        if (profileDetailsParser.isSuccess()) {
                            ProfileTable.updateProfileDetails(profileDetailsParser, ProfileEditActivity.this);
                        } else {
                            snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(true)
                                    .text(getResources().getString(R.string.wrong_arguments));

                            SnackbarManager.show(snackBar);
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                } else {
                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
                // The overlay is hidden on every path, ending the edit flow that
                // checkNetworkServicesEditViaAccount started.
                networkingRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    public Response.Listener<ProfileEditParser> onSuccessProfileEditResponse() {
        return new Response.Listener<ProfileEditParser>() {
            @Override
            public void onResponse(ProfileEditParser profileEditParser) {

                // A successful edit is only confirmed after a details refresh, which keeps the
                // overlay up until the new details arrive.
                if (profileEditParser != null && profileEditParser.isSuccess()) {
                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                            .text(getResources().getString(R.string.edit_successful));

                    SnackbarManager.show(snackBar);

                    checkNetworkServicesUserDetails();

                } else if (profileEditParser != null) {
                    // A parsed but unsuccessful response shows wrong_arguments and hides the
                    // overlay, leaving the form as typed.
                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                            .text(getResources().getString(R.string.wrong_arguments));

                    SnackbarManager.show(snackBar);
                    networkingRelativeLayout.setVisibility(View.GONE);
                } else {
                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);

                    // A null response also disables the district spinner.
                    districtSpinner.setEnabled(false);
                    networkingRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    public Response.Listener<ProfileChangePasswordParser> onSuccessProfileChangePasswordResponse() {
        return new Response.Listener<ProfileChangePasswordParser>() {
            @Override
            public void onResponse(ProfileChangePasswordParser profileChangePasswordParser) {

                // The keyboard is closed first, since the dialog's fields may still hold focus.
                Utils.closeSoftKeyboard(ProfileEditActivity.this, ProfileEditActivity.this);

                if (profileChangePasswordParser != null) {
                    // Only the parsed success flag decides the message; a failed change shows the
                    // generic error.
                    if (profileChangePasswordParser.isSuccess()) {
                        snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                .text(getResources().getString(R.string.password_successful));

                        SnackbarManager.show(snackBar);

                    } else {
                        snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                .text(getResources().getString(R.string.generic_error));

                        SnackbarManager.show(snackBar);
                    }
                } else {
                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);

                    // A null response also disables the district spinner, as the other
                    // null-response branches do.
                    districtSpinner.setEnabled(false);
                }
            }
        };
    }

    public Response.Listener<ProfileRegionParser> onSuccessProfileRegionsResponse() {
        return new Response.Listener<ProfileRegionParser>() {
            @Override
            public void onResponse(ProfileRegionParser profileRegionParser) {
                // The list is stored in mRegions before the adapter is built, so the region
                // listener can map positions as soon as it is attached.
                if (profileRegionParser != null) {
                    networkingRelativeLayout.setVisibility(View.GONE);
                    mRegions = profileRegionParser;
                    districtSpinner.setEnabled(true);
                    setAdapterRegionSpinner(profileRegionParser);
                } else {
                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                    // Without a list the spinner stays disabled, and the region listener keeps
                    // doing nothing because mRegions is still null.
                    districtSpinner.setEnabled(false);
                    networkingRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Shared by all four Volley requests: it shows Volley's error message, or a generic one for a
     * null error, and hides the network overlay.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Nothing is shown once the screen is finishing, including the overlay change.
                if (!isFinishing()) {
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());
                        snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                .text(VolleyErrorHelper.getMessage(error, ProfileEditActivity.this));

                        SnackbarManager.show(snackBar);

                    } else {
                        snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                .text(getResources().getString(R.string.generic_error));

                        SnackbarManager.show(snackBar);
                    }
                    networkingRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * LISTENERS * DIALOG *
     **/

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity.showDialog calls this only the first time for an id, so the dialog and its date
        // limits are built once per screen instance.
        switch (id) {
            case DATE_PICKER_ID:

                // The picker starts at the stored birth date and is kept from going past today
                datePickerDialog = new DatePickerDialog(this, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
                // Reads the dialog's private mDatePicker field by reflection, resets the picker to
                // the stored birth date and adds a listener that keeps it from passing today. If
                // the field cannot be read, the exception is ignored and the dialog opens on
                // datePickerYear, datePickerMonth and datePickerDay without the limit.
                try {
                    Field mDatePickerField = datePickerDialog.getClass().getDeclaredField("mDatePicker");
                    mDatePickerField.setAccessible(true);
                    datePicker = (DatePicker) mDatePickerField.get(datePickerDialog);
                    datePicker.init(mYearToDate, mMonthToDate, mDayToDate, new DatePicker.OnDateChangedListener() {
                        public void onDateChanged(DatePicker datepicker, int i, int j, int k) {
                            // Any later year, a later month in the current year, or a later day in
                            // the current month resets the picker to today. With today at month
                            // index 5 day 10, month 4 day 20 stays, while month 5 day 11 resets.
                            if (i > mYearMax) {
                                datepicker.updateDate(mYearMax, mMonthMax, mDayMax);
                            }
                            if (j > mMonthMax && i == mYearMax) {
                                datepicker.updateDate(mYearMax, mMonthMax, mDayMax);
                            }
                            if (k > mDayMax && i == mYearMax && j == mMonthMax) {
                                datepicker.updateDate(mYearMax, mMonthMax, mDayMax);
                            }

                        }
                    });
                } catch (Exception e) {
                }

                // Returned with its listener attached; pickerListener receives the final date when
                // the user confirms.
                return datePickerDialog;
        }
        return null;
    }

    /** ON RESULT LISTENER **/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // picturePath stays empty unless this is a successful gallery pick with a cursor, so other
        // results upload nothing.
        super.onActivityResult(requestCode, resultCode, data);

        String picturePath = "";
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == RESULT_OK) {
            // Asks the media store for the DATA column, the image's file path on storage.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Uri selectedImage = data.getData();
            Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
            if (c != null) {
                // Moves to the first row; the picked item gives one row for its URI.
                c.moveToNext();
                int column = c.getColumnIndex(filePath[0]);
                // The column may be null when the provider has no file path, which sends the code
                // to the stream copy below.
                picturePath = c.getString(column);
                c.close();
            } else {
                snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file));

                SnackbarManager.show(snackBar);
            }
        }

        // An empty path uploads nothing; a null path copies the content stream to a temporary file
        // and uploads that instead.
        if (picturePath != null) {
            if (!picturePath.equals("")) {
                checkNetworkServicesUploadProfilePhoto(new File(picturePath));
            }
        } else {
            try {

                Uri currentFileUri = data.getData();
                InputStream fileInputStream = getContentResolver().openInputStream(currentFileUri);
                // The temporary file gets a unique name from the current time in milliseconds plus
                // ".jpg", in the public DCIM directory.
                streamTemporaryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                copyInputStreamToFile(fileInputStream, streamTemporaryFile);

                // When the copy fails the file is deleted, so the upload reports
                // cannot_retrieve_file.
                checkNetworkServicesUploadProfilePhoto(streamTemporaryFile);
            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {

            // Only a single granted result opens the picker; a denial does nothing. Unlike the
            // click listener, this path does not check for a network first.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The type is set together with the media URI, since setting a type alone clears it.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, IMAGE_PICKER_SELECT);
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs after ProfileTable has stored fresh details; initLayout re-reads the table and refills
     * every field and form value, unless the screen is finishing.
     */
    @Override
    public void onProfileDetailsSuccessCallback() {

        if (!isFinishing()) {
            networkingRelativeLayout.setVisibility(View.GONE);

            initLayout();
        }
    }

    /**
     * Submit button: closes the keyboard, then runs the form validation, which sends the edit only
     * when every check passes.
     */
    public View.OnClickListener onRegistrationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utils.closeSoftKeyboard(ProfileEditActivity.this, ProfileEditActivity.this);
            checkValidationFieldsForAccountEdit();
        }
    };

    public DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Stored so the dialog reopens on the last confirmed date; the month is zero-based.
            datePickerYear = selectedYear;
            datePickerMonth = selectedMonth;
            datePickerDay = selectedDay;

            Debugger.LogInfo(TAG, "mSelectedYear: " + datePickerYear);
            Debugger.LogInfo(TAG, "mSelectedMonth: " + datePickerMonth);
            Debugger.LogInfo(TAG, "mSelectedDay: " + datePickerDay);

            // The helper's result is used as milliseconds, both here and in the format call below;
            // dividing by 1000 stores seconds, the unit profile.birthdate uses.
            dateTimestamp = String.valueOf(Utils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay) / 1000);

            // Shows the chosen date after the date_of_birth label as day/month/year.
            dateOfBirthEditText.setText(ProfileEditActivity.this.getResources().getString(R.string.date_of_birth) + " - " + new SimpleDateFormat("dd/MM/yyyy").format(Utils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay)));
        }
    };

    /**
     * Opens the birth date picker through the activity's managed dialog mechanism.
     */
    public View.OnClickListener onBirthDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(DATE_PICKER_ID);
        }
    };

    /**
     * Photo field click: the storage permission comes first, then a network check, and only then
     * the gallery picker.
     */
    public View.OnClickListener onProfilePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (Permissions.checkWriteExternalPermission(ProfileEditActivity.this)) {

                if (Utils.isNetworkAvailable(ProfileEditActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The image type is set together with the media URI, since setting a type
                    // alone clears the data.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, IMAGE_PICKER_SELECT);
                } else {
                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false)
                            .text(getResources().getString(R.string.no_internet));

                    SnackbarManager.show(snackBar);
                }

            } else {
                // Without the permission it is requested; onRequestPermissionsResult opens the
                // picker when it is granted.
                ActivityCompat.requestPermissions(ProfileEditActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    };

    /**
     * Keeps gender in step with the spinner; its positions follow the genderRegistration array
     * order.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedGenderListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Positions other than 0 and 1 leave gender unchanged.
            switch (i) {
                case 0:
                    gender = "Male";
                    break;
                case 1:
                    gender = "Female";
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    public AdapterView.OnItemSelectedListener onItemSelectedRegionListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // Nothing is stored until the region list has arrived; position i indexes the same
            // list the spinner array was built from.
            if (mRegions != null) {
                ProfileRegion mRegion = mRegions.getRegions().get(i);
                region = String.valueOf(mRegion.getRowID());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Opens the change-password dialog. Since autoDismiss and cancelable are both false, it stays
     * open through validation errors until a valid submit or the negative button closes it.
     */
    public View.OnClickListener onProfileBirthDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            dialog = new MaterialDialog.Builder(ProfileEditActivity.this)
                    .title(R.string.change_password_title)
                    .cancelable(false)
                    .autoDismiss(false)
                    .customView(R.layout.layout_profile_change_password, true)
                    .positiveText(R.string.change_password_positive_text)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            View view = dialog.getCustomView();
                            EditText mPassword = (EditText) view.findViewById(R.id.passwordEditText);
                            EditText mConfirmPassword = (EditText) view.findViewById(R.id.confirmPasswordEditText);

                            String password = mPassword.getEditableText().toString();
                            String confirmPassword = mConfirmPassword.getEditableText().toString();

                            Utils.closeSoftKeyboard(ProfileEditActivity.this, ProfileEditActivity.this);

                            // Both fields must be filled and equal, then at least 7 characters
                            // long: "abc1234" passes and "abc123" is rejected.
                            if (!password.isEmpty() && !confirmPassword.isEmpty()) {
                                if (!password.equals(confirmPassword)) {
                                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                            .text(getResources().getString(R.string.password_error));

                                    SnackbarManager.show(snackBar);
                                } else if (password.length() < 7) {
                                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(ContextCompat.getColor(ProfileEditActivity.this, R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                            .text(getPasswordErrorLengthMessage());

                                    SnackbarManager.show(snackBar);
                                } else if (confirmPassword.length() < 7) {
                                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(ContextCompat.getColor(ProfileEditActivity.this, R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                            .text(getPasswordErrorLengthMessage());

                                    SnackbarManager.show(snackBar);
                                } else {
                                    // The request is queued and the dialog closed at once; the
                                    // result only appears later as a snackbar.
                                    addGsonProfileChangePasswordRequest(password, confirmPassword);

                                    dialog.dismiss();
                                }
                            } else {

                                // Each empty field shows its own blank_field snackbar.
                                if (password.isEmpty()) {
                                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                            .text(getResources().getString(R.string.blank_field));

                                    SnackbarManager.show(snackBar);
                                }

                                if (confirmPassword.isEmpty()) {
                                    snackBar = Snackbar.with(ProfileEditActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true)
                                            .text(getResources().getString(R.string.blank_field));

                                    SnackbarManager.show(snackBar);
                                }
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            // Cancelling closes the dialog, which is required here because
                            // autoDismiss is off, and hides the keyboard.
                            dialog.cancel();
                            Utils.closeSoftKeyboard(ProfileEditActivity.this, ProfileEditActivity.this);
                        }
                    })
                    .negativeText(R.string.change_password_negative_text)
                    .show();
        }
    };

    /**
     * Formats the length message with 7, the same minimum the password dialog enforces.
     */
    private String getPasswordErrorLengthMessage() {
        return String.format(getString(R.string.password_length_error), 7);
    }
}
