/*
 * Drives a settings screen with two local choices and, for a logged-in profile, a list of
 * push-notification settings from a web service. Font size and network access are read from and
 * written to shared preferences through single-choice dialogs. The fetch path runs from
 * addGsonGetProfileSettingsRequest to onSuccessGetProfileSettingsResponse, then to
 * ProfileSettingsTable.syncSettings and onProfileGetSettingsSuccessCallback, and ends in
 * setAdapterToSettingsRecyclerView, which reads the table back. A save posts each stored setting
 * as 1 or 0 and redraws the list on success. The isPaused flag and the two pending fields are
 * shared by the lifecycle methods and the listeners, so answers that arrive while paused are
 * replayed in onResume.
 */
package nova.sports.fragment.profile.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nova.sports.R;
import nova.sports.adapter.profile.settings.ProfileSettingsRecyclerViewAdapter;
import nova.sports.callbacks.profile.settings.OnProfileGettingSettingsCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.settings.ProfileSettingsTable;
import nova.sports.network.GsonPostRequest;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.profile.settings.getting.ProfileGettingSettingsParser;
import nova.sports.network.parser.profile.settings.set_up.ProfileSettingParser;

/**
 * Implements OnProfileGettingSettingsCallback so that ProfileSettingsTable.syncSettings can call
 * back into this fragment once the fetched settings are stored.
 */
public class ProfileSettingsFragment extends Fragment implements OnProfileGettingSettingsCallback {

    /**
     * Tag used for every log line written by the listeners below.
     */
    private String TAG = ProfileSettingsFragment.class.getSimpleName();
    private static final String ARG_ID = "ID";
    /**
     * Read from the arguments in onCreate. newInstance is the shown way to supply it.
     */
    private int position;

    @BindView(R.id.fontSizeRelativeLayout)
    public RelativeLayout fontSizeRelativeLayout;

    @BindView(R.id.fontSizeValueTextView)
    public TextView fontSizeValueTextView;

    @BindView(R.id.networkChoiceRelativeLayout)
    public RelativeLayout networkChoicesRelativeLayout;

    @BindView(R.id.networkChoiceValueTextView)
    public TextView networkChoiceValueTextView;

    @BindView(R.id.shareApplicationRelativeLayout)
    public RelativeLayout shareApplicationRelativeLayout;

    @BindView(R.id.pushNotificationSettingsRecyclerView)
    public SuperRecyclerView pushNotificationSettingsRecyclerView;

    /**
     * Overlay shown while a fetch or save is running. It is hidden by
     * setAdapterToSettingsRecyclerView, by the error listener and by a failed save or fetch
     * answer.
     */
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Holds the most recent snackbar so that onDestroy can dismiss it if it is still on screen.
     */
    private Snackbar snackBar;
    /**
     * The open font-size or network-access dialog. Opening one first dismisses the previous one,
     * and onDestroy dismisses whichever is left.
     */
    private MaterialDialog currentMaterialDialog;

    /**
     * Set in onPause, onStop and onDestroyView and cleared in onCreate, onStart and onResume. Network
     * callbacks check it so that views are not touched after the screen has left the foreground.
     */
    private boolean isPaused;
    // The list or the save answered while the screen was paused, taken when it resumes.
    private ProfileGettingSettingsParser pendingSettingsResponse;
    private ProfileSettingParser pendingSaveResponse;

