/*
 * Holds two lists of Category entries. getSportsCategories returns the list stored under the field
 * name competitionsMenuList, and getOnDemandCategories returns onDemandCategories.
 */
package nova.sports.network.parser.category;

import java.util.List;

public class CategoryParser {

    private List<Category> competitionsMenuList;
    private List<Category> onDemandCategories;

    public List<Category> getSportsCategories(){
        return competitionsMenuList;
    }

    public List<Category> getOnDemandCategories(){
        return onDemandCategories;
    }
}
