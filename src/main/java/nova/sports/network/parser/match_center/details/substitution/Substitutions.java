/*
 * Holds one substitution event that Gson maps from JSON keys of the same names. It carries the
 * minute as a number, the added time as text, the incoming and outgoing players as strings, and a
 * numeric team marker.
 */
package nova.sports.network.parser.match_center.details.substitution;

import com.google.gson.annotations.SerializedName;

public class Substitutions {

    @SerializedName("time")
    public long time;
    @SerializedName("addedTime")
    public String addedTime;
    @SerializedName("playerIn")
    public String playerIn;
    @SerializedName("playerOut")
    public String playerOut;
    @SerializedName("playerTeam")
    public long playerTeam;

    public long getTime() {
        return time;
    }

    public String getAddedTime() {
        return addedTime;
    }

    public String getPlayerIn() {
        return playerIn;
    }

    public String getPlayerOut() {
        return playerOut;
    }

    public long getPlayerTeam() {
        return playerTeam;
    }

}
