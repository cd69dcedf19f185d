/*
 * Describes an article category with an id, a parent id, a name, an Android icon and a
 * modification time. The JSON keys use snake_case while the getters use camelCase. There are no
 * setters, so all values come only from deserialization.
 */
package nova.sports.network.parser.category.category_articles;

import com.google.gson.annotations.SerializedName;

public class CategoryArticles {

    @SerializedName("date_modified")
    private long date_modified;

    @SerializedName("icon_android")
    private String icon_android;

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * A missing parent key leaves 0 here, so a top-level category and a missing value read the
     * same.
     */
    @SerializedName("parent_id")
    private long parent_id;


    public String getIcon_android()
    {
        return icon_android;
    }

    public long getId()
    {
        return id;
    }

    public long getDateModified()
    {
        return date_modified;
    }

    public long getParentId()
    {
        return parent_id;
    }

    public String getName()
    {
        return name;
    }




}
