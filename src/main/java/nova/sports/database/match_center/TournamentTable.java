/*
 * Stores tournament rows written by two callers: the match center sync, which leaves
 * matchDateFormatter null, and a home schedule writer, which sets it. Each row stands for a single
 * match, so the same tournament repeats. The read helpers either group those repeats by a
 * tournament id or filter by the schedule key. The two delete helpers differ only in whether the
 * home schedule rows survive.
 */
package nova.sports.database.match_center;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class TournamentTable extends Model {

    @Column(name = "tournamentId")
    public long tournamentId;

    @Column(name = "betradarTournamentId")
    public long betradarTournamentId;

    @Column(name = "tournamentName")
    public String tournamentName;

    @Column(name = "matchDate")
    public long matchDate;

    @Column(name = "matchDateFormatter")
    public String matchDateFormatter;

    /* delete tournament */

    public static void deleteTournament () {
        // Removes rows from both writers, including the home schedule rows that
        // deleteMatchCenterTournament keeps.
        new Delete().from(TournamentTable.class).execute();
    }

    /**
     * Clears the rows the match center sync wrote; the home schedule's rows carry a
     * matchDateFormatter and are kept.
     */
    public static void deleteMatchCenterTournament () {
        new Delete().from(TournamentTable.class).where("matchDateFormatter IS NULL").execute();
    }

    /**
     * Returns one row per betradarTournamentId, highest id first. SQLite picks which of the
     * grouped rows stands for the tournament, so its matchDate can be any match's date.
     */
    public static List<TournamentTable> getTournaments () {
        return new Select()
                .from(TournamentTable.class)
                .groupBy("betradarTournamentId")
                .orderBy("betradarTournamentId DESC").execute();
    }

    /**
     * Matches only rows that carry this schedule key, which excludes everything the match center
     * sync wrote.
     */
    public static List<TournamentTable> getTournamentsBySchedule (String matchDateFormatter) {
        return new Select()
                .distinct()
                .from(TournamentTable.class)
                .where("matchDateFormatter = ?", String.valueOf(matchDateFormatter))
                .execute();
    }

    /**
     * Adds a tournamentId filter to the schedule match. Because of the groupBy, the result holds
     * at most one row.
     */
    public static List<TournamentTable> getTournamentsByScheduleAndTournamentId (String matchDateFormatter, long tournamentId) {
        return new Select()
                .distinct()
                .from(TournamentTable.class)
                .where("matchDateFormatter = ? AND tournamentId =?", String.valueOf(matchDateFormatter), String.valueOf(tournamentId))
                .groupBy("tournamentId")
                .execute();
    }

    /**
     * The filter and the groupBy use the same column, so the list holds one row when the
     * tournament exists and is empty otherwise.
     */
    public static List<TournamentTable> getTournamentByTournamentId (long betradarTournamentId) {
        return new Select()
                .from(TournamentTable.class)
                .where("betradarTournamentId=?", String.valueOf(betradarTournamentId))
                .groupBy("betradarTournamentId")
                .execute();
    }
}
