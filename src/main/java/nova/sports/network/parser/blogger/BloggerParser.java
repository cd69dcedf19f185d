/*
 * Wraps the list of Blogger rows. With no annotation, Gson would match the JSON key to the field
 * name bloggers_list. The list is read-only here and is null until filled.
 */
package nova.sports.network.parser.blogger;

import java.util.List;

public class BloggerParser {

    List<Blogger> bloggers_list;

    public List<Blogger> getBloggerList() {
        return bloggers_list;
    }



}
