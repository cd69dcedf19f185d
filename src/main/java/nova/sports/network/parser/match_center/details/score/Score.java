/*
 * Holds one score entry that Gson fills from JSON. The entry has a numeric value for each side
 * under team1 and team2, plus a type string; each value is read back through a plain getter.
 */
package nova.sports.network.parser.match_center.details.score;

import com.google.gson.annotations.SerializedName;

public class Score {

    @SerializedName("team1")
    public long team1;

    @SerializedName("team2")
    public long team2;

    @SerializedName("type")
    public String type;

    public long getTeam1() {
        return team1;
    }

    public long getTeam2() {
        return team2;
    }

    public String getType() {
        return type;
    }

}
