/*
 * Runs a sign-up screen that registers a user either with a typed email and password or with data
 * prefilled from a Facebook profile, depending on an intent extra that getPassData reads. onCreate
 * binds the views and then fetches the region list; its response fills the district spinner and
 * sets the region id that is later sent. Picking a photo uploads it at once and keeps the server's
 * returned file name in filePhoto, so the final POST carries only that name. Listeners and the
 * validation methods write the shared string fields, and the request builders read them, so
 * validation must run before a registration request is queued. A successful registration clears
 * the form and closes the screen.
 */
package nova.sports.activity.profile.registration;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.permissions.Permissions;
import nova.sports.database.common.FacebookModel;
import nova.sports.network.GsonPostRequest;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.profile.registration.ProfileRegistrationParser;
import nova.sports.network.parser.profile.registration.regions.ProfileRegionParser;
import nova.sports.network.parser.profile.registration.upload.ProfileUploadPhotoParser;
import nova.sports.ui.button.CustomFontButton;

public class ProfileRegistrationActivity extends BaseActivity {
    // DatePickerID
    private static final int DATE_PICKER_ID = 1111;
    /**
     * Log tag used by every Debugger call in this class, including those made from the anonymous
     * listeners and HTTP callbacks.
     */
    private  String TAG = ProfileRegistrationActivity.class.getSimpleName();
    // ToolBar
    @BindView(R.id.toolbar_actionbar)                   public Toolbar mToolBar;
    // Layouts Buttons
    @BindView(R.id.registerButton)                      public CustomFontButton registerButton;
    @BindView(R.id.firstNameEditText)                   public EditText firstNameEditText;
    @BindView(R.id.lastNameEditText)                    public EditText lastNameEditText;
    @BindView(R.id.emailEditText)                       public EditText emailEditText;
    @BindView(R.id.confirmEmailEditText)                public EditText confirmEmailEditText;
    @BindView(R.id.passwordEditText)                    public EditText passwordEditText;
    @BindView(R.id.confirmPasswordEditText)             public EditText confirmPasswordEditText;
    @BindView(R.id.mobilePhoneEditText)                 public EditText mobilePhoneEditText;
    @BindView(R.id.dateOfBirthEditText)                 public EditText dateOfBirthEditText;
    /**
     * Chooses between the two registration paths. It is set in getPassData before initLayout runs,
     * and initLayout, the register button and the request builders all branch on it.
     */
    public boolean isFacebookRegistration;
    @BindView(R.id.choosePhotoEditText)                 public EditText choosePhotoEditText;
    @BindView(R.id.profileImageView)                    public ImageView profileImageView;
    @BindView(R.id.genderSpinner)                       public Spinner genderSpinner;
    @BindView(R.id.districtSpinner)                     public Spinner districtSpinner;
    @BindView(R.id.progressBar)                         public ProgressBar progressBar;
    @BindView(R.id.notificationFrameLayout)             public FrameLayout notificationFrameLayout;
    @BindView(R.id.networkingRelativeLayout)            public RelativeLayout networkingRelativeLayout;
    @BindView(R.id.networkingProgressRelativeLayout)    public RelativeLayout networkingProgressRelativeLayout;

    // Regions Data
    public ProfileRegionParser mRegions;

    // Date
    private DatePicker datePicker;
    /**
     * Kept so onCreateDialog can reach the dialog's inner DatePicker after it is built.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * The date the dialog opens on. pickerListener overwrites these with the user's choice, and
     * the timestamp and label are built from them.
     */
    private int datePickerDay, datePickerYear, datePickerMonth;
    /**
     * Upper bound for the birth date, set to today by initCalendar. The change listener in
     * onCreateDialog snaps any later date back to this day, month and year. Months are zero-based,
     * as Calendar.MONTH returns them.
     */
    protected int mDayMax;
    protected int mMonthMax;
    protected int mYearMax;
    /**
     * Date passed to DatePicker.init in onCreateDialog. It replaces the constructor's initial
     * date, so it decides where the picker opens.
     */
    protected int mDayToDate;
    protected int mMonthToDate;
    protected int mYearToDate;

    // Snackbar
    private Snackbar snackBar;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on it to
     * know the answer is for the photo picker.
     */
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 5;

    // Parameters
    private String  firstName               = "",
                    lastName                = "",
                    email                   = "",
                    confirmEmail            = "",
                    password                = "",
                    confirmPassword         = "",
                    dateTimestamp           = "",
                    gender                  = "",
                    region                  = "",
                    mobilePhone             = "",
                    filePhoto               = "",
                    facebookId              = "";
    // Image Select
    private final int IMAGE_PICKER_SELECT = 1;

    /**
     * Copy of a picked image whose content URI had no file path. Both upload callbacks delete it
     * once the upload ends, whether it worked or failed.
     */
    private File streamTemporaryFile;

