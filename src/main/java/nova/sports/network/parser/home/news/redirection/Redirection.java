/*
 * Reads the "redirects" object of an article, with capitalised keys Id, Type and Url; absent
 * numbers stay 0 and an absent Url stays null.
 */
package nova.sports.network.parser.home.news.redirection;

import com.google.gson.annotations.SerializedName;

public class Redirection {
    @SerializedName("Id")
    private long id;

    @SerializedName("Type")
    private long type;

    @SerializedName("Url")
    private String url;

    public long getId() {
        return id;
    }

    public long getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
