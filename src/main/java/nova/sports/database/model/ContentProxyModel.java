/*
 * Carries one content item as public fields, which the constructor fills from its nine arguments
 * in one call.
 */
package nova.sports.database.model;

public class ContentProxyModel {

    public int localCategory;

    public long order;

    public String text;

    public String video;

    public String videoThumb;

    public String photo;

    public String url;

    public String itemId;

    public int type;

    /**
     * Stores each argument as given; null strings stay null and are not replaced.
     */
    public ContentProxyModel(int localCategory, long order, String text,
                             String video, String videoThumb, String photo,
                             String url, String itemId, int type) {
        this.localCategory = localCategory;
        this.order = order;
        this.text = text;
        this.video = video;
        this.videoThumb = videoThumb;
        this.photo = photo;
        this.url = url;
        this.itemId = itemId;
        this.type = type;
    }
}
