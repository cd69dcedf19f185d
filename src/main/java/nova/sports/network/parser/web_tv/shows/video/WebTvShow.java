/*
 * One entry of a shows list: the show's numeric id and its title, mapped by Gson from the keys
 * showID and showTitle.
 */
package nova.sports.network.parser.web_tv.shows.video;

import com.google.gson.annotations.SerializedName;

public class WebTvShow {

	@SerializedName("showID")
	private long showID;

	@SerializedName("showTitle")
	private String showTitle;

	public long getShowID() {
		return showID;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowID(long showID) {
		this.showID = showID;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

}
