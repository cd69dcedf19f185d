/*
 * Holds one video entry that Gson parses from snake_case JSON keys into fields. Every field has a
 * getter and a setter, so code can also build entries by hand. Numeric fields stay 0 and strings
 * stay null when their key is missing.
 */
package nova.sports.network.parser.home.video;

import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("video_comments_total")
    private long videoCommentsTotal;

    /**
     * The JSON key is "video_date" while the field and its accessors say modified, so
     * getVideoDateModified returns whatever that key held.
     */
    @SerializedName("video_date")
    private long videoDateModified;

    /**
     * Unlike the other fields, this one keeps the key's underscore spelling, and its accessors are
     * named setVideo_category and getVideo_category to match.
     */
    @SerializedName("video_category")
    private String video_category;

    @SerializedName("video_stream")
    private String videoStream;

    @SerializedName("video_thumbnail")
    private String videoThumbnail;

    @SerializedName("video_title")
    private String videoTitle;

    public void setVideoCommentsTotal(long videoCommentsTotal) {
        this.videoCommentsTotal = videoCommentsTotal;
    }

    public void setVideoDateModified(long videoDateModified) {
        this.videoDateModified = videoDateModified;
    }

    public void setVideo_category(String video_category) {
        this.video_category = video_category;
    }

    public void setVideoStream(String videoStream) {
        this.videoStream = videoStream;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getVideoCommentsTotal() {
        return videoCommentsTotal;
    }

    public long getVideoDateModified() {
        return videoDateModified;
    }

    public String getVideoStream() {
        return videoStream;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideo_category() {
        return video_category;
    }
}
