/*
 * Wraps a list of WebTvOnDemand entries with no annotation, so under Gson's default naming it is
 * read from a key spelled like the field and stays null if that key is absent.
 */
package nova.sports.network.parser.home.video_article;

import java.util.List;

import nova.sports.network.parser.web_tv.demand.WebTvOnDemand;

public class VideoTvOnDemandParser {

    public List<WebTvOnDemand> onDemandByID;

    public List<WebTvOnDemand> getOnDemandByID() {
        return onDemandByID;
    }

    public void setOnDemandByID(List<WebTvOnDemand> onDemandByID) {
        this.onDemandByID = onDemandByID;
    }
}
