/*
 * Runs two chained GETs on the shared Volley queue. The counter request goes first, and only a
 * successful counter answer starts the notifications request. That request's list is handed to
 * ProfileInboxTable.syncProfileInbox, and the broadcast is sent from the sync's success callback,
 * carrying the counter fetched in the first step. Each step checks the login state on its own and
 * puts the URL-encoded session token into its template, while a failure of either request is only
 * logged.
 */
package nova.sports.network.inbox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLEncoder;

import nova.sports.callbacks.profile.inbox.OnProfileInboxCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.inbox.ProfileInboxTable;
import nova.sports.network.GsonRequest;
import nova.sports.network.Volley;
import nova.sports.network.parser.profile.inbox.ProfileInboxParser;
import nova.sports.network.parser.profile.inbox.count.ProfileCountInboxParser;

/**
 * Refreshes the user's inbox in the background; started at every launch and after a login. For a
 * logged-in user it asks the server for the unread count and the notifications, stores them and
 * tells the screens through the "gr.mobile.novasports.InboxService" broadcast, whose "UPDATED"
 * extra carries the count. Logged out, it does nothing.
 */
public class InboxReceiver extends BroadcastReceiver {

    /**
     * Log tag passed to Debugger when a request fails.
     */
    private static final String TAG = InboxReceiver.class.getSimpleName();

    /**
     * The brace placeholders are swapped out with String.replace, so each template must keep them
     * spelled exactly as written.
     */
    public static final String INBOX_URL = "https://api.sportsapp.example/nsmobile/v3/account/GetUserNotifications?AccessToken={ACCESSTOKEN}";
    public static final String COUNT_URL = "https://api.sportsapp.example/nsmobile/v3/account/GetUserNotificationsCounter?AccessToken={ACCESSTOKEN}";
    public static final String DELETE_URL = "https://api.sportsapp.example/nsmobile/v3/account/DeleteUserNotification?AccessToken={ACCESSTOKEN}&notificationId={ID}";

    /**
     * Asks the receiver to refresh the inbox.
     */
    public static void startService(Context context) {
        context.sendBroadcast(new Intent(context, InboxReceiver.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // ProfileTable.getProfile() is read just below, so nothing runs without a logged-in
        // profile.
        if (!ProfileTable.isLogged()) {
            return;
        }
        // The response callbacks keep this context and run after onReceive has returned, so the
        // application context is captured rather than the one given to the receiver.
        final Context appContext = context.getApplicationContext();
        // The token is URL-encoded so characters such as '+' or '/' survive in the query string;
        // this one-argument overload uses the platform's default encoding.
        String url = COUNT_URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        GsonRequest<ProfileCountInboxParser> request = new GsonRequest<>(url, ProfileCountInboxParser.class, new Response.Listener<ProfileCountInboxParser>() {
            @Override
            public void onResponse(ProfileCountInboxParser count) {
                // A null or unsuccessful counter answer ends the chain here: no inbox fetch and no
                // broadcast.
                if (count != null && count.isSuccess()) {
                    addGsonInboxRequest(appContext, count.getNotificationsCounter());
                }
            }
        }, onErrorResponseListener());
        // Timeout of 600000 ms and one retry; Volley adds timeout × multiplier before the retry,
        // so the second attempt may wait 1200000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(appContext).addToRequestQueue(request);
    }

    /**
     * Second step of the chain; counter is the first answer's value and is passed to the broadcast
     * unchanged.
     */
    private void addGsonInboxRequest(final Context context, final long counter) {
        // Checked again because the user may have logged out while the counter request was in
        // flight.
        if (!ProfileTable.isLogged()) {
            return;
        }
        String url = INBOX_URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        GsonRequest<ProfileInboxParser> request = new GsonRequest<>(url, ProfileInboxParser.class, new Response.Listener<ProfileInboxParser>() {
            @Override
            public void onResponse(ProfileInboxParser inbox) {
                // A missing notifications list skips both the table sync and the broadcast.
                if (inbox != null && inbox.getNotifications() != null) {
                    ProfileInboxTable.syncProfileInbox(inbox, new OnProfileInboxCallback() {
                        @Override
                        public void onProfileInboxSuccessCallback() {
                            // Sent only once the table sync succeeded, so screens that react to it
                            // read stored rows; the count goes under "UPDATED" as a long.
                            Intent updated = new Intent("gr.mobile.novasports.InboxService");
                            updated.putExtra("UPDATED", counter);
                            context.sendBroadcast(updated);
                        }
                    });
                }
            }
        }, onErrorResponseListener());
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Builds a new listener on each call; String.valueOf logs "null" rather than throwing if the
     * error is null.
     */
    private Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Debugger.LogError(TAG, String.valueOf(error));
            }
        };
    }
}
