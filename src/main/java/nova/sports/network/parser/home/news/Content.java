/*
 * Models one block of an article body as Gson reads it from JSON keys written with capitals, such
 * as "Item_ID" and "Order". The key match is case-sensitive, and the class exposes only getters,
 * so callers read a parsed block but cannot change it.
 */
package nova.sports.network.parser.home.news;

import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName("Item_ID")
    private String itemId;

    @SerializedName("Order")
    private long order;

    @SerializedName("Photo")
    private String photo;

    @SerializedName("Text")
    private String text;

    @SerializedName("Type")
    private int type;

    @SerializedName("Url")
    private String url;

    @SerializedName("Video")
    private String video;

    @SerializedName("VideoThumb")
    private String videoThumb;

    public long getOrder() {
        return order;
    }

    public String getText() {
        return text;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getItemId() {
        return itemId;
    }
}
