/*
 * Holds the inputs for loading one article feed: URL, category ID, local category number and team
 * ID, plus a parent category ID set after construction. It has only plain getters and setters, and
 * nothing checks the values.
 */
package nova.sports.database.common;

public class ArticleFeedModel {

    public ArticleFeedModel(String url, int artCatId, int localCategory, String teamId) {
        this.artCatId = artCatId;
        this.url = url;
        this.localCategory = localCategory;
        this.teamId = teamId;
    }

    private String teamId;

    public int getParentArtCatId() {
        return parentArtCatId;
    }

    public void setParentArtCatId(int parentArtCatId) {
        this.parentArtCatId = parentArtCatId;
    }

    /**
     * The constructor does not set this, so it reads 0 until setParentArtCatId is called.
     */
    private int parentArtCatId;

    private int artCatId;

    private String url;

    private int localCategory;

    /**
     * Writes artCatId, the field the constructor fills from its second argument;
     * getWebArtCatIdCategory reads it back.
     */
    public void setWebArtCatIdCategory(int webArtCatIdCategory) {
        this.artCatId = webArtCatIdCategory;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWebArtCatIdCategory() {
        return artCatId;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalCategory(int localCategory) {
        this.localCategory = localCategory;
    }

    public int getLocalCategory() {
        return localCategory;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
