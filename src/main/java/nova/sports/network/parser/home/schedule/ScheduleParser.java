/*
 * Holds the lists of a schedule response and derives a list of match numbers from
 * matchCenterGames. setMatchesList has to run after matchCenterGames is set and before getMatches,
 * which otherwise returns null.
 */
package nova.sports.network.parser.home.schedule;

import java.util.ArrayList;
import java.util.List;

import nova.sports.network.parser.home.schedule.competitionOrder.CompetitionsOrder;
import nova.sports.network.parser.home.schedule.matchCenterGames.MatchCenterGames;

public class ScheduleParser {
    List<CompetitionsOrder> competitionsOrder;
    List<MatchCenterGames> matchCenterGames;
    List<Schedule> competitionSchedule;
    List<Long> matches;

    public List<CompetitionsOrder> getCompetitionsOrder() {
        return competitionsOrder;
    }

    public void setCompetitionsOrder(List<CompetitionsOrder> competitionsOrder) {
        this.competitionsOrder = competitionsOrder;
    }

    public List<MatchCenterGames> getMatchCenterGames() {
        return matchCenterGames;
    }

    public void setMatchCenterGames(List<MatchCenterGames> matchCenterGames) {
        this.matchCenterGames = matchCenterGames;
    }

    public List<Schedule> getCompetitionSchedule() {
        return competitionSchedule;
    }

    public void setCompetitionSchedule(List<Schedule> competitionSchedule) {
        this.competitionSchedule = competitionSchedule;
    }

    /**
     * Builds a new list on each call, so matches[i] comes from matchCenterGames[i] in the same
     * order. A later change to matchCenterGames is not reflected until this runs again, and a null
     * matchCenterGames throws NullPointerException.
     */
    public void setMatchesList() {
        matches = new ArrayList<>();
        for (int i = 0; i < matchCenterGames.size(); i++) {
            matches.add(Long.valueOf(matchCenterGames.get(i).getMatch()));
        }
    }

    public List<Long> getMatches() {
        return matches;
    }
}
