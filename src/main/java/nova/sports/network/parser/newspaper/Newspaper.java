/*
 * Holds one newspaper entry: a title, a numeric date, and front and back strings. Gson fills it
 * from the annotated JSON keys, or callers fill it through the setters, and the getters read it
 * back. The empty public constructor lets it be created with no arguments.
 */
package nova.sports.network.parser.newspaper;

import com.google.gson.annotations.SerializedName;

/**
 * Newspaper container class
 */

public class Newspaper {

    public Newspaper() {

    }

    @SerializedName("back")
    private String back;
    /**
     * The date is a long, so a response without this key leaves it at 0 rather than null.
     */
    @SerializedName("date")
    private long date;
    @SerializedName("front")
    private String front;
    @SerializedName("title")
    private String title;

    public void setBack(String back) {
        this.back = back;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDate() {
        return date;
    }

    public String getBack() {
        return back;
    }

    public String getTitle() {
        return title;
    }

    public String getFront() {
        return front;
    }
}
