/*
 * Runs the account tab of the profile screen. It shows either a login form or the signed-in user's
 * card, depending on ProfileTable.isLogged(), and sends Volley requests for password login,
 * Facebook login, logout, profile details and push-device registration. Each success listener
 * starts the next step: a login or Facebook token is stored in ProfileTable, then the profile
 * details are fetched and handed to ProfileTable.updateProfileDetails with this fragment as its
 * OnProfileUpdatedDetailsCallback. While isPaused is set by onPause or onStop, login and logout
 * answers wait in pending fields until onResume replays them. All listeners share the single
 * snackBar field and the networking overlay, which they hide once an answer is handled.
 */
package nova.sports.fragment.profile.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.activity.profile.edit.ProfileEditActivity;
import nova.sports.activity.profile.forgot_password.ProfileForgotPasswordActivity;
import nova.sports.activity.profile.inbox.ProfileInboxActivity;
import nova.sports.activity.profile.registration.ProfileRegistrationActivity;
import nova.sports.activity.profile.upload.ProfileUploadContentActivity;
import nova.sports.callbacks.profile.details.OnProfileUpdatedDetailsCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.database.common.FacebookModel;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.inbox.ProfileInboxTable;
import nova.sports.network.GsonPostRequest;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.inbox.receiver.InboxReceiver;
import nova.sports.network.parser.profile.details.ProfileDetailsParser;
import nova.sports.network.parser.profile.login.ProfileLoginParser;
import nova.sports.network.parser.profile.logout.ProfileLogoutParser;
import nova.sports.network.parser.profile.push.addNewDevice.ProfileAddPushParser;
import nova.sports.network.parser.profile.push.deleteDevice.ProfileDeletePushParser;
import nova.sports.network.parser.profile.validation.ProfileFacebookValidationParser;
import nova.sports.ui.button.FloatButton;

/**
 * The fragment is its own details callback. After profile details are saved,
 * onProfileDetailsSuccessCallback redraws the screen and starts the push and inbox work that needs
 * a logged-in session.
 */
public class ProfileAccountFragment extends Fragment implements OnProfileUpdatedDetailsCallback{

    /**
     * Key under which newInstance stores the tab position in the arguments bundle and from which
     * onCreate reads it back.
     */
    private static final String ARG_ID = "ID";
    private int position; //fragment position
    /*Refreshing UI*/
    public boolean isPaused;
    // A login or logout answered while the screen was paused, taken when it resumes.
    private ProfileLoginParser pendingLoginResponse;
    /**
     * Each pending field holds one answer. A second answer of the same kind that arrives while
     * paused overwrites the first, and onResume clears the field before replaying it.
     */
    private ProfileLogoutParser pendingLogoutResponse;
    /**
     * Log tag passed to Debugger for the messages this fragment writes.
     */
    private String TAG  = ProfileAccountFragment.class.getSimpleName();
    /*UI*/
    @BindView(R.id.networkingRelativeLayout) public RelativeLayout networkingProgressRelativeLayout;
    /**
     * The login form. initLayout and settingUpProfile keep exactly one of this view and
     * loggedInView visible, based on ProfileTable.isLogged().
     */
    @BindView(R.id.logInView) public View logInView;
    /**
     * The signed-in panel with photo, name, email and the share, inbox and logout rows. It is
     * filled by setUserDetailsToUI.
     */
    @BindView(R.id.loggedInView) public View loggedInView;
    @BindView(R.id.userNameEditText) public EditText userNameEditText;
    @BindView(R.id.passwordEditText) public EditText passwordEditText;
    @BindView(R.id.loginButton) public Button loginButton;
    @BindView(R.id.registerTextView) public TextView registerTextView;
    @BindView(R.id.forgotPasswordTextView) public TextView forgotPasswordTextView;
    /*Logged In UI*/
    @BindView(R.id.editProfileFloatButton) public FloatButton editProfileFloatButton;
    @BindView(R.id.userPhoto) public CircleImageView userPhotoImageView;
    @BindView(R.id.userName) public TextView userNameTextView;
    /*Account short info menu*/
    @BindView(R.id.shareLinearLayout) public LinearLayout shareLinearLayout;
    /**
     * Inbox row in the logged-in panel. The field name is spelled this way, and initLayout wires
     * it to onViewInboxClickListener.
     */
    @BindView(R.id.inboxLinearLayout) public LinearLayout indoxLinearLayout;
    @BindView(R.id.userEmail) public TextView userEmailTextView;
    /*Logout UI*/
    @BindView(R.id.logoutLinearLayout) public LinearLayout logoutLinearLayout;
    /*error*/
    private Snackbar snackBar;
    /*Facebook id*/
    public String facebookId;

