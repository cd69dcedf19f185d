/*
 * Stores teams per competition together with a favorite flag. syncAllTeams launches a background
 * task that upserts every parsed team by teamId and copies its favorite state from
 * ProfileFavoriteTable. The task then deletes stored rows of the given competition whose ids the
 * response no longer contains. The static helpers read teams by flag, id or competition, toggle
 * the flag on one row, and turn team lists into id lists for that comparison. Rows are never wiped
 * wholesale, so teams of other competitions survive a sync.
 */
package nova.sports.database.profile.favorites.team;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import nova.sports.callbacks.profile.favorites.OnProfileGettingCompetitionsAndTeamsCallback;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;
import nova.sports.network.parser.profile.teams.AllTeams;
import nova.sports.network.parser.profile.teams.AllTeamsParser;

public class TeamTable extends Model {
    @Column(name = "teamId")
    public long teamId;
    @Column(name = "competitionId")
    public long competitionId;
    @Column(name = "teamName")
    public String teamName;
    @Column(name = "teamLogo")
    public String teamLogo;
    /**
     * 1 marks a favorite and 0 does not; queries compare against the string "1".
     */
    @Column(name = "isFavorite")
    public int isFavorite;

    public static List<TeamTable> getTeamByFavorite(){
        return new Select().from(TeamTable.class).where("isFavorite = ?",String.valueOf(1)).execute();
    }

    /**
     * executeSingle returns the first match or null, and the sync relies on null to tell a new
     * team from a stored one.
     */
    public static TeamTable getSelectedTeam(long teamId) {
        return new Select().from(TeamTable.class).where("teamId = ?", String.valueOf(teamId)).executeSingle();
    }

    /**
     * Changes both the passed object and its database row at once.
     */
    public static void saveAsFavorite(TeamTable teamTable) {
        teamTable.isFavorite = 1;
        teamTable.save();
    }

    public static void saveAsNotFavorite(TeamTable teamTable) {
        teamTable.isFavorite = 0;
        teamTable.save();
    }

    public static void syncAllTeams(AllTeamsParser allTeamsParser, OnProfileGettingCompetitionsAndTeamsCallback onProfileGettingCompetitionsAndTeamsCallback, long competitionId) {
        new AllTeamsAsyncTask(allTeamsParser, onProfileGettingCompetitionsAndTeamsCallback, competitionId).execute("");
    }

    public static List<TeamTable> getTeamByCompetitionId(long competitionId) {
        return new Select().from(TeamTable.class).where("competitionId = ?", String.valueOf(competitionId)).execute();
    }

    /**
     * Gives the ids from the parsed response, in response order.
     */
    public static List<Long> getTeamIdsByWeb(List<AllTeams> allTeamsList) {
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < allTeamsList.size(); i++) {
            idList.add(allTeamsList.get(i).getRowID());
        }
        return idList;
    }

    public static List<Long> getTeamIdsByLocally(List<TeamTable> teamTableList) {
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < teamTableList.size(); i++) {
            idList.add(teamTableList.get(i).teamId);
        }
        return idList;
    }

    /**
     * Removes every row with this teamId, whatever its competition.
     */
    public static void deleteCurrentTeamTable(long currentTeamId){
        new Delete().from(TeamTable.class).where("teamId = ?",String.valueOf(currentTeamId)).execute();
    }

    @SuppressLint("StaticFieldLeak")
    public static class AllTeamsAsyncTask extends AsyncTask<String, String, String> {
        AllTeamsParser allTeamsParser;
        OnProfileGettingCompetitionsAndTeamsCallback onProfileGettingCompetitionsAndTeamsCallback;
        long competitionId;

        public AllTeamsAsyncTask(AllTeamsParser allTeamsParser, OnProfileGettingCompetitionsAndTeamsCallback onProfileGettingCompetitionsAndTeamsCallback, long competitionId) {
            this.allTeamsParser = allTeamsParser;
            this.onProfileGettingCompetitionsAndTeamsCallback = onProfileGettingCompetitionsAndTeamsCallback;
            this.competitionId = competitionId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            ActiveAndroid.beginTransaction();
            try {
                for (int i = 0; i < allTeamsParser.getTeams().size(); i++) {
                    // Looking up by server id reuses an existing row, so save() updates it instead
                    // of inserting a duplicate.
                    TeamTable teamTable = getSelectedTeam(allTeamsParser.getTeams().get(i).getRowID());
                    if (teamTable == null) {
                        teamTable = new TeamTable();
                        // In both branches the flag is taken from ProfileFavoriteTable, so a
                        // stored flag is overwritten by what that table holds now; for example, a
                        // team flagged 1 locally but absent there becomes 0.
                        if(ProfileFavoriteTable.getFavoriteTable(allTeamsParser.getTeams().get(i).getRowID()) == null) {
                            teamTable.isFavorite = 0;
                        }else{
                            teamTable.isFavorite = 1;
                        }
                    }else{
                        if(ProfileFavoriteTable.getFavoriteTable(allTeamsParser.getTeams().get(i).getRowID()) == null) {
                            teamTable.isFavorite = 0;
                        }else{
                            teamTable.isFavorite = 1;
                        }
                    }

                    teamTable.teamId = allTeamsParser.getTeams().get(i).getRowID();
                    // competitionId comes from each team's getUserPagesSport, not from the task's
                    // competitionId, so a team is filed under whatever competition the response
                    // gives it.
                    teamTable.competitionId = allTeamsParser.getTeams().get(i).getUserPagesSport();
                    if (allTeamsParser.getTeams().get(i).getDisplayName() != null)
                        teamTable.teamName = allTeamsParser.getTeams().get(i).getDisplayName();
                    else teamTable.teamName = "";

                    if (allTeamsParser.getTeams().get(i).getLogo() != null)
                        teamTable.teamLogo = allTeamsParser.getTeams().get(i).getLogo();
                    else teamTable.teamLogo = "";

                    teamTable.save();
                }

                // Committing before the cleanup below means the stale-row query reads the rows
                // just saved.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }

            // idListOfWebItems is filled from the stored rows of competitionId, and
            // idListOfLocalItems from the parsed response.
            List<Long> idListOfWebItems = getTeamIdsByLocally(getTeamByCompetitionId(competitionId));
            List<Long> idListOfLocalItems = getTeamIdsByWeb(allTeamsParser.getTeams());

            // Each stored id that is absent from the response is deleted; for example, stored ids
            // 5, 7 and 9 checked against response ids 5 and 9 remove 7.
            for (int i = 0; i < idListOfWebItems.size(); i++) {
                boolean isInArray = false;
                for (int j = 0; j < idListOfLocalItems.size(); j++) {
                    // compareTo compares the boxed Long values, whereas == would compare
                    // references and could miss equal ids.
                    if (idListOfWebItems.get(i).compareTo(idListOfLocalItems.get(j)) == 0) {
                        isInArray = true;
                        break;
                    }
                }
                if (!isInArray) {
                    // Runs outside the transaction, so each delete commits on its own.
                    deleteCurrentTeamTable(idListOfWebItems.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Fires only after both the upsert and the stale-row cleanup have finished without an
            // exception.
            onProfileGettingCompetitionsAndTeamsCallback.onTeamsSuccessCallback();
        }
    }
}
