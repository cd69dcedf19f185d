/*
 * Holds one goal event from match details: scorer, up to two assist names, scoring team, minute
 * and added time. All fields are public, with getters only, and missing strings stay null while
 * missing numbers stay 0.
 */
package nova.sports.network.parser.match_center.details.goal;

import com.google.gson.annotations.SerializedName;

public class Goal {

    @SerializedName("addedTime")
    public String addedTime;

    @SerializedName("assist1Name")
    public String assist1Name;

    @SerializedName("assist2Name")
    public String assist2Name;

    @SerializedName("playerName")
    public String playerName;

    /**
     * The scoring team is a string while team1 and team2 are longs, so comparing it with either
     * needs a conversion first.
     */
    @SerializedName("scoringTeam")
    public String scoringTeam;

    /**
     * These come from keys named "team1" and "team2" as longs, whereas the schedule package's
     * Score reads the same key names as strings.
     */
    @SerializedName("team1")
    public long team1;

    @SerializedName("team2")
    public long team2;

    @SerializedName("time")
    public long time;

    public long getTeam2() {
        return team2;
    }

    public long getTeam1() {
        return team1;
    }

    public long getTime() {
        return time;
    }

    public String getAddedTime() {
        return addedTime;
    }

    public String getAssist1Name() {
        return assist1Name;
    }

    public String getAssist2Name() {
        return assist2Name;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getScoringTeam() {
        return scoringTeam;
    }
}
