/*
 * When Send is tapped, the typed e-mail must not be blank and the network must be up; the address
 * is then posted as a form field and the server's answer is reported in a snackbar. The views are
 * looked up by id in onCreate rather than bound. The send listener is a field initialized at
 * construction, so it exists when onCreate attaches it. The progress layout shows while the
 * request runs, and both the success and the error listener hide it.
 */
package nova.sports.activity.profile.forgot_password;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.HashMap;
import java.util.Map;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.network.GsonPostRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.parser.profile.forgot_password.ProfileForgotPasswordParser;

/**
 * Asks the server to send a reset link to the typed e-mail; opened from the account tab.
 */
public class ProfileForgotPasswordActivity extends BaseActivity {

    private String TAG = ProfileForgotPasswordActivity.class.getSimpleName();

    /**
     * Found by id in onCreate; the send listener reads it and the success listener clears it.
     */
    public EditText emailEditText;
    public RelativeLayout networkingRelativeLayout;
    /**
     * The last snackbar shown, dismissed in onStop.
     */
    private Snackbar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_forgot_password);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.forgot_password_title_action_bar);

        emailEditText = (EditText) findViewById(R.id.emailEditText);
        networkingRelativeLayout = (RelativeLayout) findViewById(R.id.networkingRelativeLayout);
        ((Button) findViewById(R.id.sendButton)).setOnClickListener(onSendClickListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A snackbar still showing is dismissed once the screen is no longer visible.
        if (snackBar != null)
            snackBar.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled, not only home.
        return true;
    }

    public View.OnClickListener onSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is closed first so the field error or the snackbar is not hidden behind
            // it.
            Utils.closeSoftKeyboard(ProfileForgotPasswordActivity.this, ProfileForgotPasswordActivity.this);
            // Trimming makes input of only spaces count as blank and keeps surrounding spaces out
            // of the request.
            String email = emailEditText.getText().toString().trim();
            if (email.isEmpty()) {
                // A blank field gets an inline error and no request is sent.
                emailEditText.setError(getResources().getString(R.string.blank_field));
            } else if (!Utils.isNetworkAvailable(ProfileForgotPasswordActivity.this)) {
                showMessage(getResources().getString(R.string.no_internet));
            } else {
                networkingRelativeLayout.setVisibility(View.VISIBLE);
                addGsonForgotPasswordRequest(email);
            }
        }
    };

    private void addGsonForgotPasswordRequest(String email) {
        Map<String, String> params = new HashMap<>();
        // The address is the single form parameter, under the key Email.
        params.put("Email", email);

        GsonPostRequest<ProfileForgotPasswordParser> gsonRequest = new GsonPostRequest<>(
                "https://api.media-portal.example/nsmobile/v3/account/ForgotPassword",
                ProfileForgotPasswordParser.class, onSuccessForgotPasswordResponse(), onErrorResponseListener(), params);
        // One retry with backoff multiplier 1, so the 600000 ms timeout stays the same for the
        // second attempt.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    public Response.Listener<ProfileForgotPasswordParser> onSuccessForgotPasswordResponse() {
        return new Response.Listener<ProfileForgotPasswordParser>() {
            @Override
            public void onResponse(ProfileForgotPasswordParser response) {
                // The progress is hidden first, whichever of the three outcomes follows.
                networkingRelativeLayout.setVisibility(View.GONE);
                if (response == null) {
                    showMessage(getResources().getString(R.string.generic_error));
                } else if (response.isSuccess()) {
                    // Only a successful answer clears the field, so after a refusal the user can
                    // correct the typed address.
                    emailEditText.setText("");
                    showMessage(getResources().getString(R.string.forgot_password_sent));
                } else {
                    // A parsed answer whose isSuccess is false is shown with the
                    // forgot_password_unknown text rather than the generic error.
                    showMessage(getResources().getString(R.string.forgot_password_unknown));
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Debugger.LogError(TAG, String.valueOf(error));
                networkingRelativeLayout.setVisibility(View.GONE);
                // Network and HTTP failures are turned into a message by VolleyErrorHelper.
                showMessage(VolleyErrorHelper.getMessage(error, ProfileForgotPasswordActivity.this));
            }
        };
    }

    /**
     * Each call builds a new snackbar and replaces the reference that onStop dismisses.
     */
    private void showMessage(String text) {
        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .color(getResources().getColor(R.color.bg_search_layout))
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(text);
        SnackbarManager.show(snackBar);
    }
}