    /**
     * Fragment arguments are kept across recreation, so the position reaches onCreate even after
     * the system rebuilds the fragment.
     */
    public static ProfileSettingsFragment newInstance(int position) {
        ProfileSettingsFragment fragment = new ProfileSettingsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was built without newInstance or
        // setArguments, and this line then throws.
        position = getArguments().getInt(ARG_ID);
        isPaused = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_profile_settings, container, false);
        // Fills every @BindView field through the generated binding class. onViewCreated relies on
        // these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. Click listeners and labels need the bound views, and the layout
        // manager must be set before setRecyclerViewVisibility can start a fetch that ends in
        // setAdapter.
        initLayout();
        initValuesForLocalSettings();
        initRecyclerView();
        setRecyclerViewVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // isPaused is already false and each pending field is cleared before the listener runs, so
        // the replay takes the normal branch and does not store the response again. The list
        // answer is replayed before the save answer.
        if (pendingSettingsResponse != null) {
            ProfileGettingSettingsParser response = pendingSettingsResponse;
            pendingSettingsResponse = null;
            onSuccessGetProfileSettingsResponse().onResponse(response);
        }
        if (pendingSaveResponse != null) {
            ProfileSettingParser response = pendingSaveResponse;
            pendingSaveResponse = null;
            onSuccessSetProfileSettingsResponse().onResponse(response);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps later answers from touching views that belong to a destroyed view hierarchy; they
        // are stored for onResume instead.
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses whatever snackbar or dialog is still referenced, so neither outlives the
        // fragment.
        if (this.snackBar != null)
            this.snackBar.dismiss();
        if (this.currentMaterialDialog != null)
            this.currentMaterialDialog.dismiss();
    }

    @Override
    public void onProfileGetSettingsSuccessCallback() {
        // While paused, this notification is dropped. The fetched data stays in the table and is
        // read again the next time setAdapterToSettingsRecyclerView runs.
        if (!isPaused)
            setAdapterToSettingsRecyclerView();
    }

    private void initLayout() {
        // Network access uses networkChoicesRelativeLayout, whose id is
        // networkChoiceRelativeLayout.
        fontSizeRelativeLayout.setOnClickListener(onFontSizeClickListener);
        shareApplicationRelativeLayout.setOnClickListener(onShareApplicationClickListener);
        networkChoicesRelativeLayout.setOnClickListener(onChooseNetworkAccessClickListener);
    }

    private void initValuesForLocalSettings() {
        // Maps the stored index to a label. For example, a stored 1 shows R.string.middle.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(getActivity())) {
            case 0:
                fontSizeValueTextView.setText(getResources().getString(R.string.big));
                break;
            case 1:
                fontSizeValueTextView.setText(getResources().getString(R.string.middle));
                break;
            case 2:
                fontSizeValueTextView.setText(getResources().getString(R.string.small));
                break;
            // Any value outside 0–2 leaves the label as it was in the layout.
            default:
                break;
        }

        // 0 shows R.string.wifi_and_g and 1 shows R.string.wifi; other values change nothing.
        switch (SharedPreferencesUtils.getNetworkAccessModePreference(getActivity())) {
            case 0:
                networkChoiceValueTextView.setText(getResources().getString(R.string.wifi_and_g));
                break;
            case 1:
                networkChoiceValueTextView.setText(getResources().getString(R.string.wifi));
                break;
            default:
                break;
        }
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pushNotificationSettingsRecyclerView.setLayoutManager(linearLayoutManager);
        // The library's own progress view is hidden because networkingProgressRelativeLayout
        // serves as the loading indicator.
        pushNotificationSettingsRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Shows the list and starts a fetch only when a profile is logged in. Otherwise the list is
     * hidden and no request is sent.
     */
    public void setRecyclerViewVisibility() {
        if (ProfileTable.isLogged()) {
            pushNotificationSettingsRecyclerView.setVisibility(View.VISIBLE);
            checkNetworkServices();
        } else
            pushNotificationSettingsRecyclerView.setVisibility(View.GONE);
    }


