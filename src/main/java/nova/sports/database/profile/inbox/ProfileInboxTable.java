/*
 * Caches profile inbox notifications. syncProfileInbox clears the whole table on the calling
 * thread, and a background task then saves one row per parsed notification in a single
 * transaction. The callback fires on the UI thread afterwards. Rows written by this sync always
 * have type 1 and ordering 1. The query and delete helpers split rows by the type column, and
 * getWarplyNotification reads rows with type 0. Every read helper uses a distinct select.
 */
package nova.sports.database.profile.inbox;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.profile.inbox.OnProfileInboxCallback;
import nova.sports.network.parser.profile.inbox.ProfileInboxParser;

public class ProfileInboxTable extends Model {
    @Column(name = "refId")
    public long refId;
    @Column(name = "date")
    public long date;
    /**
     * The sync sets 1; getNotWarplyNotification and deleteNonWarplyNotification match 1, and
     * getWarplyNotification matches 0.
     */
    @Column(name = "type")
    public int type;
    @Column(name = "ordering")
    public int ordering;
    @Column(name = "iconType")
    public int iconType;
    @Column(name = "picture")
    public String picture;
    @Column(name = "session")
    public String session;
    @Column(name = "text")
    public String text;
    @Column(name = "articleId")
    public String articleId;
    /**
     * Holds 1 or 0, copied by the sync from the notification's isDisplayMobile flag;
     * getUnreadNotification selects rows where it is 1.
     */
    @Column(name = "isRead")
    public int isRead;
    @Column(name = "matchId")
    public String matchId;

    public static void syncProfileInbox(ProfileInboxParser profileInboxParser, OnProfileInboxCallback onProfileInboxCallback) {
        new ProfileInboxAsyncTask(profileInboxParser, onProfileInboxCallback).execute("");
    }

    @SuppressLint("StaticFieldLeak")
    public static class ProfileInboxAsyncTask extends AsyncTask<String, String, String> {
        ProfileInboxParser profileInboxParser;
        OnProfileInboxCallback onProfileInboxCallback;

        public ProfileInboxAsyncTask(ProfileInboxParser profileInboxParser, OnProfileInboxCallback onProfileInboxCallback) {
            this.profileInboxParser = profileInboxParser;
            this.onProfileInboxCallback = onProfileInboxCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Deletes every notification, of any type, before the background insert, so the sync
            // is a full replacement.
            deleteNotification();
        }

        @Override
        protected String doInBackground(String... param) {
            ActiveAndroid.beginTransaction();
            try {
                for(int i=0; i<profileInboxParser.getNotifications().size(); i++){
                    ProfileInboxTable profileInboxTable = new ProfileInboxTable();
                    profileInboxTable.refId = profileInboxParser.getNotifications().get(i).getId();
                    // The long literal makes the product long arithmetic, so a large value such as
                    // 2,000,000,000 becomes 2,000,000,000,000 without wrapping.
                    profileInboxTable.date = profileInboxParser.getNotifications().get(i).getDate()*1000L;
                    // With a constant ordering, all rows from this sync tie under
                    // orderBy("ordering ASC"), and all are treated as type 1.
                    profileInboxTable.type = 1;
                    profileInboxTable.ordering = 1;
                    profileInboxTable.iconType = profileInboxParser.getNotifications().get(i).getType();
                    // picture and session are always empty strings here; text, articleId and
                    // matchId also fall back to empty strings when null.
                    profileInboxTable.picture = "";
                    profileInboxTable.session = "";
                    if(profileInboxParser.getNotifications().get(i).getText() != null) profileInboxTable.text = profileInboxParser.getNotifications().get(i).getText();
                    else profileInboxTable.text = "";
                    if(profileInboxParser.getNotifications().get(i).getArticleId() != null) profileInboxTable.articleId = profileInboxParser.getNotifications().get(i).getArticleId();
                    else profileInboxTable.articleId = "";
                    if(profileInboxParser.getNotifications().get(i).isDisplayMobile()) profileInboxTable.isRead = 1;
                    else profileInboxTable.isRead = 0;
                    if(profileInboxParser.getNotifications().get(i).getMatchId() != null) profileInboxTable.matchId = profileInboxParser.getNotifications().get(i).getMatchId();
                    else profileInboxTable.matchId = "";

                    profileInboxTable.save();
                }

                // An exception before this line makes endTransaction roll back, leaving the table
                // empty because onPreExecute already cleared it.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            onProfileInboxCallback.onProfileInboxSuccessCallback();
        }
    }

    public static void deleteNotification() {
        new Delete().from(ProfileInboxTable.class).execute();
    }

    /**
     * Deletes only type 1 rows, the kind this sync writes, and leaves type 0 rows in place.
     */
    public static void deleteNonWarplyNotification() {
        new Delete().from(ProfileInboxTable.class).where("type = ?", String.valueOf(1)).execute();
    }

    /**
     * Deletes every row sharing this refId.
     */
    public static void deleteNotificationPerInboxId(long refId) {
        new Delete().from(ProfileInboxTable.class).where("refId = ?",String.valueOf(refId)).execute();
    }

    public static List<ProfileInboxTable> getNotification() {
        // Every row has the same ordering value, so rows that tie come back in no defined order.
        return new Select().distinct().from(ProfileInboxTable.class).orderBy("ordering ASC").execute();
    }

    public static List<ProfileInboxTable> getUnreadNotification() {
        return new Select().distinct().from(ProfileInboxTable.class).where("isRead = 1").execute();
    }

    public static List<ProfileInboxTable> getNotWarplyNotification() {
        return new Select().distinct().from(ProfileInboxTable.class).where("type = ?", String.valueOf(1)).execute();
    }

    public static List<ProfileInboxTable> getWarplyNotification() {
        return new Select().distinct().from(ProfileInboxTable.class).where("type = ?", String.valueOf(0)).execute();
    }
}
