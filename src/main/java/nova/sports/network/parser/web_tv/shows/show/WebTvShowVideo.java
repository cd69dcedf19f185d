/*
 * Describes one video of a web TV show as Gson maps it from the keys in its @SerializedName
 * annotations: creation time, file, media title, the show's id and title, thumbnail and video id.
 * A missing numeric key stays 0 and a missing string stays null, so callers see those defaults
 * rather than an error.
 */
package nova.sports.network.parser.web_tv.shows.show;

import com.google.gson.annotations.SerializedName;

public class WebTvShowVideo {

	@SerializedName("dateCreated")
	private long dateCreated;

	@SerializedName("file")
	private String file;

	@SerializedName("mediaTitle")
	private String mediaTitle;

	@SerializedName("showID")
	private long showID;

	@SerializedName("showTitle")
	private String showTitle;

	@SerializedName("thumb")
	private String thumb;

	@SerializedName("vidID")
	private long vidID;

	public long getShowID() {
		return showID;
	}

	public long getVidID() {
		return vidID;
	}

	public String getFile() {
		return file;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public String getThumb() {
		return thumb;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public void setShowID(long showID) {
		this.showID = showID;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setVidID(long vidID) {
		this.vidID = vidID;
	}

	/**
	 * dateCreated has a getter but no setter, so it is only filled by Gson.
	 */
	public long getDateCreated() {
		return dateCreated;
	}

}
