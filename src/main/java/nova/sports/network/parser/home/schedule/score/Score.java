/*
 * Carries two team scores as strings read from the keys "team1" and "team2"; a missing key leaves
 * its field null rather than 0.
 */
package nova.sports.network.parser.home.schedule.score;

import com.google.gson.annotations.SerializedName;

public class Score {
    @SerializedName("team1")
    private String team1;

    @SerializedName("team2")
    private String team2;


    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }
}
