/*
 * Carries the URL, show ID, category and local category used to load one show feed. The fields are
 * private with no setters, so they are fixed at construction; the constructor takes url, showId,
 * category, then localCategory.
 */
package nova.sports.database.common;

public class ShowFeedModel {

    public ShowFeedModel(String url, String showId, int category, int localCategory) {
        this.showId = showId;
        this.url = url;
        this.localCategory = localCategory;
        this.category = category;
    }

    private String showId;

    private String url;

    private int category;
    private int localCategory;

    public int getLocalCategory() {
        return localCategory;
    }

    public String getShowId() {
        return showId;
    }

    public String getUrl() {
        return url;
    }

    public int getCategory() {
        return category;
    }
}
