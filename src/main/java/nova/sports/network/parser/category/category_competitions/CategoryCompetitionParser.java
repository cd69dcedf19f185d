/*
 * Wraps the list of CategoryCompetition entries under the field competitionsMenu. The setter
 * stores the reference as given, and the getter returns it unchanged.
 */
package nova.sports.network.parser.category.category_competitions;

import java.util.List;

public class CategoryCompetitionParser {
    private List<CategoryCompetition> competitionsMenu;

    public List<CategoryCompetition> getCompetitionsMenu()
    {
        return competitionsMenu;
    }

    public void setCompetitionsMenu(List<CategoryCompetition> competitionsMenu)
    {
        this.competitionsMenu=competitionsMenu;
    }
}
