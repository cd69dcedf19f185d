/*
 * Wraps a list of Competition items that Gson reads from the JSON key sports, which is the field's
 * own name.
 */
package nova.sports.network.parser.profile.competitions;

import java.util.List;

public class CompetitionParser {

    List<Competition> sports;

    public List<Competition> getSports() {
        return sports;
    }

    public void setSports(List<Competition> sports) {
        this.sports = sports;
    }
}
