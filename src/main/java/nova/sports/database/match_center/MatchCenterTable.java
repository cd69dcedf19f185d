/*
 * Keeps a local copy of the match center schedule and answers queries about it. syncMatchCenter
 * starts an AsyncTask: onPreExecute runs first on the main thread and deletes every stored match
 * plus the tournament rows an earlier run of this sync wrote. doInBackground then saves one
 * MatchCenterTable row and one TournamentTable row for each schedule entry, inside a single
 * transaction. onPostExecute reports success through the callback. The static query helpers read
 * the rows back by row id, by tournament, or grouped for listing. The table and the tournament
 * rows are shared with the rest of the app, so a read made while a sync is running may see them
 * empty.
 */
package nova.sports.database.match_center;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.match_center.OnMatchCenterCallback;
import nova.sports.network.parser.match_center.MatchCenterParser;

/**
 * Each row is one match from the parser's schedule. Text columns are never null after a sync,
 * because null values are stored as empty strings.
 */
public class MatchCenterTable extends Model {

    /**
     * Holds the row id given by the parser, not the key that save() assigns. getMatchCenterById
     * looks rows up by this value, and getMatchCenter groups by it.
     */
    @Column(name = "_id")
    public long _id;

    @Column(name = "matchDate")
    public long matchDate;

    @Column(name = "matchStatus")
    public String matchStatus;

    @Column(name = "matchStatusLong")
    public long matchStatusLong;

    @Column(name = "betradarTournamentId")
    public long betradarTournamentId;

    @Column(name = "tournament")
    public String tournament;

    @Column(name = "matchTeamTwoScore")
    public String matchTeamTwoScore;

    @Column(name = "matchTeamOneScore")
    public String matchTeamOneScore;

    /**
     * Both logo fields are stored with every space replaced by %20. The detail table keeps its
     * logos as received.
     */
    @Column(name = "team2MLogo")
    public String team2MLogo;

    @Column(name = "team1MLogo")
    public String team1MLogo;

    @Column(name = "team2")
    public String team2;

    @Column(name = "team1")
    public String team1;

    /* sync match center */

    public static void syncMatchCenter (MatchCenterParser matchCenterParser,
                                        OnMatchCenterCallback onMatchCenterCallback) {
        // Returns at once. The rows are written on a background thread, so the table is only
        // complete once onMatchCenterSuccessCallback fires.
        new MatchCenterAsyncTask(matchCenterParser, onMatchCenterCallback).execute("");
    }

    /**
     * Holds the parser and the callback for a single run. The deletes in onPreExecute and the
     * inserts in doInBackground must stay in this order, or the fresh rows would be wiped.
     */
    public static class MatchCenterAsyncTask extends AsyncTask<String, String, String> {
        MatchCenterParser matchCenterParser;
        OnMatchCenterCallback onMatchCenterCallback;

        public MatchCenterAsyncTask (MatchCenterParser matchCenterParser,
                                     OnMatchCenterCallback onMatchCenterCallback) {
            this.matchCenterParser = matchCenterParser;
            this.onMatchCenterCallback = onMatchCenterCallback;
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();

            deleteMatchCenter();
            // Tournament rows are rebuilt from the same schedule, one per match, so they must be
            // cleared together with the matches or they would pile up on every sync. Only this
            // sync's rows go: the home schedule's rows (with matchDateFormatter) stay.
            TournamentTable.deleteMatchCenterTournament();
        }

