/*
 * Holds the list of MatchCenter entries for a schedule; Gson reads it from a key named like the
 * field under default naming, and the list stays null when that key is absent.
 */
package nova.sports.network.parser.match_center;

import java.util.List;

public class MatchCenterParser {

    public List<MatchCenter> matchCenterSchedule;

    public void setMatchCenterSchedule(List<MatchCenter> matchCenterSchedule) {
        this.matchCenterSchedule = matchCenterSchedule;
    }

    public List<MatchCenter> getMatchCenterSchedule() {
        return matchCenterSchedule;
    }

}
