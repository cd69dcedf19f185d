/*
 * Shows the user's inbox. The stored rows are shown at once; online, the list is fetched from the
 * server, stored through ProfileInboxTable.syncProfileInbox with this activity as callback, and
 * shown again. A swiped row's delete button removes it locally and then here on the server. The
 * badge shows the unread count and follows the inbox update broadcast while the screen is resumed.
 */
package nova.sports.activity.profile.inbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.adapter.profile.inbox.ProfileInboxRecyclerViewAdapter;
import nova.sports.callbacks.profile.inbox.OnProfileInboxCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.inbox.ViewInvalidator;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.inbox.ProfileInboxTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.error.VolleyErrorHelper;
import nova.sports.network.inbox.receiver.InboxReceiver;
import nova.sports.network.parser.profile.inbox.ProfileInboxParser;
import nova.sports.network.parser.profile.inbox.count.ProfileCountInboxParser;

/**
 * Implements OnProfileInboxCallback so that ProfileInboxTable.syncProfileInbox can report back to
 * this screen once it has stored the fetched rows.
 */
public class ProfileInboxActivity extends BaseActivity implements OnProfileInboxCallback {

    private String TAG = ProfileInboxActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * The unread badge, refreshed by ViewInvalidator.onInboxInvalidator on every redraw of the
     * list.
     */
    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.profileInboxRecyclerView)
    public SuperRecyclerView profileInboxRecyclerView;

    private Snackbar snackBar;

    /**
     * The stored rows are drawn before the fetch is sent, so something shows even offline or
     * logged out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_inbox);
        ButterKnife.bind(this);

        initToolBar();
        initRecyclerView();
        setAdapterToInboxRecyclerView();
        checkNetworkServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so broadcasts sent while the screen is paused or
        // stopped are not received and cause no redraw.
        registerReceiver(inboxBroadcastReceiver, new IntentFilter("gr.mobile.novasports.InboxService"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(inboxBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onProfileInboxSuccessCallback() {
        // A sync finishing after the user left does not touch the views.
        if (!isFinishing()) {
            setAdapterToInboxRecyclerView();
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_inbox_action_bar);
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        profileInboxRecyclerView.setLayoutManager(llm);
        // The library's own progress view is hidden at once, since the stored rows show without
        // waiting for the fetch.
        profileInboxRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /**
     * Shows the stored rows and the unread count.
     */
    private void setAdapterToInboxRecyclerView() {
        // A null list leaves the current adapter and empty view as they were; an empty list shows
        // the empty view.
        List<ProfileInboxTable> notifications = ProfileInboxTable.getNotification();
        if (notifications != null) {
            profileInboxRecyclerView.setAdapter(new ProfileInboxRecyclerViewAdapter(this, this, notifications));
            profileInboxRecyclerView.getEmptyView().setVisibility(notifications.size() > 0 ? View.GONE : View.VISIBLE);
        }
        // The badge is refreshed even when no list could be read.
        ViewInvalidator.onInboxInvalidator(notificationTextView);
    }

    //----------------------------------------------------------------------------------------------
    // Network operations

    private void checkNetworkServices() {
        // Offline or logged out, nothing is fetched and no message is shown; the stored rows stay
        // on screen.
        if (Utils.isNetworkAvailable(this) && ProfileTable.isLogged()) {
            // The session token is URL-encoded before it replaces {ACCESSTOKEN}, so characters
            // such as + or & cannot break the URL.
            String url = InboxReceiver.INBOX_URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
            GsonRequest<ProfileInboxParser> request = new GsonRequest<>(url, ProfileInboxParser.class, onSuccessInboxResponse(), onErrorResponseListener());
            // 600000 ms per attempt, one retry, and a backoff multiplier of 1 so the timeout does
            // not grow.
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
            // Only the part before the first ? is logged, which keeps the query string, and
            // anything put into it, out of the log.
            Debugger.LogDesc("URL REQUEST:", request.getUrl().split("\\?")[0]);
        }
    }

    /**
     * Deletes the notification on the server; the adapter has already removed it locally.
     */
    public void checkNetworkServicesOnDeleteInbox(long refId) {
        // Redrawing comes first so the removed row disappears at once, even offline; the server
        // delete follows only when online and logged in, and otherwise the server keeps the row.
        // For example, refId 42 fills {ID} with 42.
        setAdapterToInboxRecyclerView();
        if (Utils.isNetworkAvailable(this) && ProfileTable.isLogged()) {
            String url = InboxReceiver.DELETE_URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken))
                    .replace("{ID}", String.valueOf(refId));
            // The delete answer is parsed as ProfileCountInboxParser, and only its success flag is
            // read.
            GsonRequest<ProfileCountInboxParser> request = new GsonRequest<>(url, ProfileCountInboxParser.class, onSuccessDeleteResponse(), onErrorResponseListener());
            request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            Volley.getInstance(getApplicationContext()).addToRequestQueue(request);
            Debugger.LogDesc("URL REQUEST:", request.getUrl().split("\\?")[0]);
        }
    }

    public Response.Listener<ProfileInboxParser> onSuccessInboxResponse() {
        return new Response.Listener<ProfileInboxParser>() {
            @Override
            public void onResponse(ProfileInboxParser response) {
                // Storing is skipped once the screen is finishing; a missing body or missing
                // notifications list shows the generic error instead.
                if (response != null && response.getNotifications() != null) {
                    if (!isFinishing()) {
                        ProfileInboxTable.syncProfileInbox(response, ProfileInboxActivity.this);
                    }
                } else {
                    showMessage(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    public Response.Listener<ProfileCountInboxParser> onSuccessDeleteResponse() {
        return new Response.Listener<ProfileCountInboxParser>() {
            @Override
            public void onResponse(ProfileCountInboxParser response) {
                // A refused delete only shows a message; the row stays removed locally and the
                // list is not reloaded.
                if (response == null || !response.isSuccess()) {
                    showMessage(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Debugger.LogError(TAG, String.valueOf(error));
                // With a null error the generic text is shown instead of asking VolleyErrorHelper.
                showMessage(error != null ? VolleyErrorHelper.getMessage(error, ProfileInboxActivity.this) : getResources().getString(R.string.generic_error));
            }
        };
    }

    private void showMessage(String text) {
        // The network listeners do not check isFinishing themselves, so this guard keeps their
        // messages from appearing on a closing screen.
        if (isFinishing()) return;
        snackBar = Snackbar.with(this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE)
                .animation(true).text(text);
        SnackbarManager.show(snackBar);
    }

    //----------------------------------------------------------------------------------------------
    // Listeners

    public BroadcastReceiver inboxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents that carry the UPDATED extra cause a redraw; the extra's value is never
            // read.
            if (intent.hasExtra("UPDATED") && !isFinishing()) {
                setAdapterToInboxRecyclerView();
            }
        }
    };
}
