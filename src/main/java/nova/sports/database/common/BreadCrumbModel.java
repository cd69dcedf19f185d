/*
 * Records one navigation level: its level number, with the competition list and the team list
 * belonging to that level. The constructor takes the level first, then competitions, then teams,
 * and stores the lists as given, including null; the setters can replace each part later.
 */
package nova.sports.database.common;

import java.util.List;

import nova.sports.network.parser.category.category_competitions.CategoryCompetition;
import nova.sports.network.parser.category.category_teams.CategoryTeam;

public class BreadCrumbModel{

    /**
     * Level number exactly as passed in; nothing in this class checks its range or ties it to the
     * lists.
     */
    private int level;
    private List<CategoryCompetition> currentCompetitionsLevelData;
    private List<CategoryTeam> currentTeamLevelData;

    public BreadCrumbModel(int level, List<CategoryCompetition> mLeagues , List<CategoryTeam> mTeams){
        this.currentCompetitionsLevelData = mLeagues;
        this.currentTeamLevelData = mTeams;
        this.level = level;
    }

    public int getLevel(){
        return level;
    }

    public List<CategoryCompetition> getCurrentCompetitionsLevelData() {
        return currentCompetitionsLevelData;
    }

    public void setCurrentCompetitionsLevelData(List<CategoryCompetition> currentCompetitionsLevelData) {
        this.currentCompetitionsLevelData = currentCompetitionsLevelData;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<CategoryTeam> getCurrentTeamLevelData() {
        return currentTeamLevelData;
    }

    public void setCurrentTeamLevelData(List<CategoryTeam> currentTeamLevelData) {
        this.currentTeamLevelData = currentTeamLevelData;
    }
}