        @Override
        protected String doInBackground (String... strings) {

            // All inserts commit together. If any save throws, endTransaction runs without
            // setTransactionSuccessful and rolls back every row of this run. The deletes already
            // ran outside the transaction, so the tables stay empty and the callback never fires.
            ActiveAndroid.beginTransaction();
            try {
                // Each schedule entry gives exactly one match row and one tournament row. Five
                // matches in two tournaments therefore write five tournament rows, and
                // getTournaments later folds them back to two.
                for(int i = 0; i < matchCenterParser.getMatchCenterSchedule().size(); i++) {
                    MatchCenterTable matchCenterTable = new MatchCenterTable();
                    matchCenterTable._id = matchCenterParser.getMatchCenterSchedule().get(i).getRowId();
                    matchCenterTable.matchDate = matchCenterParser.getMatchCenterSchedule().get(i).getMatchDate();
                    matchCenterTable.matchStatus = matchCenterParser.getMatchCenterSchedule().get(i).getMatchStatus();
                    matchCenterTable.matchStatusLong = matchCenterParser.getMatchCenterSchedule().get(i).getMatchStatusLong();
                    matchCenterTable.betradarTournamentId = matchCenterParser.getMatchCenterSchedule().get(i).getBetradarTournamentId();
                    // Null text from the parser becomes an empty string, so readers of these
                    // columns need no null checks.
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getTournament() != null) {
                        matchCenterTable.tournament = matchCenterParser.getMatchCenterSchedule().get(i).getTournament();
                    } else {
                        matchCenterTable.tournament = "";
                    }
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getMatchTeamTwoScore() != null) {
                        matchCenterTable.matchTeamTwoScore = matchCenterParser.getMatchCenterSchedule().get(i).getMatchTeamTwoScore();
                    } else {
                        matchCenterTable.matchTeamTwoScore = "";
                    }
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getMatchTeamOneScore() != null) {
                        matchCenterTable.matchTeamOneScore = matchCenterParser.getMatchCenterSchedule().get(i).getMatchTeamOneScore();
                    } else {
                        matchCenterTable.matchTeamOneScore = "";
                    }
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getTeam2MLogo() != null) {
                        // Only spaces are encoded. For example, "Team A.png" is stored as
                        // "Team%20A.png", and every other character is stored unchanged.
                        matchCenterTable.team2MLogo = matchCenterParser.getMatchCenterSchedule().get(i).getTeam2MLogo().replace(" ", "%20");
                    } else {
                        matchCenterTable.team2MLogo = "";
                    }
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getTeam1MLogo() != null) {
                        matchCenterTable.team1MLogo = matchCenterParser.getMatchCenterSchedule().get(i).getTeam1MLogo().replace(" ", "%20");
                    } else {
                        matchCenterTable.team1MLogo = "";
                    }
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getTeam2() != null) {
                        matchCenterTable.team2 = matchCenterParser.getMatchCenterSchedule().get(i).getTeam2();
                    } else {
                        matchCenterTable.team2 = "";
                    }
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getTeam1() != null) {
                        matchCenterTable.team1 = matchCenterParser.getMatchCenterSchedule().get(i).getTeam1();
                    } else {
                        matchCenterTable.team1 = "";
                    }
                    matchCenterTable.save();

                    // matchDateFormatter is never set here, so it is saved as null, which is the
                    // mark deleteMatchCenterTournament uses to find these rows. tournamentId is
                    // also left at its default of 0.
                    TournamentTable tournamentTable = new TournamentTable();
                    tournamentTable.betradarTournamentId = matchCenterParser.getMatchCenterSchedule().get(i).getBetradarTournamentId();
                    if (matchCenterParser.getMatchCenterSchedule().get(i).getTournament() != null) {
                        tournamentTable.tournamentName = matchCenterParser.getMatchCenterSchedule().get(i).getTournament();
                    } else {
                        tournamentTable.tournamentName = "";
                    }
                    tournamentTable.matchDate = matchCenterParser.getMatchCenterSchedule().get(i).getMatchDate();
                    tournamentTable.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }

            return null;
        }

        @Override
        protected void onPostExecute (String s) {
            super.onPostExecute(s);
            // Runs on the main thread, and only after doInBackground has returned normally and the
            // transaction has ended.
            onMatchCenterCallback.onMatchCenterSuccessCallback();
        }
    }

    /* delete match center */

    public static void deleteMatchCenter () {
        // Removes every match row, not only the rows for one tournament.
        new Delete().from(MatchCenterTable.class).execute();
    }

    /**
     * executeSingle returns the first matching row, or null if no row has this _id.
     */
    public static MatchCenterTable getMatchCenterById (long _id) {
        return new Select()
                .from(MatchCenterTable.class)
                .where("_id = ?", String.valueOf(_id))
                .executeSingle();
    }

    /**
     * groupBy collapses rows that share an _id into one. The sort puts matches of the same
     * tournament next to each other, highest tournament id first. Within a tournament the order is
     * not defined.
     */
    public static List<MatchCenterTable> getMatchCenter () {
        return new Select()
                .from(MatchCenterTable.class)
                .groupBy("_id")
                .orderBy("betradarTournamentId DESC").execute();
    }

    /**
     * Returns every match of one tournament in no defined order, or an empty list if there are
     * none.
     */
    public static List<MatchCenterTable> getMatchCenterByTournamentId (long betradarTournamentId) {
        return new Select()
                .from(MatchCenterTable.class)
                .where("betradarTournamentId = ?", String.valueOf(betradarTournamentId))
                .execute();
    }

}
