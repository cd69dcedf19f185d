/*
 * Keeps the user's profile settings as local database rows. syncSettings runs
 * ProfileSettingsAsyncTask, which first deletes every stored row on the UI thread in onPreExecute.
 * It then inserts one row per parsed setting in a single background transaction, and reports
 * success to the callback on the UI thread. getProfileSettings reads the rows back.
 * changeProfileSettings rewrites the selected state of one row, so it expects a row that is
 * already stored.
 */
package nova.sports.database.profile.settings;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.profile.settings.OnProfileGettingSettingsCallback;
import nova.sports.network.parser.profile.settings.getting.ProfileGettingSettingsParser;

/**
 * Models the profile settings parser table.
 */
public class ProfileSettingsTable extends Model {

    @Column(name = "title")
    public String title;

    @Column(name = "name")
    public String name;

    /**
     * Selected flag of the setting; changeProfileSettings is the only code here that changes it
     * after a sync.
     */
    @Column(name = "state")
    public boolean state;

    /**
     * Syncs the profile settings new data into database
     *
     * @param profileGettingSettingsParser    - settings parser
     * @param onProfileGettingSettingsCallback - call back
     */
    public static void syncSettings(ProfileGettingSettingsParser profileGettingSettingsParser, OnProfileGettingSettingsCallback onProfileGettingSettingsCallback) {
        // The empty string only satisfies the varargs signature; doInBackground ignores its
        // params. AsyncTask requires execute to be called on the UI thread.
        new ProfileSettingsAsyncTask(profileGettingSettingsParser, onProfileGettingSettingsCallback).execute("");

    }

    /**
     * Gets the profile settings
     *
     * @return list of profile settings
     */
    public static List<ProfileSettingsTable> getProfileSettings() {
        // No where clause, so every stored setting is returned; just after a sync this is exactly
        // one row per parsed setting.
        return new Select().from(ProfileSettingsTable.class).execute();
    }


    /**
     * Change the state of profile setting.
     *
     * @param profileSettingsTable - table to hold the settings.
     * @param state                - true if it is selected and false otherwise.
     */
    public static void changeProfileSettings(ProfileSettingsTable profileSettingsTable, boolean state) {
        profileSettingsTable.state = state;
        // Persists the new flag on the row itself; a row loaded through getProfileSettings is
        // rewritten in place rather than duplicated.
        profileSettingsTable.save();

    }

    /**
     * Async task used to sync profile settings with the local database.
     */
    public static class ProfileSettingsAsyncTask extends AsyncTask<String, String, String> {

        ProfileGettingSettingsParser profileGettingSettingsParser;
        OnProfileGettingSettingsCallback onProfileGettingSettingsCallback;

        public ProfileSettingsAsyncTask(ProfileGettingSettingsParser profileGettingSettingsParser, OnProfileGettingSettingsCallback onProfileGettingSettingsCallback) {
            this.onProfileGettingSettingsCallback = onProfileGettingSettingsCallback;
            this.profileGettingSettingsParser = profileGettingSettingsParser;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Wipes the whole table before the background inserts start, so a read made between
            // this step and the commit sees no settings.
            new Delete().from(ProfileSettingsTable.class).execute();
        }

        @Override
        protected String doInBackground(String... params) {

            // One transaction for all inserts. If any save throws, setTransactionSuccessful is
            // skipped and endTransaction in finally rolls the batch back.
            ActiveAndroid.beginTransaction();
            try {
                // One row per parsed entry; for example, three settings from the parser give three
                // rows with the same title, name and state.
                for (int i = 0; i < profileGettingSettingsParser.getSettings().size(); i++) {
                    ProfileSettingsTable profileSettingsTable = new ProfileSettingsTable();
                    profileSettingsTable.state = profileGettingSettingsParser.getSettings().get(i).isState();
                    profileSettingsTable.title = profileGettingSettingsParser.getSettings().get(i).getTitle();
                    profileSettingsTable.name = profileGettingSettingsParser.getSettings().get(i).getName();

                    profileSettingsTable.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Reached only after doInBackground returns normally, so the callback fires once the
            // rows are committed.
            onProfileGettingSettingsCallback.onProfileGetSettingsSuccessCallback();
        }
    }
}
