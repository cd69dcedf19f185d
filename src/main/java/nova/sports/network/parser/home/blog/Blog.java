/*
 * Holds one blog article as Gson maps it from JSON. Each @SerializedName key fills the matching
 * private field by reflection, and keys missing from the response leave longs at 0 and references
 * at null. Nested objects reuse the news package's Content and Video types, the category's
 * CategoryArticles, and Redirection, so one payload becomes a small tree of plain objects. Setters
 * let code build or patch an instance by hand, but redirects has no setter and is filled from the
 * JSON.
 */
package nova.sports.network.parser.home.blog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.sports.network.parser.category.category_articles.CategoryArticles;
import nova.sports.network.parser.home.news.Content;
import nova.sports.network.parser.home.news.Video;
import nova.sports.network.parser.home.news.redirection.Redirection;

public class Blog {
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
     * With no annotation, Gson matches the JSON key "content" by the field name; each element
     * becomes a Content, and the list is null when the key is absent.
     */
    private List<Content> content;

    @SerializedName("date_modified")
    private long date_modified;

    /**
     * Unlike News, this class also carries lead_id; it stays 0 when the JSON lacks the key, so a
     * sent 0 cannot be told apart from a missing value.
     */
    @SerializedName("lead_id")
    private long lead_id;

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
     * Has no setter; Gson sets it from the "redirects" key, and it is null when that key is
     * absent, so callers of getRedirects must handle null.
     */
    @SerializedName("redirects")
    private Redirection redirects;

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setArticle_photo(String article_photo) {
        this.article_photo = article_photo;
    }

    public void setAuthor_image(String author_image) {
        this.author_image = author_image;
    }

    public void setAuthor_twitter(String author_twitter) {
        this.author_twitter = author_twitter;
    }

    public void setComments_total(long comments_total) {
        this.comments_total = comments_total;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setDate_modified(long date_modified) {
        this.date_modified = date_modified;
    }

    public void setLead_id(long lead_id) {
        this.lead_id = lead_id;
    }

    public void setPublic_url(String public_url) {
        this.public_url = public_url;
    }

    public void setPublication_date(long publication_date) {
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

    public long getArticle_id() {
        return article_id;
    }

    public long getComments_total() {
        return comments_total;
    }

    public long getDate_modified() {
        return date_modified;
    }

    public long getLead_id() {
        return lead_id;
    }

    public long getPublication_date() {
        return publication_date;
    }

    public String getArticle_photo() {
        return article_photo;
    }


    public String getAuthor() {
        return author;
    }

    public String getAuthor_image() {
        return author_image;
    }

    public String getAuthor_twitter() {
        return author_twitter;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * Blog.
     */
    public List<Content> getContent() {
        return content;
    }

    public String getPublic_url() {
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

    public void setCategory(CategoryArticles category) {
        this.category = category;
    }

    public CategoryArticles getCategory() {
        return category;
    }

    public Redirection getRedirects() {
        return redirects;
    }
}