    public void setAdapterToSettingsRecyclerView() {
        // Reads from the local table rather than a response, so this works the same after a fetch,
        // a save or a replay.
        List<ProfileSettingsTable> profileSettings = ProfileSettingsTable.getProfileSettings();
        if (profileSettings != null) {
            // A new adapter is built on each call and replaces the previous one. It receives this
            // fragment as its second argument.
            ProfileSettingsRecyclerViewAdapter adapter = new ProfileSettingsRecyclerViewAdapter(getActivity(), this, profileSettings);
            pushNotificationSettingsRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            pushNotificationSettingsRecyclerView.invalidate();
            // An empty list shows the empty view; a null list hides it, so neither the list nor
            // the empty message is visible.
            if (profileSettings.size() > 0)
                pushNotificationSettingsRecyclerView.getEmptyView().setVisibility(View.GONE);
            else
                pushNotificationSettingsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        } else
            pushNotificationSettingsRecyclerView.getEmptyView().setVisibility(View.GONE);
        // Runs on every path, which ends the progress started by checkNetworkServices or
        // addGsonSetProfileSettingsRequest.
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Network Services
     */
    public void checkNetworkServices() {
        // Without a connection, no request is queued and only the empty view is shown. The overlay
        // is not shown in that case.
        if (Utils.isNetworkAvailable(getActivity())) {
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            pushNotificationSettingsRecyclerView.getEmptyView().setVisibility(View.GONE);
            addGsonGetProfileSettingsRequest();
        } else
            pushNotificationSettingsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
    }


    public void addGsonGetProfileSettingsRequest() {
        String url = "https://www.mobile-api.example/nsmobile/v3/account/GetUserSettingsList?AccessToken={ACCESSTOKEN}";
        // The token is URL-encoded because it is placed into the query string.
        // ProfileTable.getProfile() must not be null here, which holds when this is reached
        // through setRecyclerViewVisibility.
        url = url.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        GsonRequest<ProfileGettingSettingsParser> gsonRequest = new GsonRequest<ProfileGettingSettingsParser>(url, ProfileGettingSettingsParser.class, onSuccessGetProfileSettingsResponse(), onErrorResponseListener());
        // Sets a 600000 ms (ten minute) initial timeout and at most one retry, with Volley's
        // default backoff multiplier.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the listener callbacks on the main thread, so they may update views
        // directly.
        Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
        // the query string carries the access token, so only the path is logged
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().split("\\?")[0]);
    }