    /**
     * When the framework recreates the fragment, it builds it through this constructor and
     * restores the arguments bundle. Any start-up value must therefore travel in that bundle, as
     * newInstance does.
     */
    public ProfileAccountFragment(){ // Required empty public constructor

    }

    /**
     * Use this factory rather than the bare constructor. onCreate reads the position from
     * getArguments(), which is only populated when setArguments has been called here.
     */
    public static ProfileAccountFragment newInstance(int position) {
        ProfileAccountFragment fragment = new ProfileAccountFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires the arguments set by newInstance. Without them, getArguments() returns
        // null and this line throws.
        position = getArguments().getInt(ARG_ID);
        isPaused = false;
        // facebookId starts empty for each new instance. It is only filled when a Facebook
        // validation answer reports that the user is not yet registered.
        facebookId = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.layout_profile_account, container, false);
        // Binding fills every @BindView field from the inflated layout. It must run before
        // onViewCreated calls initLayout, which reads those fields.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is rebuilt. A logged-in user therefore triggers a fresh
        // profile-details request each time the tab's view is recreated while the device is
        // online.
        initLayout();
        // isPaused gates the response listeners and setUserDetailsToUI: true from onPause/onStop
        // until the view or fragment starts or resumes again.
        isPaused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the pause flag as soon as the fragment becomes visible again, before onResume
        // runs.
        isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Each pending field is cleared before its listener is invoked. This way a later onResume
        // cannot replay the same answer twice. Because isPaused is already false here, the
        // listener takes its normal path instead of storing the answer again.
        if (pendingLoginResponse != null) {
            ProfileLoginParser response = pendingLoginResponse;
            pendingLoginResponse = null;
            // For example, a successful login answered while the app was in the background only
            // now saves the token, requests the details and clears the form fields.
            onSuccessLoginResponse().onResponse(response);
        }
        if (pendingLogoutResponse != null) {
            ProfileLogoutParser response = pendingLogoutResponse;
            pendingLogoutResponse = null;
            onSuccessProfileLogoutResponse().onResponse(response);
        }

