/*
 * Mirrors the user's favourite teams in an ActiveAndroid table. syncTeams starts a task that
 * empties the whole table in onPreExecute. The task then saves one row per selected team from the
 * parser, inside one transaction in doInBackground. Finally it calls the callback on the UI
 * thread. The queries list all rows by ascending teamId, fetch or delete rows by teamId, and test
 * whether any row exists.
 */
package nova.sports.database.profile.favorites;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.profile.favorites.OnProfileGettingFavoritesTeamsCallback;
import nova.sports.network.parser.profile.favorites.ProfileFavoritesParser;

public class ProfileFavoriteTable extends Model {

    @Column(name = "teamId")
    public long teamId;

    @Column(name = "teamName")
    public String teamName;

    @Column(name = "teamLogo")
    public String teamLogo;


    public static void syncTeams(ProfileFavoritesParser profileFavoritesParser, OnProfileGettingFavoritesTeamsCallback onProfileGettingFavoritesTeamsCallback) {

        new TeamsAsyncTask(profileFavoritesParser, onProfileGettingFavoritesTeamsCallback).execute("");
    }


    /**
     * Rows come back sorted by teamId, lowest first.
     */
    public static List<ProfileFavoriteTable> getAllFavoriteTeamsList() {

        return new Select()
                .distinct()
                .from(ProfileFavoriteTable.class)
                .orderBy("teamId ASC")
                .execute();
    }

    /**
     * Binds the id as its decimal string, e.g. 42 as "42"; executeSingle returns at most one
     * matching row.
     */
    public static ProfileFavoriteTable getFavoriteTable(long teamId) {

        return new Select()
                .from(ProfileFavoriteTable.class)
                .where("teamId = ? ", String.valueOf(teamId))
                .executeSingle();
    }

    /**
     * Removes every row with this teamId, not just the first.
     */
    public static void deleteFavoriteTeamById(long teamId) {

        new Delete()
                .from(ProfileFavoriteTable.class)
                .where("teamId = ? ", String.valueOf(teamId))
                .execute();
    }

    /**
     * True only when the list is non-null and holds at least one row; a null list and a list with
     * zero rows both give false.
     */
    public static boolean hasAddedFavoriteTeams() {

        List<ProfileFavoriteTable> profileFavoriteTableList = getAllFavoriteTeamsList();

        if (profileFavoriteTableList != null) {

            if (profileFavoriteTableList.size() > 0) {

                return true;
            } else {

                return false;
            }
        } else {

            return false;
        }
    }

    public static class TeamsAsyncTask extends AsyncTask<String, String, String> {

        ProfileFavoritesParser profileFavoritesParser;
        OnProfileGettingFavoritesTeamsCallback onProfileGettingFavoritesTeamsCallback;

        public TeamsAsyncTask(ProfileFavoritesParser profileFavoritesParser, OnProfileGettingFavoritesTeamsCallback onProfileGettingFavoritesTeamsCallback) {

            this.onProfileGettingFavoritesTeamsCallback = onProfileGettingFavoritesTeamsCallback;
            this.profileFavoritesParser = profileFavoritesParser;
        }

        /**
         * Runs on the calling thread before doInBackground and clears the entire table, not one
         * category, so only the parser's selected teams remain after the sync.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            new Delete().from(ProfileFavoriteTable.class).execute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // One transaction covers all inserts: an exception mid-loop skips
            // setTransactionSuccessful, so endTransaction discards the rows saved so far, while
            // the table stays empty from onPreExecute.
            ActiveAndroid.beginTransaction();

            try {

                for (int i = 0; i < profileFavoritesParser.getSelectedTeams().size(); i++) {

                    ProfileFavoriteTable profileFavoriteTable = new ProfileFavoriteTable();

                    profileFavoriteTable.teamId = profileFavoritesParser.getSelectedTeams().get(i).getTeamId();

                    // A null name or logo is stored as an empty string; teamId is copied as given,
                    // so duplicate ids from the parser become separate rows.
                    if (profileFavoritesParser.getSelectedTeams().get(i).getTeamName() != null) {

                        profileFavoriteTable.teamName = profileFavoritesParser.getSelectedTeams().get(i).getTeamName();
                    } else {

                        profileFavoriteTable.teamName = "";
                    }

                    if (profileFavoritesParser.getSelectedTeams().get(i).getTeamLogo() != null) {

                        profileFavoriteTable.teamLogo = profileFavoritesParser.getSelectedTeams().get(i).getTeamLogo();
                    } else {

                        profileFavoriteTable.teamLogo = "";
                    }

                    profileFavoriteTable.save();
                }

                ActiveAndroid.setTransactionSuccessful();

            } finally {

                ActiveAndroid.endTransaction();
            }

            return null;
        }

        /**
         * Called on the UI thread after the transaction closes, including when the parser listed
         * no teams and the table was left empty.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            onProfileGettingFavoritesTeamsCallback.onProfileFavoritesSuccessCallback();

        }
    }

}
