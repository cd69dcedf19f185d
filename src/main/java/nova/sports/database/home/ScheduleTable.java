/*
 * Caches a competition schedule in a local ActiveAndroid table, together with a tournament table,
 * and offers day-based and tournament-based queries over it. syncSchedule prepares the parser's
 * match list and starts ScheduleAsyncTask. The task wipes both tables and rebuilds them from the
 * parser in one transaction, writing one schedule row and one tournament row per parsed match,
 * then reports through the home refresh callback on the UI thread. Each match date is stored
 * twice: as epoch seconds in matchDate and as dd/MM/yyyy text in matchDateFormatter, which every
 * day filter, day grouping and day ordering uses.
 */
package nova.sports.database.home;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.sports.callbacks.home.OnHomeRefreshCallback;
import nova.sports.common.debug.Debugger;
import nova.sports.database.match_center.TournamentTable;
import nova.sports.network.parser.home.schedule.ScheduleParser;

/**
 * Model representation of ScheduleTable
 *
 */
public class ScheduleTable extends Model {
    /**
     * matchId is the key read by getScheduleByMatchId and by the sync's isLive check;
     * betradarMatchId is stored alongside it, but no query here reads it.
     */
    @Column(name = "matchId")
    public long matchId;
    @Column(name = "betradarMatchId")
    public long betradarMatchId;
    @Column(name = "tournamentId")
    public long tournamentId;
    /**
     * The team queries below compare their teamId argument with both of these columns.
     */
    @Column(name = "team1BetradarTeamId")
    public long team1BetradarTeamId;
    @Column(name = "team2BetradarTeamId")
    public long team2BetradarTeamId;
    @Column(name = "team1Name")
    public String team1Name;
    @Column(name = "team2Name")
    public String team2Name;
    @Column(name = "team1MLogo")
    public String team1MLogo;
    @Column(name = "team2MLogo")
    public String team2MLogo;
    @Column(name = "venueStadium")
    public String venueStadium;
    @Column(name = "venueCity")
    public String venueCity;
    @Column(name = "venueCountry")
    public String venueCountry;
    @Column(name = "statusName")
    public String statusName;
    @Column(name = "managerTeam1")
    public String managerTeam1;
    @Column(name = "managerTeam2")
    public String managerTeam2;
    @Column(name = "refereeName")
    public String refereeName;
    @Column(name = "refereeCountry")
    public String refereeCountry;
    @Column(name = "tournamentName")
    public String tournamentName;
    @Column(name = "statusCode")
    public String statusCode;
    @Column(name = "statusCodeLong")
    public long statusCodeLong;
    @Column(name = "matchTeamOneScore")
    public String matchTeamOneScore;
    @Column(name = "matchTeamTwoScore")
    public String matchTeamTwoScore;
    @Column(name = "winner")
    public long winner;
    /**
     * Epoch seconds as given by the parser; the sync multiplies the value by 1000 before
     * formatting, and getScheduleByDate sorts by it within a day.
     */
    @Column(name = "matchDate")
    public long matchDate;
    /**
     * Day text built in the device's default time zone, so the same match can land on a different
     * day on a device in another zone; equality filters must pass the same dd/MM/yyyy pattern.
     */
    @Column(name = "matchDateFormatter")
    public String matchDateFormatter;
    @Column(name = "isLive")
    public int isLive;

    //DELETE
    public static void deleteScheduleTable() {
        // Deletes every row; the sync calls it inside its transaction.
        new Delete().from(ScheduleTable.class).execute();
    }
    // matchDateFormatter is dd/MM/yyyy text, so it is ordered by its year, month and day parts to
    // follow the calendar, day by day.
    private static final String BY_DAY = "substr(matchDateFormatter, 7, 4), substr(matchDateFormatter, 4, 2), substr(matchDateFormatter, 1, 2)";

