/*
 * Holds one inbox message read by Gson: an id, date, text, a display-on-mobile flag, a type, and
 * optional match and article ids. The field id is filled from the JSON key iD, and most fields can
 * be read or replaced through accessors.
 */
package nova.sports.network.parser.profile.inbox;

import com.google.gson.annotations.SerializedName;

/**
 * Profile inbox container class
 */

public class ProfileInbox {

    @SerializedName("date")
    private long date;

    @SerializedName("iD")
    private long id;

    @SerializedName("matchId")
    private String matchId;

    @SerializedName("text")
    private String text;

    @SerializedName("displayMobile")
    private boolean displayMobile;

    @SerializedName("type")
    private String type;

    @SerializedName("articleId")
    private String articleId;

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getText() {
        return text;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDisplayMobile() {
        return displayMobile;
    }

    public void setDisplayMobile(boolean displayMobile) {
        this.displayMobile = displayMobile;
    }

    /**
     * The type is stored as text but returned as an int, so "3" gives 3. A null or non-numeric
     * value makes Integer.parseInt throw NumberFormatException here, on every call.
     */
    public int getType() {
        return Integer.parseInt(type);
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