    public void addGsonSetProfileSettingsRequest() {
        // The overlay is shown before the list is checked. It is hidden later by the success or
        // error listener.
        this.networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
        List<ProfileSettingsTable> profileSettings = ProfileSettingsTable.getProfileSettings();
        Map<String, String> mapParams = new HashMap<String, String>();
        // A null list sends no request.
        if (profileSettings != null) {
            for (int i = 0; i < profileSettings.size(); i++) {
                // Each setting becomes title → "1" or "0". For example, [(goals, true), (news,
                // false)] is sent as {goals=1, news=0}.
                final String paramString = String.valueOf(profileSettings.get(i).state ? 1 : 0);
                // Settings that share a title collapse into one entry, and the later one wins.
                mapParams.put(profileSettings.get(i).title, paramString);
            }

            String url = "https://www.mobile-api.example/nsmobile/v3/account/SetUserSettings?AccessToken={ACCESSTOKEN}";
            url = url.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
            GsonPostRequest<ProfileSettingParser> gsonPostRequest = new GsonPostRequest<ProfileSettingParser>(url, ProfileSettingParser.class, onSuccessSetProfileSettingsResponse(), onErrorResponseListener(), mapParams);
            // Uses the same ten-minute timeout and single retry as the fetch.
            gsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonPostRequest);
            // the query string carries the access token, so only the path is logged
            Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl().split("\\?")[0]);
        }
    }


    /**
     * On a successful save, the list is redrawn from the local table, which also hides the
     * progress overlay. On a failed save, a snackbar is shown and the overlay is hidden. While
     * paused, the response is kept for onResume.
     */
    public Response.Listener<ProfileSettingParser> onSuccessSetProfileSettingsResponse() {
        return new Response.Listener<ProfileSettingParser>() {
            @Override
            public void onResponse(ProfileSettingParser response) {
                if (response != null) {
                    if (!isPaused) {
                        if (response.isSuccess()) {
                            Debugger.LogDesc(TAG, "Setting the user settings successful");
                            // The table is not rewritten here. The list is redrawn from what the
                            // table already holds, which also hides the overlay.
                            setAdapterToSettingsRecyclerView();
                        } else {
                            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                            networkingProgressRelativeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Only one save answer is kept. A second answer that arrives while paused
                        // replaces the first.
                        pendingSaveResponse = response;
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    // A null answer shows the generic error whether or not the screen is paused.
                    // It does not touch the overlay.
                    snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * On success, the response is written to the table, and the table calls
     * onProfileGetSettingsSuccessCallback to fill the list. A failure flag hides the overlay with
     * its snackbar. While paused, the response is kept for onResume.
     */
    public Response.Listener<ProfileGettingSettingsParser> onSuccessGetProfileSettingsResponse() {
        return new Response.Listener<ProfileGettingSettingsParser>() {
            @Override
            public void onResponse(ProfileGettingSettingsParser response) {
                if (response != null) {
                    if (!isPaused) {
                        if (response.isSuccess()) {
                            Debugger.LogDesc(TAG, "Getting the user settings successful");
                            // Passes this fragment as the callback, so the list is drawn only
                            // after the table has been updated.
                            ProfileSettingsTable.syncSettings(response, ProfileSettingsFragment.this);
                        } else {
                            snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                            networkingProgressRelativeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Keeps only the latest list answer for onResume. The table is not synced
                        // until then.
                        pendingSettingsResponse = response;
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }


    /**
     * This does not check isPaused; once the fragment has no activity only the overlay is hidden.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Checked first because building the snackbar needs the activity and its
                // resources.
                if (getActivity() == null) {
                    // The screen was left; the fragment has no activity or resources to show it.
                    Debugger.LogInfo(TAG, "Fragment has been detached... We not show the error");
                } else if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    // VolleyErrorHelper turns the error into a message that can be shown to the
                    // user.
                    snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false).text(VolleyErrorHelper.getMessage(error, getActivity()));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
                // Runs in all three branches, including the detached one, so a failed request
                // never leaves the overlay up.
                networkingProgressRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * CLICK LISTENERS
     */

    View.OnClickListener onFontSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing first means at most one choice dialog is referenced at a time.
            if (currentMaterialDialog != null)
                currentMaterialDialog.dismiss();
            // Preselects the stored index, so the dialog opens on the current choice.
            currentMaterialDialog = new MaterialDialog.Builder(getActivity()).title(R.string.font_size).items(R.array.fontSizeArray).widgetColor(getResources().getColor(R.color.bg_login_button_profile_account)).positiveColor(getResources().getColor(R.color.bg_login_button_profile_account)).itemsCallbackSingleChoice(SharedPreferencesUtils.getFontSizeTypePreferences(getActivity()), new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // which is the row position in R.array.fontSizeArray. The array order must
                    // match the 0/1/2 mapping in initValuesForLocalSettings, or the label and the
                    // stored value drift apart.
                    SharedPreferencesUtils.setFontSizeTypePreferences(getActivity(), which);
                    initValuesForLocalSettings();
                    // Returning true accepts the selection in the dialog.
                    return true;
                }
            }).positiveText(R.string.choose).show();
        }
    };

    View.OnClickListener onChooseNetworkAccessClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentMaterialDialog != null)
                currentMaterialDialog.dismiss();
            currentMaterialDialog = new MaterialDialog.Builder(getActivity()).title(R.string.network_access).items(R.array.networkAccessArray).widgetColor(getResources().getColor(R.color.bg_login_button_profile_account)).positiveColor(getResources().getColor(R.color.bg_login_button_profile_account)).itemsCallbackSingleChoice(SharedPreferencesUtils.getNetworkAccessModePreference(getActivity()), new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // which indexes R.array.networkAccessArray, whose order must match the 0 and 1
                    // cases in initValuesForLocalSettings.
                    SharedPreferencesUtils.setNetworkAccessModePreference(getActivity(), which);
                    initValuesForLocalSettings();
                    return true;
                }
            }).positiveText(R.string.choose).show();
        }
    };

    View.OnClickListener onShareApplicationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sharing needs a connection. Without one, only the no_internet snackbar is shown.
            if (Utils.isNetworkAvailable(getActivity())) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The text is the google_play_url string followed directly by the package name,
                // with nothing added between them.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.google_play_url) + getActivity().getPackageName());
                sendIntent.setType("text/plain");
                // Starts the send action directly, without wrapping it in a chooser.
                startActivity(sendIntent);
            } else {
                snackBar = Snackbar.with(getActivity()).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.no_internet));
                SnackbarManager.show(snackBar);
            }
        }
    };
}
