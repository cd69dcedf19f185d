/*
 * Describes one blogger row as a Gson-mapped bean: a category record joined with an editor and a
 * p-prefixed id and title. Each field has a setter and a getter that store and return it
 * unchanged. Every JSON key matches its field name exactly. Gson leaves a missing key at the Java
 * default, which is null for the String fields and 0 for artCatID.
 */
package nova.sports.network.parser.blogger;

import com.google.gson.annotations.SerializedName;

public class Blogger {


    /**
     * Most identifiers here are typed String rather than numeric, so Gson keeps them as the text
     * it reads. A JSON number such as 12 arrives as "12".
     */
    @SerializedName("artCatAllowArticles")
    private String artCatAllowArticles;

    @SerializedName("artCatFriendlyUrl")
    private String artCatFriendlyUrl;

    @SerializedName("artCatHierarchy")
    private String artCatHierarchy;

    /**
     * This is the only numeric field in the class. A record without this key keeps 0, so 0 cannot
     * be told apart from a missing id.
     */
    @SerializedName("artCatID")
    private long artCatID;

    @SerializedName("artCatLangID")
    private String artCatLangID;

    @SerializedName("artCatLevel")
    private String artCatLevel;

    @SerializedName("artCatName")
    private String artCatName;

    @SerializedName("artCatParentID")
    private String artCatParentID;

    @SerializedName("artCatSiteID")
    private String artCatSiteID;

    @SerializedName("artCatTemplateID")
    private String artCatTemplateID;

    @SerializedName("editorID")
    private String editorID;

    @SerializedName("editorPhoto")
    private String editorPhoto;

    /**
     * The key is lower-case pId, while CategoryCompetition maps pID with a capital D. The two keys
     * are matched case-sensitively and are not interchangeable.
     */
    @SerializedName("pId")
    private String pId;

    @SerializedName("pTitle")
    private String pTitle;

    public void setArtCatAllowArticles(String artCatAllowArticles) {
        this.artCatAllowArticles = artCatAllowArticles;
    }

    public void setArtCatFriendlyUrl(String artCatFriendlyUrl) {
        this.artCatFriendlyUrl = artCatFriendlyUrl;
    }

    public void setArtCatHierarchy(String artCatHierarchy) {
        this.artCatHierarchy = artCatHierarchy;
    }

    public void setArtCatID(long artCatID) {
        this.artCatID = artCatID;
    }

    public void setArtCatLangID(String artCatLangID) {
        this.artCatLangID = artCatLangID;
    }

    public void setArtCatLevel(String artCatLevel) {
        this.artCatLevel = artCatLevel;
    }

    public void setArtCatName(String artCatName) {
        this.artCatName = artCatName;
    }

    public void setArtCatParentID(String artCatParentID) {
        this.artCatParentID = artCatParentID;
    }

    public void setArtCatSiteID(String artCatSiteID) {
        this.artCatSiteID = artCatSiteID;
    }

    public void setArtCatTemplateID(String artCatTemplateID) {
        this.artCatTemplateID = artCatTemplateID;
    }

    public void setEditorID(String editorID) {
        this.editorID = editorID;
    }

    public void setEditorPhoto(String editorPhoto) {
        this.editorPhoto = editorPhoto;
    }

    /**
     * The accessor names keep the lower-case p after set and get, giving setpId and getpId rather
     * than setPId.
     */
    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }


    /**
     * Returns the primitive long value. If Gson never saw the key, this is 0 rather than null.
     */
    public long getArtCatID() {
        return artCatID;
    }

    public String getArtCatAllowArticles() {
        return artCatAllowArticles;
    }

    public String getArtCatFriendlyUrl() {
        return artCatFriendlyUrl;
    }

    public String getArtCatHierarchy() {
        return artCatHierarchy;
    }

    public String getArtCatLangID() {
        return artCatLangID;
    }

    public String getArtCatLevel() {
        return artCatLevel;
    }

    public String getArtCatName() {
        return artCatName;
    }

    public String getArtCatParentID() {
        return artCatParentID;
    }

    public String getArtCatSiteID() {
        return artCatSiteID;
    }

    public String getArtCatTemplateID() {
        return artCatTemplateID;
    }

    public String getEditorID() {
        return editorID;
    }

    public String getEditorPhoto() {
        return editorPhoto;
    }

    public String getpId() {
        return pId;
    }

    public String getpTitle() {
        return pTitle;
    }
}
