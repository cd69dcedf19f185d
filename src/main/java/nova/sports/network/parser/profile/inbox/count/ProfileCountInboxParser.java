/*
 * Reads a notification-count response: a success flag and a count from the key
 * notificationsCounter. The flag defaults to false and the count to 0 when their keys are missing.
 */
package nova.sports.network.parser.profile.inbox.count;

import com.google.gson.annotations.SerializedName;

public class ProfileCountInboxParser {

    @SerializedName("success")
    private boolean success;

    @SerializedName("notificationsCounter")
    private long notificationsCounter;

    public boolean isSuccess() {
        return success;
    }

    public long getNotificationsCounter() {
        return notificationsCounter;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setNotificationsCounter(long notificationsCounter) {
        this.notificationsCounter = notificationsCounter;
    }
}
