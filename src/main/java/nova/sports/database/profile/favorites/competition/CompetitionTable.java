/*
 * Caches the competition list as ActiveAndroid rows. syncAllCompetitions starts a task that first
 * deletes every stored row on the calling thread. It then inserts one row per parsed entry in a
 * single background transaction and notifies the callback on the UI thread. getAllCompetitions
 * reads back whatever the last sync left, so a read made while a sync is running can see an empty
 * table.
 */
package nova.sports.database.profile.favorites.competition;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.profile.favorites.OnProfileGettingCompetitionsAndTeamsCallback;
import nova.sports.network.parser.profile.competitions.CompetitionParser;

public class CompetitionTable extends Model {
    @Column(name = "rowID")
    public long rowID;
    @Column(name = "name")
    public String name;

    public static void syncAllCompetitions(CompetitionParser competitionParser, OnProfileGettingCompetitionsAndTeamsCallback onProfileGettingCompetitionsAndTeamsCallback) {
        // doInBackground ignores the string argument; execute is only needed to start the
        // onPreExecute, doInBackground, onPostExecute sequence.
        new AllCompetitionsAsyncTask(competitionParser, onProfileGettingCompetitionsAndTeamsCallback).execute("");
    }

    public static List<CompetitionTable> getAllCompetitions() {
        return new Select().from(CompetitionTable.class).execute();
    }

    @SuppressLint("StaticFieldLeak")
    public static class AllCompetitionsAsyncTask extends AsyncTask<String, String, String> {
        CompetitionParser competitionParser;
        OnProfileGettingCompetitionsAndTeamsCallback onProfileGettingCompetitionsAndTeamsCallback;

        public AllCompetitionsAsyncTask(CompetitionParser competitionParser, OnProfileGettingCompetitionsAndTeamsCallback onProfileGettingCompetitionsAndTeamsCallback) {
            this.competitionParser = competitionParser;
            this.onProfileGettingCompetitionsAndTeamsCallback = onProfileGettingCompetitionsAndTeamsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing before the background insert makes each sync a full replacement, so entries
            // missing from the new response do not survive.
            new Delete().from(CompetitionTable.class).execute();
        }

        @Override
        protected String doInBackground(String... param) {
            ActiveAndroid.beginTransaction();
            try {
                // Each row keeps the server rowId from getSports(), and a null name is stored as
                // an empty string, so readers never get null.
                for(int i=0; i<competitionParser.getSports().size(); i++){
                    CompetitionTable competitionTable = new CompetitionTable();
                    competitionTable.rowID = competitionParser.getSports().get(i).getRowId();
                    if(competitionParser.getSports().get(i).getName() != null) competitionTable.name = competitionParser.getSports().get(i).getName();
                    else competitionTable.name = "";

                    competitionTable.save();
                }

                // Without this call, endTransaction in the finally block rolls back every insert,
                // so an exception mid-loop leaves the table empty rather than half filled.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs only when doInBackground returns normally; if it throws, the callback never
            // fires.
            onProfileGettingCompetitionsAndTeamsCallback.onCompetitionSuccessCallback();
        }
    }
}
