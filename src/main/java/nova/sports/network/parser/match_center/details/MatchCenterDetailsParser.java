/*
 * Top-level result of a match-details response. Gson reads the detailed match from
 * "matchCenterLive", a flag from "coverItLive", and a list of on-demand videos from a key spelled
 * like its field name.
 */
package nova.sports.network.parser.match_center.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.sports.network.parser.web_tv.demand.WebTvOnDemand;

public class MatchCenterDetailsParser {

    @SerializedName("matchCenterLive")
    public MatchCenterDetails matchCenterLive;

    /**
     * The flag has no getter or setter, so it is read through the public field, and it is false
     * when the key is missing.
     */
    @SerializedName("coverItLive")
    public boolean coverItLive;

    public List<WebTvOnDemand> onDemandVideos;


    public MatchCenterDetails getMatchCenterLive() {
        return matchCenterLive;
    }

    public void setMatchCenterLive(MatchCenterDetails matchCenterLive) {
        this.matchCenterLive = matchCenterLive;
    }

    public void setOnDemandVideos(List<WebTvOnDemand> onDemandVideos) {
        this.onDemandVideos = onDemandVideos;
    }

    public List<WebTvOnDemand> getOnDemandVideos() {
        return onDemandVideos;
    }
}
