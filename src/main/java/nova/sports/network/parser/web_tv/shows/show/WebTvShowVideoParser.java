/*
 * Gson target for a show's video list plus an ad URL. showsMedia has no annotation, so Gson reads
 * it from the JSON key of the same name; it is package-private.
 */
package nova.sports.network.parser.web_tv.shows.show;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebTvShowVideoParser {

	List<WebTvShowVideo> showsMedia;

	@SerializedName("admanUrl")
	private String admanUrl;

	public List<WebTvShowVideo> getShowsMedia() {
		return showsMedia;
	}

	public void setShowsMedia(List<WebTvShowVideo> showsMedia) {
		this.showsMedia = showsMedia;
	}

	public String getAdmanUrl() {
		return admanUrl;
	}

	public void setAdmanUrl(String admanUrl) {
		this.admanUrl = admanUrl;
	}

}
