package nova.sports.network.inbox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the user's inbox in the background; started at every launch and after a login.
 */
public class InboxReceiver extends BroadcastReceiver {

    /**
     * Asks the receiver to refresh the inbox.
     */
    public static void startService(Context context) {
        context.sendBroadcast(new Intent(context, InboxReceiver.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