        /*Reset the account activation preference*/
        if(SharedPreferencesUtils.getActivationAccoutFavoritePreference(getActivity())){
            // The activation preference is only written back when it reads true. It is therefore
            // consumed on the first resume after it is set.
            SharedPreferencesUtils.setActivationAccountePreference(getActivity(),false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Network responses that arrive after this point skip their UI work in the listeners that
        // check isPaused; a login or logout answer is kept for onResume.
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping also counts as paused, so answers that arrive after the fragment leaves the
        // screen are held or skipped in the same way.
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the most recently built snackbar is tracked, so only that one is dismissed when the
        // fragment is destroyed.
        if(snackBar != null){
           snackBar.dismiss();
        }
    }

    /****************
     * PROFILE METHODS
    *****************/

    /**
     * Setting up the user's details from the database model into the Layout views
     */
    @Override
    public void onProfileDetailsSuccessCallback() {
        // The UI is redrawn from the freshly saved profile before device registration runs. The
        // device request reads the session token that ProfileTable now holds.
        settingUpProfile();
        /***************************
         * PERFORM THE PUSH FUNCTIONALITY - ADD NEW DEVICE TO SERVER
         ***************************/
        if(getActivity()!= null){
            ((ProfileActivity) getActivity()).checkLoggedProfile();
            // Needs a non-null activity to reach SharedPreferences and resources, which is why it
            // sits inside the null check. It only sends a request when a device id has been saved.
            addGsonAddNewDeviceIdPushNotification();

            /* After login start the inbox service */
            InboxReceiver.startService(getActivity());
        }
    }

    /**
     * Initialize/change the content of the profile
     */
    private void initLayout(){

        /*If the user is logged in, request the profile's details again*/
        if(ProfileTable.isLogged()){
            // Logged-in path: switch to the profile panel first, then fill it either from the
            // network or from the stored profile.
            logInView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
            // Online, the details request is sent and its success callback later redraws the
            // panel. Offline, the panel is filled at once from the profile already in the
            // database.
            if(Utils.isNetworkAvailable(getActivity())){
                // This expects getProfile() to return a row whenever isLogged() is true, since its
                // sessionToken is read without a null check.
                addGsonGetUserProfileDetailsOnStart(ProfileTable.getProfile().sessionToken);
            }else{
                setUserDetailsToUI();//fallback on the database
            }

        }else{
            // Not logged in: only the login form is shown, and no request is made.
            logInView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        }

        // Listeners are attached each time the view is created. initLayout also runs again after
        // logout, where each setter simply replaces the listener already on that view.
        loginButton.setOnClickListener(onLoginClickListener);
        registerTextView.setOnClickListener(onRegisterClickListener);
        shareLinearLayout.setOnClickListener(onUploadContentClickListener);
        forgotPasswordTextView.setOnClickListener(onForgotPasswordClickListener);
        logoutLinearLayout.setOnClickListener(onLogoutProfileClickListener);
        editProfileFloatButton.setOnClickListener(onEditProfileClickListener);
        indoxLinearLayout.setOnClickListener(onViewInboxClickListener);
        passwordEditText.setOnFocusChangeListener(onPasswordFocusChangeListener);
    }

    /**
     * Changing LogIn and Edit profile details if the User is logged or not
     */
    private void settingUpProfile(){
        // Unlike initLayout, this only switches panels and redraws from the table. It sends no
        // request and attaches no listeners.
        if(ProfileTable.isLogged()){
            logInView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
            setUserDetailsToUI();
        }else{
            logInView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        }
    }

    /**
     *  Method that change the Views of the logged user profile.
     *  */
    public void setUserDetailsToUI(){

        // While paused, the call does nothing. A refresh that arrives then is dropped rather than
        // deferred.
        if(!isPaused){
            ProfileTable pt = ProfileTable.getProfile();
            if(pt != null){
                // picture is expected to be non-null. An empty value loads the placeholder
                // drawable; any other value is loaded as an image source, and the same placeholder
                // is used if loading fails.
                if(!pt.picture.equals("")){ //profile has a photo selected
                    Picasso.with(getContext()).load((pt.picture)).error(R.drawable.ic_no_profile).into(userPhotoImageView);
                }else{ //no photo is selected
                    Picasso.with(getContext()).load(R.drawable.ic_no_profile).into(userPhotoImageView);
                }
                // First and last name are joined with a single space. An empty last name therefore
                // leaves a trailing space.
                userNameTextView.setText(pt.firstName +" "+pt.lastName);
                userEmailTextView.setText(pt.email);
            }
        }
    }

    /**
     * Gettig the username and password and validiting the logins' fields
     */
    public void checkCredentialLogin(){

        // The keyboard is closed before validation, so it is hidden whether or not the fields
        // pass.
        Utils.closeSoftKeyboard(getActivity(), getActivity());

        // Both fields must be non-empty before a request is sent. Otherwise the else branch marks
        // each blank field.
        if(!userNameEditText.getEditableText().toString().isEmpty() && !passwordEditText.getEditableText().toString().isEmpty()){
            if(TextUtils.isEmpty(passwordEditText.getEditableText().toString())){
                snackBar = Snackbar.with(getActivity())
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(ContextCompat.getColor(getActivity(), R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getString(R.string.password_empty_error));

                SnackbarManager.show(snackBar);
            }else{
                /*Going to server and recovering the access token*/
                networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
                // The overlay is shown before the request is queued. On a failed login the login
                // listener hides it; on success it stays until the profile-details listener or the
                // error listener hides it.
                addGsonLoginProfile(userNameEditText.getEditableText().toString(),passwordEditText.getEditableText().toString());
            }
        }else{

            // Each blank field gets its own inline error, so when both are empty, both fields show
            // the blank-field message.
            if(userNameEditText.getEditableText().toString().isEmpty()){
                userNameEditText.setError(getResources().getString(R.string.blank_field));
            }
            if(passwordEditText.getEditableText().toString().isEmpty()){
                passwordEditText.setError(getResources().getString(R.string.blank_field));
            }
        }
    }

    /**
     * Method that validates the Facebook access token on the server
     */

    public void checkValidationFacebookAccessToken(String facebookAccessToken){

        /*Going to server and recovering the access token*/
        if(Utils.isNetworkAvailable(getActivity())){
            // On the online path the keyboard is closed and the overlay shown before the token is
            // sent. The Facebook listener or the error listener later hides the overlay.
            Utils.closeSoftKeyboard(getActivity(), getActivity());
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            addGsonFacebookValidationProfile(facebookAccessToken);
        }else {
            // Offline, no request is sent; only a snackbar is shown.
            snackBar = Snackbar.with(getActivity())
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.complete_all_fields));

            SnackbarManager.show(snackBar);
        }
    }



