/*
 * Groups the video fields of an article under the "video" key used by Blog and News. Each string
 * maps to an article_-prefixed JSON key, and any key the response lacks stays null, so callers
 * should check for null before use.
 */
package nova.sports.network.parser.home.news;

import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("article_video")
    private String article_video;

    @SerializedName("article_video_thumb")
    private String article_video_thumb;

    @SerializedName("article_videoId")
    private String article_videoId;

    public void setArticle_video(String article_video) {
        this.article_video = article_video;
    }

    public void setArticle_video_thumb(String article_video_thumb) {
        this.article_video_thumb = article_video_thumb;
    }

    public void setArticle_videoId(String article_videoId) {
        this.article_videoId = article_videoId;
    }

    public String getArticle_video() {
        return article_video;
    }

    public String getArticle_video_thumb() {
        return article_video_thumb;
    }

    public String getArticle_videoId() {
        return article_videoId;
    }


}
