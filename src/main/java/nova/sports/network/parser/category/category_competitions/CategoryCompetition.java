/*
 * Describes one competition menu entry: an article category id and name, a betting-data tournament
 * id, a mobile category id, a p-id with its title, a separate title and an Android icon. Each
 * field has a matching getter and setter that store and return values unchanged. The three long
 * ids default to 0 when their keys are absent.
 */
package nova.sports.network.parser.category.category_competitions;

import com.google.gson.annotations.SerializedName;

public class CategoryCompetition {

    @SerializedName("artCatID")
    private long artCatID;

    @SerializedName("betRadarTournament")
    private long betRadarTournament;

    @SerializedName("mobileCategoryId")
    private long mobileCategoryId;

    /**
     * The key is pID with a capital D, which differs from the pId key read by Blogger.
     */
    @SerializedName("pID")
    private long pID;

    @SerializedName("artCatName")
    private String artCatName;

    /**
     * The snake_case key icon_android is exposed through the shorter accessors getIcon and
     * setIcon.
     */
    @SerializedName("icon_android")
    private String icon_android;

    @SerializedName("pTitle")
    private String pTitle;

    /**
     * title is held apart from artCatName and pTitle, so one entry can carry three different
     * names.
     */
    @SerializedName("title")
    private String title;

    public long getArtCatID()
    {
        return artCatID;
    }

    public long getBetRadarTournament()
    {
        return betRadarTournament;
    }

    public long getMobileCategoryId()
    {
        return mobileCategoryId;
    }

    public long getpID(){
        return pID;
    }

    public String getArtCatName(){
        return artCatName;
    }

    public String getIcon(){
        return icon_android;
    }

    public String getpTitle()
    {
        return pTitle;
    }

    public String getTitle()
    {
        return title;
    }

    public void setArtCatID(long artCatID)
    {
        this.artCatID=artCatID;
    }

    public void setArtCatName(String artCatName)
    {
        this.artCatName=artCatName;
    }

    public void setBetRadarTournament(long betRadarTournament)
    {
        this.betRadarTournament=betRadarTournament;
    }

    public void setMobileCategoryId(long mobileCategoryId)
    {
        this.mobileCategoryId=mobileCategoryId;
    }

    public void setpID(long pID)
    {
        this.pID=pID;
    }

    public void setpTitle(String pTitle)
    {
        this.pTitle=pTitle;
    }

    public void setTitle(String title)
    {
        this.title=title;
    }

    public void setIcon(String icon_android)
    {
        this.icon_android=icon_android;
    }

}
