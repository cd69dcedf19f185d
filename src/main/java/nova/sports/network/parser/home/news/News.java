/*
 * Holds one news article parsed by Gson, with the same JSON keys as Blog except lead_id; News has
 * no field for that key, so it is ignored here. Keys map to private fields through
 * @SerializedName, and absent keys leave longs at 0 and objects at null. The setters and getters
 * use camelCase names while the fields and JSON keys keep underscores, so code that builds or
 * reads a News goes through the camelCase accessors.
 */
package nova.sports.network.parser.home.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.sports.network.parser.category.category_articles.CategoryArticles;
import nova.sports.network.parser.home.news.redirection.Redirection;

public class News {
    @SerializedName("category")
    private CategoryArticles category;

    @SerializedName("article_id")
    private long article_id;

    @SerializedName("author")
    private String author;

    @SerializedName("article_photo")
    private String article_photo;

    @SerializedName("author_image")
    private String author_image;

    @SerializedName("author_twitter")
    private String author_twitter;

    @SerializedName("comments_total")
    private long comments_total;

    /**
     * With no annotation, Gson reads this list from the "content" key by field name. The items
     * keep the order of the JSON array, and the Order value inside each item is not used to sort
     * them here.
     */
    private List<Content> content;

    @SerializedName("date_modified")
    private long date_modified;

    @SerializedName("public_url")
    private String public_url;

    @SerializedName("publication_date")
    private long publication_date;

    @SerializedName("summary")
    private String summary;

    @SerializedName("title")
    private String title;

    @SerializedName("video")
    private Video video;

    /**
     * Set by Gson from the "redirects" key, as there is no setter; getRedirects returns null when
     * the response omits it.
     */
    @SerializedName("redirects")
    private Redirection redirects;

    public void setArticleId(long article_id) {
        this.article_id = article_id;
    }

    public void setArticlePhoto(String article_photo) {
        this.article_photo = article_photo;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(CategoryArticles category) {
        this.category = category;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setCommentsTotal(long comments_total) {
        this.comments_total = comments_total;
    }

    public void setPublicUrl(String public_url) {
        this.public_url = public_url;
    }

    public void setDateModified(long date_modified) {
        this.date_modified = date_modified;
    }

    public void setAuthorTwitter(String author_twitter) {
        this.author_twitter = author_twitter;
    }

    public void setAuthorImage(String author_image) {
        this.author_image = author_image;
    }

    public void setPublicationDate(long publication_date) {
        this.publication_date = publication_date;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public long getArticleId() {
        return article_id;
    }

    public CategoryArticles getCategory() {
        return this.category;
    }

    public long getCommentsTotal() {
        return comments_total;
    }

    public long getDateModified() {
        return date_modified;
    }

    public long getPublicationDate() {
        return publication_date;
    }

    public String getAuthorImage() {
        return author_image;
    }

    public String getArticlePhoto() {
        return article_photo;
    }


    public String getAuthor() {
        return author;
    }

    public String getAuthorTwitter() {
        return author_twitter;
    }

    /**
     * Hands back the same list the object holds, so edits by the caller change this News as well.
     */
    public List<Content> getContent() {
        return content;
    }

    public String getPublicUrl() {
        return public_url;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public Video getVideo() {
        return video;
    }

    public Redirection getRedirects() {
        return redirects;
    }
}