    /**
     * Order matters here: getPassData must run before initLayout, because initLayout hides the
     * password fields and prefills the form only when isFacebookRegistration is already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before ButterKnife.bind, or every @BindView field would stay
        // null.
        setContentView(R.layout.layout_profile_registration);
        // Set the content of the Activity
        ButterKnife.bind(this);

        // Get all the pass data
        getPassData();
        // initCalendar sets the date fields that onCreateDialog reads later, so it only has to run
        // before the first tap on the birth date field.
        initToolBar();
        initGenderSpinner();
        initCalendar();
        // The region request starts last, after every view it touches (district spinner, loading
        // layout) is bound and set up.
        initLayout();
        // Check Network services
        checkNetworkRegionServices();
    }

    /**
     * Activity Hooks
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the soft keyboard whenever the screen loses the foreground, so it does not stay open
     * over the next activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utils.closeSoftKeyboard(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The field holds only the most recent snackbar, so only that one is dismissed when the
        // screen stops.
        if (snackBar != null)
            snackBar.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar Up button is handled, and it just finishes the activity. Any other item
        // also returns true, which marks it as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    /**
     *  Date picker dialog that keeps the selected date from going past today
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called through showDialog(DATE_PICKER_ID). With managed dialogs Android calls this once
        // per id and reuses the returned dialog afterwards, so the setup below runs only on the
        // first tap.
        switch (id) {
            case DATE_PICKER_ID:
                // The constructor's start date comes from the datePicker fields; datePicker.init
                // below then resets it to the ToDate fields and attaches the clamping listener.
                datePickerDialog = new DatePickerDialog(this, pickerListener, datePickerYear,datePickerMonth, datePickerDay);
                try {
                    // Reads the dialog's private mDatePicker field by reflection, because
                    // DatePickerDialog has no public hook for a per-change listener. If the lookup
                    // or cast fails, the catch leaves the dialog in place without the clamp.
                    Field mDatePickerField = datePickerDialog.getClass().getDeclaredField("mDatePicker");
                    mDatePickerField.setAccessible(true);
                    datePicker = (DatePicker) mDatePickerField.get(datePickerDialog);
                    // Passing a listener to init is what enables the clamp: each scroll of year,
                    // month or day calls onDateChanged.
                    datePicker.init(this.mYearToDate, this.mMonthToDate, this.mDayToDate, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The three checks go from coarse to fine, and each one snaps to the
                            // max date. Example with mMonthMax 5 and mDayMax 10: choosing day 12
                            // of month 5 in the max year fails only the third check and resets to
                            // day 10; choosing month 7 of the max year fails the second check. A
                            // date in an earlier year passes all three.
                            if (year > ProfileRegistrationActivity.this.mYearMax)
                                view.updateDate(ProfileRegistrationActivity.this.mYearMax, ProfileRegistrationActivity.this.mMonthMax, ProfileRegistrationActivity.this.mDayMax);
                            if (monthOfYear > ProfileRegistrationActivity.this.mMonthMax  && year == ProfileRegistrationActivity.this.mYearMax)
                                view.updateDate(ProfileRegistrationActivity.this.mYearMax, ProfileRegistrationActivity.this.mMonthMax, ProfileRegistrationActivity.this.mDayMax);
                            if (dayOfMonth > ProfileRegistrationActivity.this.mDayMax && year == ProfileRegistrationActivity.this.mYearMax && monthOfYear == ProfileRegistrationActivity.this.mMonthMax)
                                view.updateDate(ProfileRegistrationActivity.this.mYearMax, ProfileRegistrationActivity.this.mMonthMax, ProfileRegistrationActivity.this.mDayMax);
                        }
                    });
                } catch (Exception ex) {

                }
                // Returned even when the reflection step failed, so the birth date can still be
                // picked, just without the upper bound.
                return datePickerDialog;
        }
        // Any id other than DATE_PICKER_ID gets no dialog.
        return null;
    }

    /**
     * Turns a picked image into a File for upload. It first asks the media store for the DATA
     * column as a path; if the provider gives a null path, it copies the content to a temporary
     * file instead. Any other request code leaves selectedImagePath as an empty string, and the
     * empty check below skips the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectedImagePath = "";
        // A cancelled pick gives a result code other than RESULT_OK, so nothing is read and
        // nothing is uploaded.
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == RESULT_OK) {
            // Projection of one column, the image file path in the media store.
            String[] path = {MediaStore.Images.Media.DATA};
            Uri selectedImageUri = data.getData();
            Cursor cursor  = getContentResolver().query(selectedImageUri, path, null, null, null);
            if (cursor != null) {
                // Moves the cursor from before the first row onto the single row for this URI, so
                // getString can read it.
                cursor.moveToNext();
                selectedImagePath = cursor.getString(cursor.getColumnIndex(path[0]));
                cursor.close();
            } else {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file));
                SnackbarManager.show(snackBar);
            }
        }
        // A null path means the provider knows no file for this image, which leads to the
        // stream-copy branch. An empty string means nothing was picked or the query failed, and no
        // upload starts.
        if (selectedImagePath != null) {
            if (!selectedImagePath.equals("")) {
                checkNetworkServicesUploadProfilePhoto(new File(selectedImagePath));
            }
        } else {
            // No file path available, copy the content to a temporary file first
            try {
                // Reading through openInputStream works for content URIs that have no file behind
                // them.
                Uri selectedImage = data.getData();
                InputStream is = getContentResolver().openInputStream(selectedImage);
                // The copy is named after the current time in milliseconds with a .jpg suffix, so
                // repeated picks get different names in the public DCIM folder.
                streamTemporaryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                // After copyInputStreamToFile returns, the file is complete, or it was deleted if
                // the copy threw, before the upload is started.
                copyInputStreamToFile(is, streamTemporaryFile);
                checkNetworkServicesUploadProfilePhoto(streamTemporaryFile);
            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
            }

        }
    }


    /**
     * Finishes the flow that onProfilePhotoClickListener starts when the storage permission is
     * missing. A grant opens the same image picker right away; a denial or cancelled prompt does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes go on to the base class unchanged.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // ACTION_PICK on the external images URI, limited to image MIME types, sends its
                // result back under IMAGE_PICKER_SELECT.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photoPickerIntent, IMAGE_PICKER_SELECT);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the registration mode and the Facebook id from the intent extras
     */
    private void getPassData() {
        // Both extra keys come from string resources, so the screen that starts this activity must
        // use the same resource strings. With no extras at all, the screen falls back to normal
        // account registration.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFacebookRegistration = bundle.getBoolean(getResources().getString(R.string.isFacebookRegistration));
            facebookId = bundle.getString((getResources().getString(R.string.facebookId)));
        } else {
            isFacebookRegistration = false;
            facebookId = "";
        }
    }

    private void initToolBar(){
        // Set the toolbar for the AppCompat library
        setSupportActionBar(mToolBar);
        // Enable the UP button for the ToolBar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set the ToolBar title
        getSupportActionBar().setTitle(R.string.register_title_action_bar);
        // The notification layout in the toolbar area is hidden on this screen.
        notificationFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Positions in the gender string array must match the mapping used elsewhere: 0 means "Male"
     * and 1 means "Female", in both the listener and the validation.
     */
    private void initGenderSpinner () {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this, R.layout.row_registration_spinner, getResources().getStringArray(R.array.genderRegistration));
        dataAdapter.setDropDownViewResource(R.layout.row_registration_drop_down);
        genderSpinner.setAdapter(dataAdapter);
        // Passing false selects position 0 without animation.
        genderSpinner.setSelection(0, false);
    }

    /**
     * All three date groups start at today: the dialog's first selection, the latest date the
     * clamp allows, and the date the picker opens on.
     */
    private void initCalendar(){
        final Calendar calendar = Calendar.getInstance();
        /* initialize your date picker */
        this.datePickerYear = calendar.get(Calendar.YEAR);
        this.datePickerMonth = calendar.get(Calendar.MONTH);
        this.datePickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        /* create a class member object indicating today's date */
        this.mYearMax = calendar.get(Calendar.YEAR);
        this.mMonthMax = calendar.get(Calendar.MONTH);
        this.mDayMax = calendar.get(Calendar.DAY_OF_MONTH);
        this.mYearToDate = calendar.get(Calendar.YEAR);
        this.mMonthToDate = calendar.get(Calendar.MONTH);
        this.mDayToDate = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Attaches every listener. In Facebook mode it also hides the password fields and prefills the
     * form from the FacebookModel profile. Fields the profile leaves unset keep their defaults.
     */
    private void initLayout() {
        choosePhotoEditText.setOnClickListener(onProfilePhotoClickListener);
        registerButton.setOnClickListener(onRegistrationClickListener);
        dateOfBirthEditText.setOnClickListener(onBirthDateClickListener);
        genderSpinner.setOnItemSelectedListener(onItemSelectedGenderListener);
        passwordEditText.setOnFocusChangeListener(onPasswordFocusChangeListener);
        confirmPasswordEditText.setOnFocusChangeListener(onConfirmPasswordFocusChangeListener);
        // The password fields are hidden because the Facebook request sends empty passwords, and
        // the Facebook validation does not check them.
        if (isFacebookRegistration) {
            // Make password and confirm password invisible
            passwordEditText.setVisibility(View.GONE);
            confirmPasswordEditText.setVisibility(View.GONE);
            /**
             * Set the facebook profile data : firstName, lastName, email, confirm email, gender, birthDate, phone and photo
             */
            if (FacebookModel.getInstance(this).getProfileFacebookRegistration() != null) {
                firstNameEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getFirstName());
                lastNameEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getLastName());
                emailEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getEmail());
                confirmEmailEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getConfirmEmail());
                // Get the birthDate
                String birthDate = FacebookModel.getInstance(this).getProfileFacebookRegistration().getBirthdate();
                // The profile stores the birth date as a string of milliseconds. If it is not
                // numeric, the parse throws and birthDateLong stays 0, and that 0 is what gets
                // formatted and stored below.
                long birthDateLong = 0;
                try {
                    birthDateLong = Long.valueOf(birthDate);
                } catch (Exception e) {}
                // An empty or null birth date leaves the date field and dateTimestamp untouched,
                // so the request sends an empty Birthdate.
                if (!TextUtils.isEmpty(birthDate)) {
                    // Formats the millisecond value as day/month/year with English locale.
                    // Example: 86400000 ms formats as the date one day after the epoch, in the
                    // device time zone.
                    dateOfBirthEditText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Long.valueOf(birthDateLong)));
                    // The server takes seconds, so milliseconds are divided by 1000. Example:
                    // 86400000 gives "86400".
                    dateTimestamp = String.valueOf(birthDateLong / 1000L);
                }
                mobilePhoneEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getMobilePhone());
                // Gender
                genderSpinner.setSelection(0);
                gender = "Male";
                if (FacebookModel.getInstance(this).getProfileFacebookRegistration().getGender() == 0) {
                    genderSpinner.setSelection(0);
                    gender = "Male";
                } else {
                    genderSpinner.setSelection(1);
                    gender = "Female";
                }

                // Load the photo and store it to the filePhoto variable
                filePhoto = FacebookModel.getInstance(this).getProfileFacebookRegistration().getFile();
                // A non-empty file name from the profile is shown through the server's resizer,
                // using the same URL pattern as after an upload. It also stays in filePhoto, so it
                // is sent as File in the registration.
                if (filePhoto != null && !filePhoto.equals("")) {
                    String url = "http://www.sports-app.example/nsmobile/v3/Resizer/?img={SRC}&w={W}&h={H}";
                    url = url.replace("{SRC}", filePhoto);
                    // Width 420 and height 260 fill the {W} and {H} placeholders of the resizer
                    // URL.
                    url = url.replace("{W}", "420"); // w
                    url = url.replace("{H}", "260");  // h
                    // If the image fails to load, the view shows plain white instead.
                    Picasso.with(this).load(url).error(android.R.color.white).into(profileImageView);
                } else {
                    // With no profile photo, the default placeholder is shown and filePhoto keeps
                    // the null or empty value it was read as.
                    Picasso.with(this).load(R.drawable.ic_no_profile).into(profileImageView);
                }
            }
        }
    }

    /*********************************************************************************************
     *
     * Listeners
     *
     ********************************************************************************************/

    public View.OnClickListener onRegistrationClickListener =  new View.OnClickListener() {
        // Closes the keyboard so the snackbars and field errors it triggers are visible. Then it
        // validates with the rules of the current mode, and only a full pass queues the network
        // request.
        @Override public void onClick(View v) {
            Utils.closeSoftKeyboard(ProfileRegistrationActivity.this, ProfileRegistrationActivity.this);
            if (!isFacebookRegistration) {
                checkValidationFieldsForAccountRegistration();
            } else {
                checkValidationFieldsForFacebookRegistration();
            }
        }
    };

    /**
     * Opens the managed date dialog. After the first time, Android reuses the dialog instance that
     * onCreateDialog built.
     */
    public View.OnClickListener onBirthDateClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            showDialog(DATE_PICKER_ID);
        }
    };

    /**
     * Keeps gender in step with the spinner. Only positions 0 and 1 are mapped; any other position
     * leaves the previous value.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedGenderListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    gender = "Male";
                    break;
                case 1:
                    gender = "Female";
                    break;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /**
     * Turns a spinner position into the region's row id by index. This works because
     * setAdapterRegionSpinner builds the names in the same order as mRegions.getRegions().
     * Example: position 2 sends the row id of the third region as a string.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedRegionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // mRegions is set in the same response handler that attaches this listener, so the
            // null check only guards a call that comes before it.
            if (mRegions != null) {
                region = String.valueOf(mRegions.getRegions().get(position).getRowID());
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /**
     * Shows a length error as soon as the field gains or loses focus. Both branches apply the same
     * rule: fewer than 7 characters after trimming sets the error, and 7 or more clears it.
     * Example: "abc123" has 6 characters and shows the error.
     */
    public View.OnFocusChangeListener onPasswordFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                //Has focus
                //check length
                if (!(passwordEditText.getText().toString().trim().length() < 7))
                    passwordEditText.setError(null);
                else passwordEditText.setError(getPasswordErrorLengthMessage());
            } else {
                //Lost focus
                //check length
                if (!(passwordEditText.getText().toString().trim().length() < 7))
                    passwordEditText.setError(null);
                else passwordEditText.setError(getPasswordErrorLengthMessage());
            }
        }
    };

    /**
     * The same 7-character focus check as onPasswordFocusChangeListener, applied to the confirm
     * field.
     */
    public View.OnFocusChangeListener onConfirmPasswordFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                //Has focus
                //check length
                if (!(confirmPasswordEditText.getText().toString().trim().length() < 7))
                    confirmPasswordEditText.setError(null);
                else confirmPasswordEditText.setError(getPasswordErrorLengthMessage());
            } else {
                //Lost focus
                //check length
                if (!(confirmPasswordEditText.getText().toString().trim().length() < 7))
                    confirmPasswordEditText.setError(null);
                else confirmPasswordEditText.setError(getPasswordErrorLengthMessage());
            }
        }
    };

    /**
     * Checks run in order: storage permission first, then the network. A missing permission starts
     * the system prompt, and onRequestPermissionsResult carries on from there. Without a network
     * only a snackbar is shown, because the picked image would be uploaded right away.
     */
    public View.OnClickListener onProfilePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Permissions.checkWriteExternalPermission(ProfileRegistrationActivity.this)) {
                if (Utils.isNetworkAvailable(ProfileRegistrationActivity.this)) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    photoPickerIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(photoPickerIntent, IMAGE_PICKER_SELECT);
                } else {
                    snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.no_internet));
                    SnackbarManager.show(snackBar);
                }
            } else {
                // Asks for one permission only, so a grant comes back as a single-entry
                // grantResults array.
                ActivityCompat.requestPermissions(ProfileRegistrationActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    };

    /**
     * Stores the confirmed date, which becomes the dialog's start date if it is rebuilt, and
     * derives two values from it: dateTimestamp in seconds for the request, and the label shown in
     * the birth date field.
     */
    public DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        // when a date is set in the dialog, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,int selectedDay) {
            datePickerYear = selectedYear;
            datePickerMonth = selectedMonth;
            datePickerDay = selectedDay;
            Debugger.LogInfo(TAG, "mSelectedYear: " + datePickerYear);
            Debugger.LogInfo(TAG, "mSelectedMonth: " + datePickerMonth);
            Debugger.LogInfo(TAG, "mSelectedDay: " + datePickerDay);
            // Utils.getFromTimeTheTimestamp returns milliseconds here, so dividing by 1000 gives
            // the seconds the server expects, the same unit as the Facebook prefill.
            dateTimestamp = String.valueOf(Utils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay) / 1000L);
            // The label is the date_of_birth string, a dash, and the date as day/month/year. The
            // success handler later puts back just the date_of_birth string.
            dateOfBirthEditText.setText(getResources().getString(R.string.date_of_birth) + " - " + new SimpleDateFormat("dd/MM/yyyy").format(Long.valueOf(Utils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay))));
        }
    };

    /*********************************************************************************************
     *
     * Sub Layout Functions
     *
     ********************************************************************************************/

    private void setAdapterRegionSpinner (ProfileRegionParser regionParser) {
        // Copies the region names in list order, so spinner position i matches getRegions().get(i)
        // in onItemSelectedRegionListener.
        String[] regionsArray = new String[regionParser.getRegions().size()];
        for (int i = 0; i < regionParser.getRegions().size(); i++) {
            regionsArray[i] = regionParser.getRegions().get(i).getName();
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.row_registration_spinner, regionsArray);
        dataAdapter.setDropDownViewResource(R.layout.row_registration_drop_down );
        districtSpinner.setAdapter(dataAdapter);
        // Selects the first region without animation before the listener is attached.
        districtSpinner.setSelection(0, false);
        // The region listener is attached only here, once mRegions and the adapter exist.
        districtSpinner.setOnItemSelectedListener(onItemSelectedRegionListener);
    }

    /*********************************************************************************************
     *
     * Functions
     *
     ********************************************************************************************/
    private void copyInputStreamToFile(InputStream inputStream, File file) {
        // Copies a stream into a file in 1024-byte chunks. If anything throws, the partial file is
        // deleted. In every case both streams are closed, and errors from closing are ignored.
        FileOutputStream outputStream = null;
        try {
            // Creates the missing parent folders, such as DCIM, so that FileOutputStream can
            // create the file.
            if(!file.exists()) {
                file.getParentFile().mkdirs();
            }
            // append = false
            outputStream = new FileOutputStream(file);
            int read;
            byte[] bytes = new byte[1024];
            // read returns -1 at end of stream. The loop stops on any result that is not positive,
            // so each chunk written is exactly the bytes that were read.
            while ((read = inputStream.read(bytes)) > 0)
                outputStream.write(bytes, 0, read);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file so that a half-written image is not left behind.
            file.delete();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                // The input stream was opened by the caller but is closed here, so callers must
                // not reuse it.
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads every text field into the shared parameter fields, then checks them in a fixed order
     * and stops at the first problem. The order is: all fields filled, emails equal, passwords
     * equal, password length, confirm length, and an "@" in each email. Only a full pass calls
     * checkNetworkServicesRegistrationViaAccount. Blank fields are marked one by one instead, so
     * the user sees all of them at once.
     */
    private void checkValidationFieldsForAccountRegistration() {
        firstName       = firstNameEditText.getText().toString();
        lastName        = lastNameEditText.getText().toString();
        email           = emailEditText.getText().toString();
        confirmEmail    = confirmEmailEditText.getText().toString();
        password        = passwordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();
        mobilePhone     = mobilePhoneEditText.getText().toString();
        // Gender is read from the spinner here, not from the listener's field: position 1 is
        // Female and any other position is Male.
        gender = genderSpinner.getSelectedItemPosition() == 1 ? "Female" : "Male";

        // Mobile phone, birth date, photo and region are optional. They are not checked and may be
        // sent empty.
        if (!firstName.isEmpty() && !lastName.isEmpty()
                && !email.isEmpty() && !password.isEmpty() && !confirmEmail.isEmpty()
                && !confirmPassword.isEmpty() && !gender.isEmpty()) {

            // Emails are compared exactly, so a case or whitespace difference counts as a
            // mismatch.
            if (!email.equals(confirmEmail)) {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.email_error));
                SnackbarManager.show(snackBar);
            } else if (!password.equals(confirmPassword)) {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.password_error));
                SnackbarManager.show(snackBar);
            } else if (password.length() < 7) {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(ContextCompat.getColor(ProfileRegistrationActivity.this, R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getPasswordErrorLengthMessage());
                SnackbarManager.show(snackBar);
            } else if (confirmPassword.length() < 7) {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(ContextCompat.getColor(ProfileRegistrationActivity.this, R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getPasswordErrorLengthMessage());
                SnackbarManager.show(snackBar);
            } else if (!email.contains("@")) {
                // The email check only looks for an "@" in the string; anything more is left to
                // the server.
                emailEditText.setError(getResources().getString(R.string.email_invalid_error));
            } else if (!confirmEmail.contains("@")) {
                confirmEmailEditText.setError(getResources().getString(R.string.confirm_email_invalid_error));
            } else {
                checkNetworkServicesRegistrationViaAccount();
            }
        } else {
            // Each blank field gets its own inline error, and all of them are marked in one pass.
            if (firstName.isEmpty())            firstNameEditText.setError(getResources().getString(R.string.blank_field));
            if (lastName.isEmpty())             lastNameEditText.setError(getResources().getString(R.string.blank_field));
            if (email.isEmpty())                emailEditText.setError(getResources().getString(R.string.blank_field));
            if (confirmEmail.isEmpty())         confirmEmailEditText.setError(getResources().getString(R.string.blank_field));
            if (password.isEmpty())             passwordEditText.setError(getResources().getString(R.string.blank_field));
            if (confirmPassword.isEmpty())      confirmPasswordEditText.setError(getResources().getString(R.string.blank_field));
            if (gender.isEmpty()) {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.gender_required));
                SnackbarManager.show(snackBar);
            }
        }
    }

    /**
     * Facebook-mode validation: the same order as the account check, but without any password
     * rules. It keeps the gender value set by initLayout or the spinner listener instead of
     * reading the spinner again. A full pass queues the Facebook registration request.
     */
    private void checkValidationFieldsForFacebookRegistration() {
        firstName       = firstNameEditText.getText().toString();
        lastName        = lastNameEditText.getText().toString();
        email           = emailEditText.getText().toString();
        confirmEmail    = confirmEmailEditText.getText().toString();
        mobilePhone     = mobilePhoneEditText.getText().toString();

        if (!firstName.isEmpty() && !lastName.isEmpty()
                && !email.isEmpty()  && !confirmEmail.isEmpty()
                && !gender.isEmpty()) {

            if (!email.equals(confirmEmail)) {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.email_error));
                SnackbarManager.show(snackBar);
            } else if (!email.contains("@")) {
                emailEditText.setError(getResources().getString(R.string.email_invalid_error));
            } else if (!confirmEmail.contains("@")) {
                confirmEmailEditText.setError(getResources().getString(R.string.confirm_email_invalid_error));
            } else {
                checkNetworkServicesRegistrationViaFacebook();
            }
        } else {
            if (firstName.isEmpty())            firstNameEditText.setError(getResources().getString(R.string.blank_field));
            if (lastName.isEmpty())             lastNameEditText.setError(getResources().getString(R.string.blank_field));
            if (email.isEmpty())                emailEditText.setError(getResources().getString(R.string.blank_field));
            if (confirmEmail.isEmpty())         confirmEmailEditText.setError(getResources().getString(R.string.blank_field));

            if (gender.isEmpty()) {
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.gender_required));
                SnackbarManager.show(snackBar);
            }
        }
    }

    /**
     * Shows the loading layout only if a request is really queued. Offline, it only disables the
     * district spinner and shows no message.
     */
    private void checkNetworkServicesRegistrationViaAccount () {
        if (Utils.isNetworkAvailable(ProfileRegistrationActivity.this)) {
            networkingRelativeLayout.setVisibility(View.VISIBLE);
            addGsonRegistrationViaAccountRequest();
        } else {
            districtSpinner.setEnabled(false);
        }
    }

    private void checkNetworkServicesRegistrationViaFacebook () {
        if (Utils.isNetworkAvailable(ProfileRegistrationActivity.this)) {
            networkingRelativeLayout.setVisibility(View.VISIBLE);
            addGsonRegistrationViaFacebookRequest();
        } else {
            districtSpinner.setEnabled(false);
        }
    }

    /**
     * Starts the region fetch from onCreate. Offline, the district spinner stays disabled, so
     * region stays empty in any registration sent later.
     */
    private void checkNetworkRegionServices () {
        if (Utils.isNetworkAvailable(ProfileRegistrationActivity.this)) {
            networkingRelativeLayout.setVisibility(View.VISIBLE);
            addGsonProfileRegionRequest();
        } else {
            districtSpinner.setEnabled(false);
        }
    }

    /**
     * Uploads the photo as multipart form data with its extension, updates a progress bar while
     * sending, and on success stores the returned server file name in filePhoto and shows it. The
     * progress layout is shown before the null check, so a null file leads only to a snackbar.
     */
    public void checkNetworkServicesUploadProfilePhoto (File selectedImage) {
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
        if (selectedImage != null) {
            RequestParams requestParameters = new RequestParams();
            try {
                // The extension is the text after the last dot in the full path. Example:
                // ".../DCIM/img.photo.jpg" sends "jpg". A path with no dot sends the whole path.
                String[] allPhotoNames = selectedImage.getAbsolutePath().split("\\.");
                // RequestParams.put with a File throws FileNotFoundException when the file is
                // missing. The catch hides the progress layout and returns before any request is
                // made.
                requestParameters.put("extension", allPhotoNames[allPhotoNames.length - 1]);
                requestParameters.put("photo", selectedImage);
            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
                networkingProgressRelativeLayout.setVisibility(View.GONE);
                snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file));
                SnackbarManager.show(snackBar);
                return;
            }

            // This client is separate from the Volley queue used for the other requests, and its
            // callbacks update the views directly.
            AsyncHttpClient client = new AsyncHttpClient();
            client.post("http://www.sports-app.example/nsmobile/v3/account/UploadTempPhoto", requestParameters, new AsyncHttpResponseHandler() {
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Update the progress bar to show the upload progress
                    progressBar.setMax((int)totalSize);
                    progressBar.setProgress((int) bytesWritten);
                }

                @Override public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    Debugger.LogDesc(TAG, String.valueOf(statusCode));
                    Debugger.LogDesc(TAG, "Upload Profile Photo: " + new String(response));
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                    // Parsing the json response
                    ProfileUploadPhotoParser uploadPhotoResponse = new Gson().fromJson(new String(response), ProfileUploadPhotoParser.class);
                    if (uploadPhotoResponse != null) {
                        // This server-side name is what the registration request sends as File,
                        // and it replaces any name prefilled from Facebook.
                        filePhoto = uploadPhotoResponse.getFile ();
                        if (filePhoto != null && !filePhoto.equals("")) {
                            String url = "http://www.sports-app.example/nsmobile/v3/Resizer/?img={SRC}&w={W}&h={H}";
                            url = url.replace("{SRC}", filePhoto);
                            url = url.replace("{W}", "420"); // w
                            url = url.replace("{H}", "260"); // h
                            Picasso.with(ProfileRegistrationActivity.this).load(url).error(android.R.color.white).into(profileImageView);
                        } else {
                            Picasso.with(ProfileRegistrationActivity.this).load(R.drawable.ic_no_profile).into(profileImageView);
                        }
                    } else {
                        filePhoto = "";
                        Picasso.with(ProfileRegistrationActivity.this).load(R.drawable.ic_no_profile).into(profileImageView);
                    }
                    // The temporary copy is only needed for the upload, so it is deleted once the
                    // server has answered.
                    if (streamTemporaryFile != null) {
                        streamTemporaryFile.delete();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    Debugger.LogDesc(TAG, String.valueOf(statusCode));
                    // called when response HTTP status is "not 200 OK"
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                    snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                    // The temporary copy is deleted on failure too, so each pick leaves at most a
                    // short-lived file in DCIM.
                    if (streamTemporaryFile != null) {
                        streamTemporaryFile.delete();
                    }
                }
            });
        } else {
            snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .text(getResources().getString(R.string.cannot_retrieve_file));
            SnackbarManager.show(snackBar);
        }
    }
    /*********************************************************************************************
     *
     * Volley Http Requests without Token
     *
     ********************************************************************************************/

    private void addGsonRegistrationViaAccountRequest () {
        // Collect the parameters
        Map<String, String> params = new HashMap<>();
        // Every value comes from the shared fields filled by the validation step, the listeners
        // and the upload. Fields the user never set are sent as empty strings.
        params.put("Password",          password);
        params.put("ConfirmPassword",   confirmPassword);
        // Terms acceptance is always sent as 1, and IsNewsletterSubscriber is always sent as 0.
        params.put("AcceptTerms",       String.valueOf(1));
        params.put("FirstName",         firstName);
        params.put("LastName",          lastName);
        params.put("Gender",            gender);
        // Seconds since the epoch, from pickerListener or the Facebook prefill, or an empty string
        // if no date was chosen.
        params.put("Birthdate",         dateTimestamp);
        params.put("Email",             email);
        params.put("ConfirmEmail",      confirmEmail);
        params.put("File",              filePhoto);
        // Region row id as a string, set by the region spinner listener. It stays empty if regions
        // never loaded.
        params.put("Region",            region);
        params.put("MobilePhone",       mobilePhone);
        params.put("IsNewsletterSubscriber", String.valueOf(0));
        // Log only the parameter names so the password never reaches the log
        Debugger.LogDesc(TAG, params.keySet().toString());

        GsonPostRequest<ProfileRegistrationParser> gsonRequest = new GsonPostRequest <>(
                "https://www.sports-app.example/nsmobile/v3/account/RegisterSite",
                ProfileRegistrationParser.class,
                onSuccessProfileRegistrationResponse(),
                onErrorResponseListener(), params);

        // In Volley's DefaultRetryPolicy the arguments are a 600000 ms (ten minute) initial
        // timeout, one retry, and a backoff multiplier of 1.0, so the retry waits just as long.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        // Both result paths hide networkingRelativeLayout: onSuccessProfileRegistrationResponse
        // and the shared onErrorResponseListener.
        Volley.getInstance(ProfileRegistrationActivity.this).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    private void addGsonRegistrationViaFacebookRequest () {
        // Collect the parameters
        Map<String, String> params = new HashMap<>();
        // The Facebook path sends empty password fields, and the account is linked through
        // facebookID instead.
        params.put("Password",          "");
        params.put("ConfirmPassword",   "");
        params.put("AcceptTerms",       String.valueOf(1));
        params.put("FirstName",         firstName);
        params.put("LastName",          lastName);
        params.put("Gender",            gender);
        params.put("Birthdate",         dateTimestamp);
        params.put("Email",             email);
        params.put("ConfirmEmail",      confirmEmail);
        params.put("File",              filePhoto);
        params.put("Region",            region);
        params.put("MobilePhone",       mobilePhone);
        params.put("facebookID",        facebookId);
        params.put("IsNewsletterSubscriber", String.valueOf(0));
        // This log prints the whole map. The map holds no password here because both password
        // fields are empty.
        Debugger.LogDesc(TAG, params.toString());

        GsonPostRequest<ProfileRegistrationParser> gsonRequest = new GsonPostRequest <>(
                "http://www.sports-app.example/nsmobile/v3/account/RegisterFacebook",
                ProfileRegistrationParser.class,
                onSuccessProfileRegistrationResponse(),
                onErrorResponseListener(), params);

        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(ProfileRegistrationActivity.this).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    private  void addGsonProfileRegionRequest() {

        // Its success handler fills the district spinner, and errors go to the same listener as
        // the registration requests.
        GsonRequest<ProfileRegionParser> gsonRequest = new GsonRequest<>(
                "http://www.sports-app.example/nsmobile/v3/account/GetRegions",
                ProfileRegionParser.class,
                onSuccessProfileRegionsResponse(),
                onErrorResponseListener());

        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(ProfileRegistrationActivity.this).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**
     * Shared by both registration paths. A non-null response counts as success: the form is
     * cleared, a success message is shown, and the activity finishes 2500 ms later so the message
     * can be read. A null response shows a generic error.
     */
    public Response.Listener<ProfileRegistrationParser> onSuccessProfileRegistrationResponse() {
        return new Response.Listener<ProfileRegistrationParser>() {
            @Override
            public void onResponse(ProfileRegistrationParser response) {
                if (response != null) {
                    networkingRelativeLayout.setVisibility(View.GONE);
                    firstNameEditText.setText("");
                    lastNameEditText.setText("");
                    emailEditText.setText("");
                    confirmEmailEditText.setText("");
                    passwordEditText.setText("");
                    confirmPasswordEditText.setText("");
                    mobilePhoneEditText.setText("");
                    // Puts back the date field's plain date_of_birth label, without the picked
                    // date.
                    dateOfBirthEditText.setText(getResources().getString(R.string.date_of_birth));
                    dateTimestamp = "";
                    snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.registration_successful));
                    SnackbarManager.show(snackBar);

                    // The Handler is created on the thread that runs this callback, and finish
                    // runs on that same thread after 2.5 seconds.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    } , 2500);

                } else {
                    networkingRelativeLayout.setVisibility(View.GONE);
                    snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                    // After a failed registration the district spinner is also disabled, so the
                    // region can no longer be changed on this screen.
                    districtSpinner.setEnabled(false);
                }
            }
        };
    }

    /**
     * A non-null region response is kept in mRegions before the adapter is built, because the
     * region listener reads it by index. A null response leaves the spinner disabled and shows a
     * generic error.
     */
    public Response.Listener<ProfileRegionParser> onSuccessProfileRegionsResponse() {
        return new Response.Listener<ProfileRegionParser>() {
            @Override
            public void onResponse(ProfileRegionParser response) {
                if (response != null) {
                    networkingRelativeLayout.setVisibility(View.GONE);
                    mRegions = response;
                    districtSpinner.setEnabled(true);
                    setAdapterRegionSpinner(response);
                } else {
                    snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                    districtSpinner.setEnabled(false);
                }
            }
        };
    }

    /**
     * Shared by all three Volley requests. Nothing is shown once the activity is finishing, which
     * avoids a snackbar on a closing screen. Otherwise it shows the message that VolleyErrorHelper
     * makes from the error, or a generic one when the error is null.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());
                        snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(VolleyErrorHelper.getMessage(error, ProfileRegistrationActivity.this));
                        SnackbarManager.show(snackBar);
                    } else {
                        snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                    }
                    // This is the loading layout of the region and registration requests; the
                    // photo upload uses networkingProgressRelativeLayout, which this does not
                    // touch.
                    networkingRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Fills the resource's format placeholder with 7, the same minimum used by the focus listeners
     * and the submit check, so a change must be made in all of these places.
     */
    private String getPasswordErrorLengthMessage() {
        return String.format(getString(R.string.password_length_error), Integer.valueOf(7));
    }
}
