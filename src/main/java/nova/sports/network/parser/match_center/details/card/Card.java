/*
 * Holds one card event from match details: player name, player team as a long, minute as a long,
 * and added time and card type as text. All fields are public, with getters only.
 */
package nova.sports.network.parser.match_center.details.card;

import com.google.gson.annotations.SerializedName;

public class Card {

    @SerializedName("addedTime")
    public String addedTime;

    @SerializedName("player")
    public String player;

    @SerializedName("playerTeam")
    public long playerTeam;

    @SerializedName("time")
    public long time;

    @SerializedName("type")
    public String type;



    public String getAddedTime() {
        return addedTime;
    }

    public long getTime() {
        return time;
    }

    public String getPlayer() {
        return player;
    }

    public long getPlayerTeam() {
        return playerTeam;
    }

    public String getType() {
        return type;
    }
}
