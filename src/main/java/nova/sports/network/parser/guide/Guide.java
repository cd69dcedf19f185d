/*
 * Describes one TV guide entry: a programme id, title, photo, channel title and logo, and two long
 * time values, date and dateStarts. Each field has a plain getter and setter, and missing longs
 * stay at 0.
 */
package nova.sports.network.parser.guide;

import com.google.gson.annotations.SerializedName;

public class Guide {

    @SerializedName("channelLogo")
    private String channelLogo;

    /**
     * date and dateStarts are separate keys, and neither accessor derives one value from the
     * other.
     */
    @SerializedName("date")
    private long date;

    @SerializedName("channelTitle")
    private String channelTitle;

    @SerializedName("dateStarts")
    private long dateStarts;

    @SerializedName("iD")
    private long iD;

    @SerializedName("title")
    private String title;

    /**
     * photo is a separate string from channelLogo, so an entry may have a channel logo without a
     * programme photo.
     */
    @SerializedName("photo")
    private String photo;


    public String getTitle()
    {
        return title;
    }

    public long getDate()
    {
        return date;
    }

    public void setChannelLogo(String channelLogo)
    {
        this.channelLogo=channelLogo;
    }

    public void setDate(long date)
    {
        this.date=date;
    }

    public void setChannelTitle(String channelTitle)
    {
        this.channelTitle=channelTitle;
    }

    public void setDateStarts(long dateStarts)
    {
        this.dateStarts=dateStarts;
    }

    public void setiD(long iD)
    {
        this.iD=iD;
    }

    public void setTitle(String title)
    {
        this.title=title;
    }

    public long getDateStarts()
    {
        return dateStarts;
    }

    public long getiD()
    {
        return iD;
    }

    public String getChannelLogo()
    {
        return channelLogo;
    }

    public String getChannelTitle()
    {
        return channelTitle;
    }

    public String getPhoto()
    {
        return photo;
    }

    public void setPhoto(String photo)
    {
        this.photo=photo;
    }
}
