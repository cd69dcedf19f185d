/*
 * Wraps the list of AllTeams entries that Gson reads from the JSON key teams, which is the field's
 * own name.
 */
package nova.sports.network.parser.profile.teams;

import java.util.List;

public class AllTeamsParser {

    List<AllTeams> teams;


    public AllTeamsParser() {

    }

    public List<AllTeams> getTeams() {
        return teams;
    }

    public void setTeams(List<AllTeams> teams) {
        this.teams = teams;
    }
}