    //SELECT
    public static List<ScheduleTable> getScheduleTable() {
        // Every match, earliest day first; this query does not fix the order of matches within one
        // day.
        return new Select().from(ScheduleTable.class).orderBy(BY_DAY).execute();
    }
    public static List<ScheduleTable> getScheduleByTournamentId( long tournamentId ){
        // Grouping on the same tournamentId that is filtered collapses the result to at most one
        // row, taken by SQLite from that tournament's matches, so an empty list means the
        // tournament has no stored match.
        return new Select().from(ScheduleTable.class).where("tournamentId = ?", String.valueOf(tournamentId)).groupBy("tournamentId").orderBy(BY_DAY).execute();    }
    public static List<ScheduleTable> getScheduleByTournament( long tournamentId ){
        // Same filter without grouping: all matches of the tournament, ordered by day.
        return new Select().from(ScheduleTable.class).where("tournamentId = ?", String.valueOf(tournamentId)).orderBy(BY_DAY).execute();    }
    public static List<ScheduleTable> getScheduleByTournamentIdAndTeamId(long tournamentId,long teamId){
        // A match is included when the team plays on either side; the id is bound twice, once for
        // each team column.
        return new Select().from(ScheduleTable.class).where("tournamentId = ? AND (team1BetradarTeamId = ? OR team2BetradarTeamId = ?)", String.valueOf(tournamentId),String.valueOf(teamId),String.valueOf(teamId)  ).orderBy(BY_DAY).execute();
    }
    public static List<ScheduleTable> getScheduleByDateAndTournament(String date, long tournamentId){
        // The date must be the exact dd/MM/yyyy text; no ordering is applied, so the day's matches
        // come back in whatever order SQLite returns them.
        return new Select().from(ScheduleTable.class).where("matchDateFormatter = ? AND tournamentId = ?", date, String.valueOf(tournamentId)).execute();
    }
    public static List<ScheduleTable> getScheduleByDateAndTournamentAndTeam(String date, long tournamentId, long teamId){
        return new Select().from(ScheduleTable.class).where("matchDateFormatter = ? AND tournamentId = ? AND (team1BetradarTeamId = ? OR team2BetradarTeamId = ?)", date, String.valueOf(tournamentId), String.valueOf(teamId), String.valueOf(teamId)).execute();
    }
    public static List<ScheduleTable> getScheduleGroupByDate(){
        // One row per distinct day in calendar order; each row stands for a day with at least one
        // match, and its other fields come from one of that day's matches. Three matches over two
        // days give two rows.
        return new Select().from(ScheduleTable.class).groupBy("matchDateFormatter").orderBy(BY_DAY).execute();
    }
    public static List<ScheduleTable> getScheduleGroupByDateAndByTournament( long tournamentId ){
        return new Select().from(ScheduleTable.class).where("tournamentId = ?", String.valueOf(tournamentId)).groupBy("matchDateFormatter").orderBy(BY_DAY).execute();
    }
    public static List<ScheduleTable> getScheduleGroupByDateAndByTournamentAndTeam(long tournamentId,long teamId){
        // Per-team form of the day list: one row for each day on which the team has a match in the
        // tournament.
        return new Select().from(ScheduleTable.class).where("tournamentId = ? AND (team1BetradarTeamId = ? OR team2BetradarTeamId = ?) ", String.valueOf(tournamentId),String.valueOf(teamId),String.valueOf(teamId) ).groupBy("matchDateFormatter").orderBy(BY_DAY).execute();
    }
    public static ScheduleTable getScheduleByMatchId( long matchId ){
        // One row for the match id, or null when the table holds no such match.
        return new Select().from(ScheduleTable.class).where("matchId = ?", String.valueOf(matchId)).executeSingle();
    }
    public static List<ScheduleTable> getScheduleByDate(String date){
        // All matches on one day, across tournaments, sorted by start time in epoch seconds.
        return new Select().from(ScheduleTable.class).where("matchDateFormatter = ?", date).orderBy("matchDate ASC").execute();
    }

    public static void syncSchedule(ScheduleParser scheduleParser, OnHomeRefreshCallback onHomeRefreshCallback) {
        // Runs on the calling thread before the task is created, ahead of doInBackground reading
        // getMatches() for the isLive flag.
        scheduleParser.setMatchesList();
        // Returns at once; the tables hold the new data only once onScheduleSuccessCallback runs.
        new ScheduleAsyncTask(scheduleParser, onHomeRefreshCallback).execute("");
    }