    /**********************
     * Constructing the Profile Request
     * ********************/
    /**
     * Constructing the Profile Login Request
     * @param user : input username
     * @param password : input password
     */
    public void addGsonLoginProfile(String user,String password){

        // Password login is a POST whose form parameters are the typed email and password.
        String url = "https://api.media-portal.example/nsmobile/v3/account/Login";
        Map<String, String> params = new HashMap<>();
        params.put("Email",user);
        params.put("password",password);

        // The success listener stores the returned token and chains a profile-details request. All
        // requests share onErrorResponseListener for transport failures.
        GsonPostRequest<ProfileLoginParser> gsonRequest = new GsonPostRequest<>(url, ProfileLoginParser.class, onSuccessLoginResponse(),onErrorResponseListener(),params);
        // DefaultRetryPolicy takes the initial timeout in milliseconds, so 600000 gives 600
        // seconds per attempt, with Volley's default retry count and backoff multiplier. Every
        // request in this class uses the same policy.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queuing returns immediately. The answer arrives later through the listener passed to the
        // request above.
        Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**
     * Constructing the Profile Facebook Validation Request
     */
    public void addGsonFacebookValidationProfile(String facebookAccessToken){

        // The Facebook access token is posted as the only form parameter. The server's answer
        // decides between logging in and starting registration.
        String url = "https://api.media-portal.example/nsmobile/v3/account/LoginFacebook";
        Map<String, String> params = new HashMap<>();
        // The parameter name must match what the server expects, since the map becomes the POST
        // form body.
        params.put("facebookAccessToken",facebookAccessToken);

        GsonPostRequest<ProfileFacebookValidationParser> gsonRequest = new GsonPostRequest<>(url, ProfileFacebookValidationParser.class, onSuccessFacebookValidationResponse(),onErrorResponseListener(),params);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**
     * Constructing the Profile Logout Request
     */
    public void addGsonLogoutProfile(){

        // The request is only sent when a session exists. When not logged in, the method does
        // nothing.
        if(ProfileTable.isLogged()){
            // The session token is URL-encoded before being placed in the query, so characters
            // such as '+', '/' or '=' reach the server intact. The one-argument encode uses the
            // platform's default charset.
            String url = "https://api.media-portal.example/nsmobile/v3/account/Logout?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
            GsonRequest<ProfileLogoutParser> gsonRequest = new GsonRequest<>(url, ProfileLogoutParser.class, onSuccessProfileLogoutResponse(),onErrorResponseListener());
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    600000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
        }
    }

    /**
     * Constructing the Profile Details Request
     */
    public void addGsonGetUserProfileDetails(String accessToken){

        // A null token sends nothing. The caller has already stored the same token in
        // ProfileTable.
        if(accessToken != null){
            /*Going to server and recovering the profile's details*/
            String url = "https://api.media-portal.example/nsmobile/v3/account/GetProfileDetails?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", URLEncoder.encode(accessToken));
            GsonRequest<ProfileDetailsParser> gsonRequest = new GsonRequest<>(url, ProfileDetailsParser.class,onSuccessProfileDetailsResponse(),onErrorResponseListener());
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    600000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
        }
    }

    /**
     * Builds the same details request as addGsonGetUserProfileDetails and is called from
     * initLayout. Both end in onSuccessProfileDetailsResponse and so in updateProfileDetails.
     */
    public void addGsonGetUserProfileDetailsOnStart(String accessToken){
        if(accessToken != null){
            /*Going to server and recovering the profile's details*/
            String url = "https://api.media-portal.example/nsmobile/v3/account/GetProfileDetails?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", URLEncoder.encode(accessToken));
            GsonRequest<ProfileDetailsParser> gsonRequest = new GsonRequest<>(url, ProfileDetailsParser.class,onSuccessProfileDetailsResponse(),onErrorResponseListener());
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    600000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
        }
    }

