/*
 * Wraps a single long read from the JSON key "match"; the setter lets code build or change one
 * without parsing.
 */
package nova.sports.network.parser.home.schedule.matchCenterGames;

import com.google.gson.annotations.SerializedName;

public class MatchCenterGames {
    @SerializedName("match")
    private long match;

    public long getMatch() {
        return match;
    }

    public void setMatch(long match) {
        this.match = match;
    }
}