    public static class ScheduleAsyncTask extends AsyncTask<String, String, String> {

        ScheduleParser scheduleParser;
        OnHomeRefreshCallback onHomeRefreshCallback;


        public ScheduleAsyncTask( ScheduleParser scheduleParser, OnHomeRefreshCallback onHomeRefreshCallback) {
            this.onHomeRefreshCallback = onHomeRefreshCallback;
            this.scheduleParser = scheduleParser;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // ScheduleTable and TournamentTable rows are written in one transaction and commit or
            // roll back together. Both tables are wiped in full before refilling, because each
            // sync is a complete replacement; the deletes are part of the same transaction.
            ActiveAndroid.beginTransaction();

            try {
                ScheduleTable.deleteScheduleTable();
                TournamentTable.deleteTournament();
                for (int i = 0; i < scheduleParser.getCompetitionSchedule().size(); i++) {

                    ScheduleTable scheduleTable = new ScheduleTable();
                    scheduleTable.betradarMatchId = scheduleParser.getCompetitionSchedule().get(i).getBetradarMatchId();
                    scheduleTable.matchId = scheduleParser.getCompetitionSchedule().get(i).getMatchId();
                    scheduleTable.team1BetradarTeamId = scheduleParser.getCompetitionSchedule().get(i).getTeam1BetradarTeamId();
                    scheduleTable.team2BetradarTeamId = scheduleParser.getCompetitionSchedule().get(i).getTeam2BetradarTeamId();
                    scheduleTable.statusCode = scheduleParser.getCompetitionSchedule().get(i).getStatusCode();
                    scheduleTable.matchDate = scheduleParser.getCompetitionSchedule().get(i).getMatchDate();
                    scheduleTable.winner = scheduleParser.getCompetitionSchedule().get(i).getWinner();
                    scheduleTable.statusCodeLong = scheduleParser.getCompetitionSchedule().get(i).getStatusCodeLong();
                    scheduleTable.tournamentId = scheduleParser.getCompetitionSchedule().get(i).getTournamentId();
                    // getMatchDate() is in seconds while SimpleDateFormat takes milliseconds,
                    // hence the factor 1000; the L suffix keeps the product in long arithmetic.
                    scheduleTable.matchDateFormatter = new SimpleDateFormat("dd/MM/yyyy").format(scheduleParser.getCompetitionSchedule().get(i).getMatchDate() * 1000L);
                    Debugger.LogWarn("matchDateFormatter", new SimpleDateFormat("dd/MM/yyyy").format(scheduleParser.getCompetitionSchedule().get(i).getMatchDate() * 1000L));

                    // Null text from the parser becomes an empty string, so after a sync these
                    // columns never hold null.
                    if (scheduleParser.getCompetitionSchedule().get(i).getTeam1Name() != null)
                        scheduleTable.team1Name = scheduleParser.getCompetitionSchedule().get(i).getTeam1Name();
                    else
                        scheduleTable.team1Name = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getTeam2Name() != null)
                        scheduleTable.team2Name = scheduleParser.getCompetitionSchedule().get(i).getTeam2Name();
                    else
                        scheduleTable.team2Name = "";

                    // Only spaces in the logo URL are escaped, so "team logo.png" is stored as
                    // "team%20logo.png"; every other character is stored unchanged.
                    if (scheduleParser.getCompetitionSchedule().get(i).getTeam1MLogo() != null)
                        scheduleTable.team1MLogo =  scheduleParser.getCompetitionSchedule().get(i).getTeam1MLogo().replace(" ","%20");
                    else
                        scheduleTable.team1MLogo = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getTeam2MLogo() != null)
                        scheduleTable.team2MLogo = scheduleParser.getCompetitionSchedule().get(i).getTeam2MLogo().replace(" ","%20");
                    else
                        scheduleTable.team2MLogo = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getStatusName() != null)
                        scheduleTable.statusName = scheduleParser.getCompetitionSchedule().get(i).getStatusName();
                    else
                        scheduleTable.statusName = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getManagerTeam1() != null)
                        scheduleTable.managerTeam1 = scheduleParser.getCompetitionSchedule().get(i).getManagerTeam1();
                    else
                        scheduleTable.managerTeam1 = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getManagerTeam2() != null)
                        scheduleTable.managerTeam2 = scheduleParser.getCompetitionSchedule().get(i).getManagerTeam2();
                    else
                        scheduleTable.managerTeam2 = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getRefereeName() != null)
                        scheduleTable.refereeName = scheduleParser.getCompetitionSchedule().get(i).getRefereeName();
                    else
                        scheduleTable.refereeName = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getRefereeCountry() != null)
                        scheduleTable.refereeCountry = scheduleParser.getCompetitionSchedule().get(i).getRefereeCountry();
                    else
                        scheduleTable.refereeCountry = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getVenueCountry() != null)
                        scheduleTable.venueCountry = scheduleParser.getCompetitionSchedule().get(i).getVenueCountry();
                    else
                        scheduleTable.venueCountry = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getVenueCity() != null)
                        scheduleTable.venueCity = scheduleParser.getCompetitionSchedule().get(i).getVenueCity();
                    else
                        scheduleTable.venueCity = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getVenueStadium() != null)
                        scheduleTable.venueStadium = scheduleParser.getCompetitionSchedule().get(i).getVenueStadium();
                    else
                        scheduleTable.venueStadium = "";

                    if (scheduleParser.getCompetitionSchedule().get(i).getTournamentName() != null)
                        scheduleTable.tournamentName = scheduleParser.getCompetitionSchedule().get(i).getTournamentName();
                    else
                        scheduleTable.tournamentName = "";

                    // A match whose id appears in getMatches() gets 0 and any other match gets 1;
                    // the list is the one prepared by syncSchedule before the task started.
                    if (scheduleParser.getMatches().contains(scheduleParser.getCompetitionSchedule().get(i).getMatchId())) {
                        scheduleTable.isLive = 0;

                    } else {
                        scheduleTable.isLive = 1;
                    }

                    // Only the first score entry is kept. A null or empty list stores empty scores.
                    if( scheduleParser.getCompetitionSchedule().get(i).getScores() != null && !scheduleParser.getCompetitionSchedule().get(i).getScores().isEmpty() ) {
                        scheduleTable.matchTeamOneScore = scheduleParser.getCompetitionSchedule().get(i).getScores().get(0).getTeam1();
                        scheduleTable.matchTeamTwoScore = scheduleParser.getCompetitionSchedule().get(i).getScores().get(0).getTeam2();
                    }
                    else{
                        scheduleTable.matchTeamOneScore = "";
                        scheduleTable.matchTeamTwoScore = "";
                    }

                    scheduleTable.save();

                    // A tournament row is written for every match, so a tournament with five
                    // matches gets five rows, each carrying its own match's day text; both id
                    // fields take the same parsed tournament id.
                    TournamentTable tournamentTable = new TournamentTable();
                    tournamentTable.betradarTournamentId = scheduleParser.getCompetitionSchedule().get(i).getTournamentId();
                    if (scheduleParser.getCompetitionSchedule().get(i).getTournamentName() != null)
                        tournamentTable.tournamentName = scheduleParser.getCompetitionSchedule().get(i).getTournamentName();
                    else
                        tournamentTable.tournamentName = "";
                    tournamentTable.tournamentId = scheduleParser.getCompetitionSchedule().get(i).getTournamentId();
                    // Same day text as the schedule row, so tournament rows and schedule rows for
                    // one day share an equal matchDateFormatter.
                    tournamentTable.matchDateFormatter = new SimpleDateFormat("dd/MM/yyyy").format(scheduleParser.getCompetitionSchedule().get(i).getMatchDate() * 1000L);
                    tournamentTable.save();
                }


                // Reached only when every row has saved, so endTransaction then commits. If an
                // exception skips this call, endTransaction rolls back both the deletes and the
                // inserts, and the previous data remains.
                ActiveAndroid.setTransactionSuccessful();

            } finally {
                ActiveAndroid.endTransaction();

            }
            return null;
        }


        @Override
        protected void onPostExecute(String data) {

            super.onPostExecute(data);
            // Runs on the UI thread after the transaction has ended.
            onHomeRefreshCallback.onScheduleSuccessCallback();

        }
    }


}
