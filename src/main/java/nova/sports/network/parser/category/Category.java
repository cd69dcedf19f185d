/*
 * Describes one category entry for a menu, with its id, title, Android icon, order, modification
 * time, row id and an ad URL. The id and title fields are renamed between the JSON keys and the
 * accessors.
 */
package nova.sports.network.parser.category;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("date_modified")
    private long dateModified;

    @SerializedName("icon_android")
    private String iconAndroid;

    /**
     * The JSON key artCatID fills the field id, so getId returns the article category id.
     */
    @SerializedName("artCatID")
    private long id;

    /**
     * The key title is stored in title but exposed as setName and getName. A JSON "title" of
     * "Football" comes back from getName() as "Football".
     */
    @SerializedName("title")
    private String title;

    @SerializedName("order")
    private int order;

    @SerializedName("rowID")
    private long rowID;

    /**
     * This field has a getter and no setter, so only deserialization can give it a value.
     */
    @SerializedName("admanUrl")
    private String admanUrl;

    public void setDateModified(long dateModified){
        this.dateModified=dateModified;
    }

    public void setIconAndroid(String iconAndroid){
        this.iconAndroid=iconAndroid;
    }

    public void setId(long id){
        this.id=id;
    }

    public void setName(String name){
        this.title=name;
    }

    public void setOrder(int order){
        this.order=order;
    }

    public int getOrder()
    {
        return order;
    }

    public long getDateModified(){
        return dateModified;
    }

    public String getIconAndroid(){
        return iconAndroid;
    }

    public long getId(){
        return id;
    }

    public String getName(){
        return title;
    }

    public void setRowID(long rowID)
    {
        this.rowID=rowID;
    }

    public long getRowID()
    {
        return rowID;
    }

    public String getAdmanUrl()
    {
        return admanUrl;
    }
}