    /**
     * Constructing the Add New Device Request
     */
    public void addGsonAddNewDeviceIdPushNotification(){

        // The device id is read from the app's private preference file, whose name and key both
        // come from string resources.
        SharedPreferences sharedPref =  getActivity().getSharedPreferences(getResources().getString(R.string.myPrefs),
                Context.MODE_PRIVATE);

        // Registration is only sent when a device id has been stored. Otherwise the method only
        // logs and sends nothing.
        if(!sharedPref.getString(getResources().getString(R.string.device_id),"").equals("")){
            String url = "https://api.media-portal.example/nsmobile/v3/account/AddUserNewDevice?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}",URLEncoder.encode(ProfileTable.getProfile().sessionToken));

            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceID", sharedPref.getString(getResources().getString(R.string.device_id),""));
            // deviceType is sent as the string "0" along with the stored device id.
            params.put("deviceType", "0");

            GsonPostRequest<ProfileAddPushParser> gsonRequest = new GsonPostRequest<>(url, ProfileAddPushParser.class,onSuccessAddNewDeviceIdResponse(),onErrorResponseListener(),params);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    600000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
        }else{
            Debugger.LogDesc(TAG, " ## The device Id is empty");
        }
    }

    /**
     * Constructing the Delete Device Request
     */
    public void addGsonDeleteDeviceIdPushNotification(){

        SharedPreferences sharedPref =  getActivity().getSharedPreferences(getResources().getString(R.string.myPrefs),
                Context.MODE_PRIVATE);

        // Reads the session token from ProfileTable. This is why the logout listener calls this
        // method before ProfileTable.setLogoutProfile.
        String url = "https://api.media-portal.example/nsmobile/v3/account/DeleteUserDeviceOnFirstRun/?AccessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}",URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        Map<String, String> params = new HashMap<String, String>();
        // Unlike the add request, there is no check for a stored id here: the request is sent with
        // whatever the preference holds, or an empty value if nothing is stored.
        params.put("deviceID", sharedPref.getString(getResources().getString(R.string.device_id),""));

        GsonPostRequest<ProfileDeletePushParser> gsonRequest = new GsonPostRequest<>(url, ProfileDeletePushParser.class,onSuccessDeleteDeviceIdResponse(),onErrorResponseListener(),params);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**********************
     * Constructing the Profile Response
     * ********************/
    /**
     * Success Facebook Validation response method
     */
    public Response.Listener<ProfileFacebookValidationParser> onSuccessFacebookValidationResponse(){
        return new Response.Listener<ProfileFacebookValidationParser>() {
            @Override
            public void onResponse(ProfileFacebookValidationParser response) {

                if (response != null) {

                    if (response.isSuccess()) {
                        // On success the token is stored first, then details are fetched with it.
                        // The overlay stays visible until the details answer or an error hides it.
                        ProfileTable.setAccessTokenToProfile(response.getAccessToken());
                        //Move to the LoggedIn view
                        addGsonGetUserProfileDetails(response.getAccessToken());

                    }else {

                        // An unsuccessful validation is treated as an unregistered Facebook user.
                        // The overlay is hidden and the registration fields from the answer are
                        // kept for the registration screen.
                        networkingProgressRelativeLayout.setVisibility(View.GONE);
                        //Do the intent from here
                        facebookId = response.getRegistrationFields().getFacebookID();
                        // The registration data goes into the FacebookModel singleton, which is
                        // how it reaches the registration activity. The Facebook id travels as an
                        // intent extra.
                        FacebookModel.getInstance(getActivity()).setFacebookRegistrationModel(response.getRegistrationFields().getRegistration());

                        // Handler() with no arguments posts to the calling thread's Looper. The
                        // registration screen opens 1000 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached during the delay. Without an
                                // activity there is nothing to start from, so the intent is
                                // skipped.
                                if(getActivity() != null){
                                    Intent i = new Intent(getActivity(), ProfileRegistrationActivity.class);
                                    Bundle bundle = new Bundle();
                                    // facebookId is read from the field when the runnable runs,
                                    // not when it was posted. It still holds the value set above
                                    // unless another answer has changed it.
                                    bundle.putString(getResources().getString(R.string.facebookId),facebookId);
                                    bundle.putBoolean(getResources().getString(R.string.isFacebookRegistration),true);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                }
                            }
                        }, 1000);
                    }

                } else {
                    // A null parsed answer hides the overlay and shows the generic error instead
                    // of starting login or registration.
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
            }
        };
    }
    /**
     * Success Login response method
     */
    public Response.Listener<ProfileLoginParser> onSuccessLoginResponse(){



        return new Response.Listener<ProfileLoginParser>() {
            @Override
            public void onResponse(ProfileLoginParser response) {

                // A null parsed answer goes to the generic-error branch below, even while paused.
                if (response != null) {
                    // While paused, the answer is kept and taken when the screen resumes.
                    if (!isPaused) {
                        if (response.isSuccess()) {

                            // The token must be in ProfileTable before the details request.
                            // onProfileDetailsSuccessCallback later sends it again for device
                            // registration.
                            ProfileTable.setAccessTokenToProfile(response.getAccessToken());

                    /*Go to the server again and recieve the user's details*/
                            addGsonGetUserProfileDetails(response.getAccessToken());

                            //clear the fields
                            userNameEditText.setText("");
                            // Both form fields are cleared only after a successful login, so a
                            // failed attempt keeps what the user typed.
                            passwordEditText.setText("");

                        } else {

                            snackBar = Snackbar.with(getActivity())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.wrong_arguments));

                            SnackbarManager.show(snackBar);
                            // Only the failure path hides the overlay here. On success it stays
                            // visible until the details request completes.
                            networkingProgressRelativeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // While paused, nothing is drawn and the overlay is left as it is. The
                        // answer waits in pendingLoginResponse until onResume passes it back
                        // through this listener.
                        pendingLoginResponse = response;
                        Debugger.LogInfo(TAG,"Activity has been destroyed... We not refresh the database");
                    }

                }else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }
    /**
     * Success Profile Logout response method
     */
    public Response.Listener<ProfileLogoutParser> onSuccessProfileLogoutResponse(){
        return new Response.Listener<ProfileLogoutParser>() {
            @Override
            public void onResponse(ProfileLogoutParser response) {

                // The same three-way split as the login listener: null, paused and kept, or
                // handled now.
                if (response != null) {

                    if (!isPaused) {

                        if(response.isSuccess()){

                            // Device deletion is queued while the session token is still stored,
                            // because the method reads it from ProfileTable. Calling it after
                            // setLogoutProfile would lose that token.
                            addGsonDeleteDeviceIdPushNotification();

                            // After this, isLogged() is false. The initLayout call below therefore
                            // shows the login form and sends no details request.
                            ProfileTable.setLogoutProfile();
                            //when the User is Logout delete all user Profile notifications
                            ProfileInboxTable.deleteNonWarplyNotification();

                            // Rebuilding the layout swaps to the login panel. The activity is then
                            // told to re-check the login state so its own UI follows.
                            initLayout();
                            ((ProfileActivity)getActivity()).checkLoggedProfile();

                        }else{

                            snackBar = Snackbar.with(getActivity())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.wrong_arguments));

                            SnackbarManager.show(snackBar);
                        }
                    }else {
                        pendingLogoutResponse = response;
                        Debugger.LogInfo(TAG,"Activity has been destroyed... We not refresh the database");
                    }
                 }else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
                // The overlay is hidden for every outcome, including when the answer was stored
                // for later because the fragment was paused.
                networkingProgressRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Success Delete Device Id response method
     */
    public Response.Listener<ProfileDeletePushParser> onSuccessDeleteDeviceIdResponse(){



        return new Response.Listener<ProfileDeletePushParser>() {
            @Override
            public void onResponse(ProfileDeletePushParser response) {
                // A non-null answer is only logged. Its success flag is not inspected.
                if (response != null) {
                    Debugger.LogInfo(TAG,"Success remove the device Id in the logout process");
                }else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
                // Hides the overlay after the device-deletion answer, whether or not it parsed.
                networkingProgressRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Success Add New Device Id response method
     */
    public Response.Listener<ProfileAddPushParser> onSuccessAddNewDeviceIdResponse(){
        return new Response.Listener<ProfileAddPushParser>() {
            @Override
            public void onResponse(ProfileAddPushParser response) {
                // Like the delete listener, a non-null answer is only logged.
                if (response != null) {
                    Debugger.LogInfo(TAG,"Success add new device Id in the login process");
                }else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
                networkingProgressRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Success Network Profile Details response method
     */
    public Response.Listener<ProfileDetailsParser> onSuccessProfileDetailsResponse(){



        return new Response.Listener<ProfileDetailsParser>() {
            @Override
            public void onResponse(ProfileDetailsParser response) {

                if (response != null) {
                    // On success the details are saved through ProfileTable, with this fragment as
                    // the callback. That path ends in onProfileDetailsSuccessCallback.
                    if (response.isSuccess()) {
                        /* Save the profileInformation to the database*/
                        ProfileTable.updateProfileDetails(response,ProfileAccountFragment.this);
                    } else {
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.wrong_arguments));

                        SnackbarManager.show(snackBar);
                    }
                }else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
                // The overlay is hidden after any details answer, which ends the login, Facebook
                // and on-start flows.
                networkingProgressRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Error response method
     */
    public Response.ErrorListener onErrorResponseListener(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Resources and snackbars need an attached activity. A detached fragment only
                // logs, so getResources() and Snackbar.with are never reached with a null
                // activity.
                if (getActivity() == null) {
                    // The screen was left; the fragment has no activity or resources to show it.
                    Debugger.LogInfo(TAG, "Fragment has been detached... We not show the error");
                } else if(error != null){
                    // The raw error is logged before it is turned into a user-facing message.
                    Debugger.LogError(TAG,error.toString());
                    // VolleyErrorHelper.getMessage turns the VolleyError into the text shown to
                    // the user.
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, getActivity()));

                    SnackbarManager.show(snackBar);
                }else{
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
                // Runs after all three branches, so any failed request clears the progress
                // overlay.
                networkingProgressRelativeLayout.setVisibility(View.GONE);
             }
        };
    }

    /**
     * OnClickListeners
     */
    View.OnClickListener onLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is closed before the network check, so it is hidden even when the
            // offline snackbar is shown.
            Utils.closeSoftKeyboard(getActivity(), getActivity());
            if(Utils.isNetworkAvailable(getActivity())){
                // Online, validation and the login request happen in checkCredentialLogin.
                // Offline, only the no-internet snackbar is shown.
                checkCredentialLogin();
            }else {
                snackBar = Snackbar.with(getActivity())
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.no_internet));

                SnackbarManager.show(snackBar);
            }
        }
    };

    View.OnClickListener onRegisterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens registration as a normal sign-up. isFacebookRegistration is false, and
            // facebookId carries whatever the field holds, which is only non-empty after a failed
            // Facebook validation.
            Intent i = new Intent(getActivity(), ProfileRegistrationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.facebookId),facebookId);
            bundle.putBoolean(getResources().getString(R.string.isFacebookRegistration),false);
            i.putExtras(bundle);
            startActivity(i);
        }
    };


    View.OnClickListener onForgotPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the password-recovery screen with no extras.
            Intent i = new Intent(getActivity(), ProfileForgotPasswordActivity.class);
            startActivity(i);
        }
    };


    View.OnClickListener onUploadContentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The share row opens the content-upload screen with no extras.
            Intent i = new Intent(getActivity(), ProfileUploadContentActivity.class);
            startActivity(i);
        }
    };


    View.OnClickListener onViewInboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The inbox row opens the inbox screen with no extras.
            Intent i = new Intent(getActivity(), ProfileInboxActivity.class);
            startActivity(i);
        }
    };

    View.OnClickListener onEditProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Editing requires a network connection. Offline, a snackbar is shown and the edit
            // screen is not opened.
            if(Utils.isNetworkAvailable(getActivity())){
                Intent i = new Intent(getActivity(), ProfileEditActivity.class);
                // Started for a result with request code 10, so any result is delivered back to
                // this fragment's onActivityResult.
                startActivityForResult(i,10);
            }else {
                snackBar = Snackbar.with(getActivity())
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.no_internet));

                SnackbarManager.show(snackBar);
            }

        }
    };
    View.OnClickListener onLogoutProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Online, the overlay is shown and logout is requested. The logout or error listener
            // hides it again.
            if(Utils.isNetworkAvailable(getActivity())){
                networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
                addGsonLogoutProfile();
            }else {
                snackBar = Snackbar.with(getActivity())
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.no_internet));

                SnackbarManager.show(snackBar);
            }
        }
    };

    /**
     * on focus change listener
     */
    View.OnFocusChangeListener onPasswordFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Both branches apply the same rule: an empty password shows the empty-password error
            // and a non-empty one clears it. This happens both when the field gains focus and when
            // it loses focus.
            if (hasFocus) {
                if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
                    passwordEditText.setError(getString(R.string.password_empty_error));
                } else {
                    passwordEditText.setError(null);
                }
            } else {
                if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
                    passwordEditText.setError(getString(R.string.password_empty_error));
                } else {
                    passwordEditText.setError(null);
                }
            }
        }
    };

    private String getPasswordErrorLengthMessage()
    {
        // The fixed minimum length is fed into the password_length_error template. If the template
        // has one %d, it renders as 7.
        int minimumCharacters = 7;
        // String.format uses the default locale, so the digit is written in that locale's number
        // form.
        return String.format(getString(R.string.password_length_error), minimumCharacters);
    }

}
