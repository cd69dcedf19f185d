/*
 * Gson target whose list is read from the JSON key showsSpinner, matching the field name.
 */
package nova.sports.network.parser.web_tv.shows.video;

import java.util.List;

public class WebTvShowParser {

	List<WebTvShow> showsSpinner;

	/**
	 * Both accessors read and write showsSpinner.
	 */
	public List<WebTvShow> getShowsMedia() {
		return showsSpinner;
	}

	public void setShowsMedia(List<WebTvShow> showsSpinner) {
		this.showsSpinner = showsSpinner;
	}

}
