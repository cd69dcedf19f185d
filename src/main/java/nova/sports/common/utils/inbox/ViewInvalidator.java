/*
 * Updates an unread-notification badge from the inbox table: it shows the unread count when there
 * is at least one unread item and hides the badge otherwise.
 */
package nova.sports.common.utils.inbox;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import nova.sports.common.debug.Debugger;
import nova.sports.database.profile.inbox.ProfileInboxTable;

/**
 * ViewInvalidator
 */
public class ViewInvalidator {

    private static String TAG = ViewInvalidator.class.getSimpleName();


    public static void onInboxInvalidator(TextView _notificationCounter) {
        List _listModels = ProfileInboxTable.getUnreadNotification();

        // A null result from the table hides the badge, the same as an empty list.
        if (_listModels != null) {

            Debugger.LogDesc(TAG, "Getting the push notification from database, the count of notification is: " + String.valueOf(_listModels.size()));

            _notificationCounter.setVisibility(View.VISIBLE);
            _notificationCounter.setText(String.valueOf(_listModels.size()));


            // Decides the final visibility: 3 unread shows "3", while 0 unread sets the text to
            // "0" but hides the view.
            if (_listModels.size() > 0)
                _notificationCounter.setVisibility(View.VISIBLE);
            else
                _notificationCounter.setVisibility(View.GONE);

        } else {
            _notificationCounter.setVisibility(View.GONE);
        }
    }
}
