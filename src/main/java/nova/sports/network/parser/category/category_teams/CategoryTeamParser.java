/*
 * Wraps a list of CategoryTeam entries. The field has the same name, competitionsMenu, as in
 * CategoryCompetitionParser, so both classes read the same JSON key into different element types.
 */
package nova.sports.network.parser.category.category_teams;

import java.util.List;

public class CategoryTeamParser {
    List<CategoryTeam> competitionsMenu;

    public List<CategoryTeam> getCompetitionsMenu() {
        return competitionsMenu;
    }

    public void setCompetitionsMenu(List<CategoryTeam> competitionsMenu)
    {
        this.competitionsMenu=competitionsMenu;
    }
}
