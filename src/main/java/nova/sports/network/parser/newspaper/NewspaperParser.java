/*
 * Wraps the list of Newspaper entries from a response. The list stays null until Gson fills it
 * from the key newspapers, the field's own name, or setNewspapers sets it.
 */
package nova.sports.network.parser.newspaper;

import java.util.List;

/**
 * Newspaper parser class
 */

public class NewspaperParser {

    public List<Newspaper> newspapers;

    public NewspaperParser() {
    }

    public void setNewspapers(List<Newspaper> newspapers) {
        this.newspapers = newspapers;
    }

    public List<Newspaper> getNewspapers() {
        return newspapers;
    }
}
