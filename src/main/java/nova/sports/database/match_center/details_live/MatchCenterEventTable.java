/*
 * Stores the events of a match, one row per goal, card or substitution, as written by the
 * MatchCenterBasicInfoLiveTable sync under the matchId it was given. type is 2 for a goal, 1 for a
 * card and 0 for a substitution. whoTeam is 1 for team1 and 2 for any other team. The queries read
 * the events of one match with the latest time first, either all of them, one row per distinct
 * time, or only the events at a single time.
 */
package nova.sports.database.match_center.details_live;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.util.List;

public class MatchCenterEventTable extends Model {

    @Column(name = "matchId")
    public long matchId;

    @Column(name = "time")
    public long time;

    @Column(name = "whoTeam")
    public long whoTeam;

    @Column(name = "playerName")
    public String playerName;

    @Column(name = "type")
    public long type;

    @Column(name = "addedTime")
    public String addedTime;

    @Column(name = "cardType")
    public String cardType;

    @Column(name = "playerOut")
    public String playerOut;

    /**
     * Returns one row per distinct time, latest first. SQLite picks which event stands for each
     * time, so this list suits headings rather than full event data.
     */
    public static List<MatchCenterEventTable> getMatchCenterDetailsByMatchId (long matchId) {
        return new Select()
                .from(MatchCenterEventTable.class)
                .where("matchId = ?", String.valueOf(matchId))
                .orderBy("time DESC")
                .groupBy("time")
                .execute();
    }

    /**
     * Returns every event of the match, latest time first. Events that share a time have no
     * defined order.
     */
    public static List<MatchCenterEventTable> getAllMatchCenterDetailsByMatchId (long matchId) {
        return new Select()
                .from(MatchCenterEventTable.class)
                .where("matchId = ?", String.valueOf(matchId))
                .orderBy("time DESC")
                .execute();
    }

    /**
     * Returns every event of the match at exactly this time. Together with the grouped query
     * above, this yields the rows listed under each time.
     */
    public static List<MatchCenterEventTable> getMatchCenterDetailsSectioned (long matchId, long time) {
        return new Select()
                .from(MatchCenterEventTable.class)
                .where("matchId = ? AND time = ?",
                        String.valueOf(matchId),
                        String.valueOf(time))
                .orderBy("time DESC")
                .execute();
    }

}
