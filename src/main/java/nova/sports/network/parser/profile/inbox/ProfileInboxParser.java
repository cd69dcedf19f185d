/*
 * Gson binds the list from the "notifications" key; when that key is absent getNotifications()
 * returns null, which InboxReceiver checks before syncing.
 */
package nova.sports.network.parser.profile.inbox;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's inbox notifications.
 */
public class ProfileInboxParser {

    @SerializedName("notifications")
    private List<ProfileInbox> notifications;

    public List<ProfileInbox> getNotifications() {
        return notifications;
    }
}
