/*
 * Holds one on-demand web TV item as Gson maps it: creation time, file, thumbnail, title, category
 * name and an ad URL, each read from the JSON key named in its @SerializedName. Fields stay at
 * their defaults (0 or null) when a key is absent from the response. Plain getters and setters
 * expose them, and admanUrl is only readable.
 */
package nova.sports.network.parser.web_tv.demand;

import com.google.gson.annotations.SerializedName;

public class WebTvOnDemand {
	@SerializedName("dateCreated")
	private long dateCreated;
	@SerializedName("file")
	private String file;
	@SerializedName("thumb")
	private String thumb;
	@SerializedName("title")
	private String title;
	@SerializedName("artCatName")
	private String artCatName;
	@SerializedName("admanUrl")
	private String admanUrl;

	public String getAdmanUrl() {
		return admanUrl;
	}

	public void setDateCreated(long dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDateCreated() {
		return dateCreated;
	}

	public String getFile() {
		return file;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getArtCatName() {
		return artCatName;
	}

	public void setArtCatName(String artCatName) {
		this.artCatName = artCatName;
	}

}
