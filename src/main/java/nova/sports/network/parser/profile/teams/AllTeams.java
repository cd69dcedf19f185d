/*
 * Holds one team entry read by Gson: a display name, a logo string, a numeric rowID and a numeric
 * userPagesSport, each with a getter and a setter. The empty constructor lets it be created with
 * no arguments. Missing numeric keys read as 0 and missing text keys as null.
 */
package nova.sports.network.parser.profile.teams;

import com.google.gson.annotations.SerializedName;

public class AllTeams {

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("logo")
    private String logo;

    @SerializedName("rowID")
    private long rowID;

    @SerializedName("userPagesSport")
    private long userPagesSport;


    public AllTeams() {

    }

    public long getRowID() {
        return rowID;
    }

    public long getUserPagesSport() {
        return userPagesSport;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogo() {
        return logo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRowID(long rowID) {
        this.rowID = rowID;
    }

    public void setUserPagesSport(long userPagesSport) {
        this.userPagesSport = userPagesSport;
    }
}
