/*
 * Caches parsed article lists in one local ActiveAndroid table, with each list kept apart by an
 * integer localCategory tag, and gives those rows back to screens by tag. Each static sync method
 * wraps an already-filled HomeParser or BlogParser in an AsyncTask. On the UI thread, onPreExecute
 * clears the old rows for that list in both ArticleTable and ContentTable; the paging tasks skip
 * this step and append. On a worker thread, doInBackground copies every parsed article and its
 * content blocks into rows inside one transaction, and onPostExecute reports through the callback.
 * Every task gives an article and its content blocks the same tag, so the paired deletes and reads
 * find them together.
 */
package nova.sports.database.home;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.blog.OnBlogCallback;
import nova.sports.callbacks.home.OnHomeRefreshCallback;
import nova.sports.network.parser.blog.BlogParser;
import nova.sports.network.parser.home.HomeParser;
import nova.sports.network.parser.home.blog.Blog;
import nova.sports.network.parser.home.news.Content;
import nova.sports.network.parser.home.news.News;

/**
 * One row per cached article. The sync tasks replace a null title, summary, author, author image,
 * author twitter, url, photo or category name with "", so those columns never hold null. Numeric
 * fields fall back to 0 when the nested redirects or category object is missing. Rows are only
 * ever inserted here, never updated.
 */
@SuppressWarnings({"ConstantConditions"})
public class ArticleTable extends Model {
    private static String TAG = "ArticleTable";

    @Column(name = "summary")
    public String summary;

    // Server article id, copied from getArticle_id() or getArticleId(). It is a separate column
    // from the row key that ActiveAndroid assigns on save. Every getCurrent lookup matches on it.
    // The same value is written as articleId into each ContentTable block of the article.
    @Column(name = "_id")
    public long _id;

    // Copied unchanged from the parsed publication date. Nothing in this class converts or checks
    // it.
    @Column(name = "dateTimestamp")
    public long dateTimestamp;

    @Column(name = "title")
    public String title;

    @Column(name = "photo")
    public String photo;

    @Column(name = "url")
    public String url;

    @Column(name = "commentsTotal")
    public long commentsTotal;

    // Partition tag shared by every query in this class; each delete, get and getCurrent method
    // filters on it. The values used here are 0, 1, 2, 3, 4, 5, 8, 9, 10 and 11. Most tasks write
    // their category argument into it, but the top task always writes 11.
    @Column(name = "localCategory")
    public int localCategory;

    // Set to "" when the parsed article has no video object. Otherwise it is copied from
    // getArticle_video() with no null check, so it can still be null.
    @Column(name = "videoUrl")
    public String videoUrl;

    // True whenever the parsed article carries a video object, whether or not that object holds a
    // URL.
    @Column(name = "isVideo")
    public boolean isVideo;

    @Column(name = "author")
    public String author;

    @Column(name = "authorImage")
    public String authorImage;

    @Column(name = "authorTwitter")
    public String authorTwitter;

    // categoryId and parentCategoryId both fall back to 0 when the parsed article has no category
    // object. categoryName then becomes "".
    @Column(name = "categoryId")
    public long categoryId;

    @Column(name = "categoryName")
    public String categoryName;

    @Column(name = "parentCategoryId")
    public long parentCategoryId;

    // Both redirect columns are 0 when the parsed article has no redirects object, so 0/0 is how a
    // row without a redirect looks.
    @Column(name = "redirectId")
    public long redirectId;

    @Column(name = "redirectType")
    public long redirectType;

    // ActiveAndroid creates row objects through this public no-argument constructor when it turns
    // query results into ArticleTable instances. The sync tasks also use it to start each new row.
    public ArticleTable() {
        super();
    }

    // Starts a refresh from blogParser.getNewsFamous(). AsyncTask calls onPreExecute synchronously
    // inside execute, so the tag 3 rows are already deleted when this method returns. Like any
    // AsyncTask launch, it must be called on the UI thread.
    public static void syncBlogFamousArticles(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
        BlogFamousArticlesAsyncTask blogFamousArticlesAsyncTask = new BlogFamousArticlesAsyncTask(blogParser, onBlogCallback, category);
        // The "" argument only satisfies the varargs signature; doInBackground never reads params.
        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once.
        blogFamousArticlesAsyncTask.execute("");
    }

    // Same flow as the famous refresh, but reads getNewsLatest() and clears tag 4 instead of 3.
    // The two refreshes therefore never delete each other's rows.
    public static void syncBlogLatestArticles(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
        BlogLatestArticlesAsyncTask blogLatestArticlesAsyncTask = new BlogLatestArticlesAsyncTask(blogParser, onBlogCallback, category);
        blogLatestArticlesAsyncTask.execute("");
    }

    // Paging variant. It appends the current getNewsFamous() list with no delete, so the parser
    // must hold the next page. If it still holds the first page, the same articles are stored a
    // second time under the tag.
    public static void syncAdditionalBlogFamousArticles(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
        BlogFamousAdditionalArticlesAsyncTask blogAdditionalFamousArticlesAsyncTask = new BlogFamousAdditionalArticlesAsyncTask(blogParser, onBlogCallback, category);
        blogAdditionalFamousArticlesAsyncTask.execute("");
    }

    // Paging variant for getNewsLatest(). It appends without deleting and ends in
    // onBlogLatestPagingSuccessCallback rather than the refresh callback.
    public static void syncAdditionalBlogLatestArticles(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
        BlogLatestAdditionalArticlesAsyncTask blogAdditionalLatestArticlesAsyncTask = new BlogLatestAdditionalArticlesAsyncTask(blogParser, onBlogCallback, category);
        blogAdditionalLatestArticlesAsyncTask.execute("");
    }

    // Refreshes the lead-blog entries from homeParser.getLeadsBlogNews(). The delete always
    // targets tag 2, but rows are written under category, and category is handed back through
    // onBlogSuccessCallback.
    public static void syncHomeBlogArticles(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
        HomeBlogArticlesAsyncTask homeBlogArticlesAsyncTask = new HomeBlogArticlesAsyncTask(homeParser, onHomeRefreshCallback, category);
        homeBlogArticlesAsyncTask.execute("");
    }

    // Appends another page of getLeadsBlogNews() under category without clearing anything, then
    // calls onBlogPagingSuccessCallback.
    public static void syncHomeAdditionalBlogArticles(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
        HomeBlogAdditionalArticlesAsyncTask homeBlogAdditionalArticlesAsyncTask = new HomeBlogAdditionalArticlesAsyncTask(homeParser, onHomeRefreshCallback, category);
        homeBlogAdditionalArticlesAsyncTask.execute("");
    }

    // One entry point for tags 0, 1, 5, 8, 9 and 10. HomeArticlesAsyncTask picks the tag to clear
    // from category with a switch, then writes the getNews() rows under category.
    public static void syncHomeArticles(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
        HomeArticlesAsyncTask homeArticlesAsyncTask = new HomeArticlesAsyncTask(homeParser, onHomeRefreshCallback, category);
        homeArticlesAsyncTask.execute("");
    }

    // Takes no category argument because HomeTopArticlesAsyncTask reads getTopNews() and
    // hard-codes tag 11 for its delete, its content blocks and its article rows.
    public static void syncHomeTopArticles(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback) {
        HomeTopArticlesAsyncTask homeToArticlesAsyncTask = new HomeTopArticlesAsyncTask(homeParser, onHomeRefreshCallback);
        homeToArticlesAsyncTask.execute("");
    }

    // Appends getNews() under category with no delete and no switch, then calls
    // onArticlesPagingSuccessCallback instead of the per-category refresh callback.
    public static void syncHomeAdditionalArticles(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
        HomeAdditionalArticlesAsyncTask homeAdditionalArticlesAsyncTask = new HomeAdditionalArticlesAsyncTask(homeParser, onHomeRefreshCallback, category);
        homeAdditionalArticlesAsyncTask.execute("");
    }

    // Each delete method runs a single DELETE filtered on localCategory, with the tag bound as a
    // string. SQLite's integer affinity on the column lets "4" match a stored 4. This one clears
    // tag 4, which getBlogLatestArticles reads. The latest-blog refresh pairs it with
    // ContentTable.deleteBlogLatestArticles so the body blocks go as well.
    public static void deleteBlogLatestArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(4)).execute();
    }

    // Clears tag 3, the tag read by getBlogFamousArticles and getCurrentBlogFamousArticles. It is
    // called only from the famous-blog refresh task, never from its paging counterpart.
    public static void deleteBlogFamousArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(3)).execute();
    }

    // Clears tag 2, the tag read by getHomeBlogArticles. HomeBlogArticlesAsyncTask calls it
    // regardless of the category it then writes under.
    public static void deleteBlogArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(2)).execute();
    }

    // Clears tag 0. HomeArticlesAsyncTask uses it when category is 0, and getHomeArticles reads
    // the refilled rows.
    public static void deleteLeadsArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(0)).execute();
    }

    // Clears tag 11, the only tag that HomeTopArticlesAsyncTask writes.
    public static void deleteTopArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(11)).execute();
    }

    // Clears tag 5. The HomeArticlesAsyncTask switch reaches it for category 5.
    public static void deleteSearchArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(5)).execute();
    }

    // Clears tag 1. The HomeArticlesAsyncTask switch reaches it for category 1, and getArticles
    // reads the refilled rows.
    public static void deleteArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(1)).execute();
    }

    // Clears tag 10. The HomeArticlesAsyncTask switch reaches it for category 10.
    public static void deleteFavoritesArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(10)).execute();
    }

    // Clears tag 8. The HomeArticlesAsyncTask switch reaches it for category 8.
    public static void deleteCompetitionsArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(8)).execute();
    }

    // Clears tag 9. It is the switch's default branch, so any category other than 0, 1, 5, 8 or 10
    // lands here.
    public static void deleteTeamsArticles() {
        new Delete().from(ArticleTable.class).where("localCategory = ?", String.valueOf(9)).execute();
    }

    // Returns all tag 2 rows. Like every list getter here it has no ORDER BY, so the query fixes
    // no order; the sync tasks insert rows in parser order.
    public static List<ArticleTable> getHomeBlogArticles() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(2))
                .execute();
    }

    // Returns tag 0 rows, written by HomeArticlesAsyncTask and HomeAdditionalArticlesAsyncTask
    // when category is 0. After paging, rows from every loaded page come back together.
    public static List<ArticleTable> getHomeArticles() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(0))
                .execute();
    }

    // Returns tag 5 rows, filled by the getNews() tasks when category is 5.
    public static List<ArticleTable> getSearchArticles() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(5))
                .execute();
    }

    // Returns tag 1 rows, filled by the getNews() tasks when category is 1.
    public static List<ArticleTable> getArticles() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(1))
                .execute();
    }

    // Returns tag 11 rows. Only HomeTopArticlesAsyncTask writes this tag, and no paging task adds
    // to it.
    public static List<ArticleTable> getTopArticles() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(11))
                .execute();
    }

    // Returns tag 8 rows, filled by the getNews() tasks when category is 8.
    public static List<ArticleTable> getArticlesCompetitions() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(8))
                .execute();
    }

    // Returns tag 9 rows. Any category that falls to the switch default clears this tag, but only
    // category 9 refills it.
    public static List<ArticleTable> getArticlesTeams() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(9))
                .execute();
    }

    // Returns tag 10 rows, filled by the getNews() tasks when category is 10.
    public static List<ArticleTable> getArticlesFavorite() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(10))
                .execute();
    }

    // Returns tag 4 rows: those from the latest-blog refresh plus any appended by its paging task,
    // when they are given category 4.
    public static List<ArticleTable> getBlogLatestArticles() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(4))
                .execute();
    }

    // Returns tag 3 rows: those from the famous-blog refresh plus any appended by its paging task,
    // when they are given category 3.
    public static List<ArticleTable> getBlogFamousArticles() {
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ?", String.valueOf(3))
                .execute();
    }

    // Finds one article by server id within tag 0. The tag is part of the filter because the same
    // article id can be stored under several tags at once. executeSingle returns at most one row
    // and null when nothing matches, for example right after a refresh has cleared the tag.
    public static ArticleTable getCurrentHomeArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?", String.valueOf(0), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 1. If paging stored the same id twice under this tag, only one of
    // those rows is returned.
    public static ArticleTable getCurrentByCategoryArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?", String.valueOf(1), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 8. It returns null once the tag has been cleared by a refresh and not
    // yet refilled.
    public static ArticleTable getCurrentCompetitionsArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?",String.valueOf(8), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 9. Tag 9 is also cleared by any HomeArticlesAsyncTask whose category
    // falls to the switch default, so null can appear after such a refresh too.
    public static ArticleTable getCurrentTeamsArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?",String.valueOf(9), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 5.
    public static ArticleTable getCurrentSearchArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?",String.valueOf(5), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 11, the fixed tag of the top-articles task.
    public static ArticleTable getCurrentTopArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?", String.valueOf(11), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 10.
    public static ArticleTable getCurrentFavoritesArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?", String.valueOf(10), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 2, whose rows come from the getLeadsBlogNews() tasks.
    public static ArticleTable getCurrentBlogArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?",String.valueOf(2), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 3.
    public static ArticleTable getCurrentBlogFamousArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?",String.valueOf(3), String.valueOf(articleId))
                .executeSingle();
    }

    // Same lookup within tag 4.
    public static ArticleTable getCurrentBlogLatestArticles(long articleId){
        return new Select()
                .from(ArticleTable.class)
                .where("localCategory = ? AND _id = ?",String.valueOf(4), String.valueOf(articleId))
                .executeSingle();
    }

    // Refresh task for the famous-blog list. It clears tag 3 in both tables, copies
    // blogParser.getNewsFamous() into new rows under category, then calls
    // onBlogFamousSuccessCallback. None of the three generic String types carries data; the result
    // is always null.
    public static class BlogFamousArticlesAsyncTask extends AsyncTask<String, String,String> {

        /**
         * These fields are set once in the constructor and read on both threads. doInBackground
         * calls blogParser.getNewsFamous() afresh for every field it copies, so that list must not
         * change until the task finishes.
         */
        OnBlogCallback onBlogCallback;
        int category;
        BlogParser blogParser;

        public BlogFamousArticlesAsyncTask(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
            super();
            this.category = category;
            this.blogParser = blogParser;
            this.onBlogCallback = onBlogCallback;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, before doInBackground and outside its
            // transaction. These deletes therefore commit on their own: if the insert later throws
            // and rolls back, the list stays empty rather than returning to its old rows.
            super.onPreExecute();
            // Clears tag 3, while the insert below writes under category. With category 3, the old
            // list is replaced. With category 4, for example, tag 3 is emptied and the new rows
            // join tag 4.
            deleteBlogFamousArticles();
            // The body blocks of the cleared articles are removed as well, so ContentTable holds
            // no blocks under tag 3 for articles that are gone.
            ContentTable.deleteBlogFamousArticles();
        }

        @Override
        protected String doInBackground(String... params) {
            // Every save below runs in one transaction. The rows land in a single commit, and if
            // anything throws, none of this page's rows is kept.
            ActiveAndroid.beginTransaction();
            try {
                // The loop bound re-reads getNewsFamous() on each pass. A null list throws at once
                // and rolls back. An empty list saves nothing, commits, and still fires the
                // success callback.
                for (int articleCounter = 0; articleCounter < blogParser.getNewsFamous().size(); articleCounter++) {
                    ArticleTable articleTable = new ArticleTable();
                    // A null title becomes "". The same substitution follows for summary and the
                    // other text columns, so readers of these rows need no null checks.
                    if(blogParser.getNewsFamous().get(articleCounter).getTitle() != null){
                        articleTable.title = blogParser.getNewsFamous().get(articleCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getSummary() != null){
                        articleTable.summary = blogParser.getNewsFamous().get(articleCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // Each content block becomes its own ContentTable row. A null getContent()
                    // list throws here, which rolls back the whole page and skips onPostExecute.
                    // Block fields are copied as they are, with no "" substitution.
                    for(int contentCounter = 0; contentCounter < blogParser.getNewsFamous().get(articleCounter).getContent().size(); contentCounter ++){

                        ContentTable contentTable = new ContentTable();
                        // Blocks carry the parent's server article id, the same value assigned to
                        // _id below. That id, not the row key, ties them to their article.
                        contentTable.articleId = blogParser.getNewsFamous().get(articleCounter).getArticle_id();
                        contentTable.order = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getOrder();
                        contentTable.text = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getText();
                        contentTable.video = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getVideo();
                        contentTable.videoThumb = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getVideoThumb();
                        contentTable.photo = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getPhoto();
                        contentTable.type = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getType();
                        contentTable.url = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getUrl();
                        contentTable.itemId = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getItemId();
                        // Blocks take the same tag as the article so that the paired ContentTable
                        // deletes clear them together.
                        contentTable.localCategory = category;
                        contentTable.save();
                    }

                    // A missing redirects object gives 0 for both id and type.
                    if(blogParser.getNewsFamous().get(articleCounter).getRedirects() != null){
                        articleTable.redirectId = blogParser.getNewsFamous().get(articleCounter).getRedirects().getId();
                        articleTable.redirectType = blogParser.getNewsFamous().get(articleCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    // These numeric fields are copied with no fallback.
                    articleTable.commentsTotal = blogParser.getNewsFamous().get(articleCounter).getComments_total();
                    articleTable.dateTimestamp = blogParser.getNewsFamous().get(articleCounter).getPublication_date();
                    articleTable._id = blogParser.getNewsFamous().get(articleCounter).getArticle_id();

                    if(blogParser.getNewsFamous().get(articleCounter).getAuthor() != null){
                        articleTable.author = blogParser.getNewsFamous().get(articleCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getAuthor_image() != null){
                        articleTable.authorImage = blogParser.getNewsFamous().get(articleCounter).getAuthor_image();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getAuthor_twitter() != null){
                        articleTable.authorTwitter = blogParser.getNewsFamous().get(articleCounter).getAuthor_twitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getPublic_url() != null){
                        articleTable.url = blogParser.getNewsFamous().get(articleCounter).getPublic_url();
                    } else {
                        articleTable.url = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getArticle_photo() != null){
                        articleTable.photo = blogParser.getNewsFamous().get(articleCounter).getArticle_photo();
                    } else {
                        articleTable.photo = "";
                    }

                    // isVideo follows the presence of the video object, not its URL. For example,
                    // a video object whose getArticle_video() is null yields isVideo true and
                    // videoUrl null.
                    if(blogParser.getNewsFamous().get(articleCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = blogParser.getNewsFamous().get(articleCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    // The id and parent id are copied only when a category object exists. Its name
                    // still gets its own null check, so a category with a null name gives "".
                    if(blogParser.getNewsFamous().get(articleCounter).getCategory() != null){
                        articleTable.categoryId = blogParser.getNewsFamous().get(articleCounter).getCategory().getId();
                        articleTable.parentCategoryId = blogParser.getNewsFamous().get(articleCounter).getCategory().getParentId();
                        if(blogParser.getNewsFamous().get(articleCounter).getCategory().getName() != null){
                            articleTable.categoryName = blogParser.getNewsFamous().get(articleCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }

                    // The tag is assigned last, just before save(). Each row object is new, so
                    // save() always inserts; an article id already stored under this tag gains a
                    // second row instead of replacing the first.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                // Success is marked only after the loop finishes. endTransaction in the finally
                // block then commits, or rolls back if anything above threw.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            // The result is unused. onPostExecute receives this null, and AsyncTask calls it only
            // when doInBackground returns normally.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after the commit. From here, the new rows can be read through
            // the getter for whichever tag category named.
            onBlogCallback.onBlogFamousSuccessCallback();
        }
    }

    // Refresh task for getNewsLatest(). It clears tag 4 in both tables, copies the list in under
    // category, then calls onBlogLatestSuccessCallback.
    public static class BlogLatestArticlesAsyncTask extends AsyncTask<String, String, String> {
        OnBlogCallback onBlogCallback;
        int category;
        BlogParser blogParser;

        public BlogLatestArticlesAsyncTask(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
            super();
            this.category = category;
            this.blogParser = blogParser;
            this.onBlogCallback = onBlogCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears tag 4 while the insert writes under category. Category 4 replaces the list;
            // category 3 would empty tag 4 and add these rows to tag 3.
            deleteBlogLatestArticles();
            // The tag 4 content blocks go in the same step, keeping ContentTable in step with
            // ArticleTable.
            ContentTable.deleteBlogLatestArticles();
        }

        @Override
        protected String doInBackground(String... params) {
            // Same single-transaction write as the famous task. A failure keeps none of this
            // page's rows, while the earlier deletes stay committed.
            ActiveAndroid.beginTransaction();
            try {
                // An empty getNewsLatest() list commits nothing and still reaches
                // onBlogLatestSuccessCallback, leaving tag 4 empty after the delete.
                for (int articleCounter = 0; articleCounter < blogParser.getNewsLatest().size(); articleCounter++) {
                    ArticleTable articleTable = new ArticleTable();

                    if (blogParser.getNewsLatest().get(articleCounter).getTitle() != null) {
                        articleTable.title = blogParser.getNewsLatest().get(articleCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if (blogParser.getNewsLatest().get(articleCounter).getSummary() != null) {
                        articleTable.summary = blogParser.getNewsLatest().get(articleCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // Blocks are saved before their article row, all in the same transaction, so
                    // neither becomes visible without the other once committed.
                    for (int contentCounter = 0; contentCounter < blogParser.getNewsLatest().get(articleCounter).getContent().size(); contentCounter ++) {
                        ContentTable contentTable = new ContentTable();
                        contentTable.articleId = blogParser.getNewsLatest().get(articleCounter).getArticle_id();
                        contentTable.order = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getOrder();
                        contentTable.text = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getText();
                        contentTable.video = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getVideo();
                        contentTable.videoThumb = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getVideoThumb();
                        contentTable.photo = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getPhoto();
                        contentTable.type = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getType();
                        contentTable.url = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getUrl();
                        contentTable.itemId = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getItemId();
                        contentTable.localCategory = category;
                        contentTable.save();
                    }

                    // Redirect values default to 0 when the article has none.
                    if(blogParser.getNewsLatest().get(articleCounter).getRedirects() != null){
                        articleTable.redirectId = blogParser.getNewsLatest().get(articleCounter).getRedirects().getId();
                        articleTable.redirectType = blogParser.getNewsLatest().get(articleCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    articleTable.commentsTotal = blogParser.getNewsLatest().get(articleCounter).getComments_total();
                    articleTable.dateTimestamp = blogParser.getNewsLatest().get(articleCounter).getPublication_date();
                    // _id repeats the articleId given to the blocks above; readers join the two
                    // tables on this value.
                    articleTable._id = blogParser.getNewsLatest().get(articleCounter).getArticle_id();

                    if(blogParser.getNewsLatest().get(articleCounter).getAuthor() != null){
                        articleTable.author = blogParser.getNewsLatest().get(articleCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getAuthor_image() != null){
                        articleTable.authorImage = blogParser.getNewsLatest().get(articleCounter).getAuthor_image();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getAuthor_twitter() != null){
                        articleTable.authorTwitter = blogParser.getNewsLatest().get(articleCounter).getAuthor_twitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getPublic_url() != null){
                        articleTable.url = blogParser.getNewsLatest().get(articleCounter).getPublic_url();
                    } else {
                        articleTable.url = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getArticle_photo() != null){
                        articleTable.photo = blogParser.getNewsLatest().get(articleCounter).getArticle_photo();
                    } else {
                        articleTable.photo = "";
                    }

                    // Same video rule as the famous task: the presence of the object sets isVideo.
                    if(blogParser.getNewsLatest().get(articleCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = blogParser.getNewsLatest().get(articleCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    // Category fallback: ids become 0 and the name becomes "".
                    if(blogParser.getNewsLatest().get(articleCounter).getCategory() != null){
                        articleTable.categoryId = blogParser.getNewsLatest().get(articleCounter).getCategory().getId();
                        articleTable.parentCategoryId = blogParser.getNewsLatest().get(articleCounter).getCategory().getParentId();
                        if(blogParser.getNewsLatest().get(articleCounter).getCategory().getName() != null){
                            articleTable.categoryName = blogParser.getNewsLatest().get(articleCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }
                    // The tag is the category argument, not a fixed 4, so readers must query
                    // whatever tag the caller passed.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                // The commit happens only if every article and block was saved.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Signals the end of a refresh, as opposed to the paging callback used by
            // BlogLatestAdditionalArticlesAsyncTask.
            onBlogCallback.onBlogLatestSuccessCallback();
        }
    }

    // Paging counterpart of BlogFamousArticlesAsyncTask. It copies rows the same way, but deletes
    // nothing first, so rows build up across pages until a refresh clears their tag.
    public static class BlogFamousAdditionalArticlesAsyncTask extends AsyncTask<String, String,String> {

        OnBlogCallback onBlogCallback;
        int category;
        BlogParser blogParser;

        public BlogFamousAdditionalArticlesAsyncTask(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
            super();
            this.category = category;
            this.blogParser = blogParser;
            this.onBlogCallback = onBlogCallback;
        }

        /**
         * No delete here. This is what keeps earlier pages in the table.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // One transaction per page. If it fails, the earlier pages already stored stay
            // untouched and only this page is dropped.
            ActiveAndroid.beginTransaction();
            try {
                // Passing the first page again repeats every article, since save() always inserts
                // a new row.
                for (int articleCounter = 0; articleCounter < blogParser.getNewsFamous().size(); articleCounter++) {
                    ArticleTable articleTable = new ArticleTable();
                    if(blogParser.getNewsFamous().get(articleCounter).getTitle() != null){
                        articleTable.title = blogParser.getNewsFamous().get(articleCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getSummary() != null){
                        articleTable.summary = blogParser.getNewsFamous().get(articleCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // Blocks are appended as well. A repeated article therefore also gets a second
                    // set of blocks with the same articleId, and a block reader matching on
                    // articleId sees both sets.
                    for(int contentCounter = 0; contentCounter < blogParser.getNewsFamous().get(articleCounter).getContent().size(); contentCounter ++){

                        ContentTable contentTable = new ContentTable();
                        contentTable.articleId = blogParser.getNewsFamous().get(articleCounter).getArticle_id();
                        contentTable.order = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getOrder();
                        contentTable.text = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getText();
                        contentTable.video = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getVideo();
                        contentTable.videoThumb = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getVideoThumb();
                        contentTable.photo = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getPhoto();
                        contentTable.type = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getType();
                        contentTable.url = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getUrl();
                        contentTable.itemId = blogParser.getNewsFamous().get(articleCounter).getContent().get(contentCounter).getItemId();
                        contentTable.localCategory = category;
                        contentTable.save();
                    }

                    // Numeric fields are set before the redirect check here. The order has no
                    // effect, because save() runs only at the end.
                    articleTable.commentsTotal = blogParser.getNewsFamous().get(articleCounter).getComments_total();
                    articleTable.dateTimestamp = blogParser.getNewsFamous().get(articleCounter).getPublication_date();
                    articleTable._id = blogParser.getNewsFamous().get(articleCounter).getArticle_id();

                    if(blogParser.getNewsFamous().get(articleCounter).getRedirects() != null){
                        articleTable.redirectId = blogParser.getNewsFamous().get(articleCounter).getRedirects().getId();
                        articleTable.redirectType = blogParser.getNewsFamous().get(articleCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getAuthor() != null){
                        articleTable.author = blogParser.getNewsFamous().get(articleCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getAuthor_image() != null){
                        articleTable.authorImage = blogParser.getNewsFamous().get(articleCounter).getAuthor_image();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getAuthor_twitter() != null){
                        articleTable.authorTwitter = blogParser.getNewsFamous().get(articleCounter).getAuthor_twitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getPublic_url() != null){
                        articleTable.url = blogParser.getNewsFamous().get(articleCounter).getPublic_url();
                    } else {
                        articleTable.url = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getArticle_photo() != null){
                        articleTable.photo = blogParser.getNewsFamous().get(articleCounter).getArticle_photo();
                    } else {
                        articleTable.photo = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = blogParser.getNewsFamous().get(articleCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    if(blogParser.getNewsFamous().get(articleCounter).getCategory() != null){
                        articleTable.categoryId = blogParser.getNewsFamous().get(articleCounter).getCategory().getId();
                        articleTable.parentCategoryId = blogParser.getNewsFamous().get(articleCounter).getCategory().getParentId();
                        if(blogParser.getNewsFamous().get(articleCounter).getCategory().getName() != null){
                            articleTable.categoryName = blogParser.getNewsFamous().get(articleCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }

                    // Appended rows use the caller's category, so they join the refresh rows only
                    // when both tasks were given the same value.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                // A commit here adds this page to the rows that are already cached.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Paging callback. Unlike the refresh callback, it follows a write that removed
            // nothing.
            onBlogCallback.onBlogFamousPagingSuccessCallback();
        }
    }

    // Paging counterpart of BlogLatestArticlesAsyncTask. It appends getNewsLatest() under category
    // without clearing anything.
    public static class BlogLatestAdditionalArticlesAsyncTask extends AsyncTask<String, String, String> {
        OnBlogCallback onBlogCallback;
        int category;
        BlogParser blogParser;

        public BlogLatestAdditionalArticlesAsyncTask(BlogParser blogParser, OnBlogCallback onBlogCallback, int category) {
            super();
            this.category = category;
            this.blogParser = blogParser;
            this.onBlogCallback = onBlogCallback;
        }

        @Override
        protected void onPreExecute() {
            // Nothing is deleted here, so the rows already stored under the tag stay in place.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The page is written in one transaction. A failure leaves the earlier pages as they
            // were.
            ActiveAndroid.beginTransaction();
            try {
                // The loop bound and every field re-read getNewsLatest(), so the parser must keep
                // this page until the task ends.
                for (int articleCounter = 0; articleCounter < blogParser.getNewsLatest().size(); articleCounter++) {
                    ArticleTable articleTable = new ArticleTable();

                    if (blogParser.getNewsLatest().get(articleCounter).getTitle() != null) {
                        articleTable.title = blogParser.getNewsLatest().get(articleCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if (blogParser.getNewsLatest().get(articleCounter).getSummary() != null) {
                        articleTable.summary = blogParser.getNewsLatest().get(articleCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // The blocks of each appended article are saved under the same tag.
                    for (int contentCounter = 0; contentCounter < blogParser.getNewsLatest().get(articleCounter).getContent().size(); contentCounter ++) {
                        ContentTable contentTable = new ContentTable();
                        contentTable.articleId = blogParser.getNewsLatest().get(articleCounter).getArticle_id();
                        contentTable.order = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getOrder();
                        contentTable.text = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getText();
                        contentTable.video = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getVideo();
                        contentTable.videoThumb = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getVideoThumb();
                        contentTable.photo = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getPhoto();
                        contentTable.type = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getType();
                        contentTable.url = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getUrl();
                        contentTable.itemId = blogParser.getNewsLatest().get(articleCounter).getContent().get(contentCounter).getItemId();
                        contentTable.localCategory = category;
                        contentTable.save();
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getRedirects() != null){
                        articleTable.redirectId = blogParser.getNewsLatest().get(articleCounter).getRedirects().getId();
                        articleTable.redirectType = blogParser.getNewsLatest().get(articleCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    articleTable.commentsTotal = blogParser.getNewsLatest().get(articleCounter).getComments_total();
                    articleTable.dateTimestamp = blogParser.getNewsLatest().get(articleCounter).getPublication_date();
                    articleTable._id = blogParser.getNewsLatest().get(articleCounter).getArticle_id();

                    if(blogParser.getNewsLatest().get(articleCounter).getAuthor() != null){
                        articleTable.author = blogParser.getNewsLatest().get(articleCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getAuthor_image() != null){
                        articleTable.authorImage = blogParser.getNewsLatest().get(articleCounter).getAuthor_image();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getAuthor_twitter() != null){
                        articleTable.authorTwitter = blogParser.getNewsLatest().get(articleCounter).getAuthor_twitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getPublic_url() != null){
                        articleTable.url = blogParser.getNewsLatest().get(articleCounter).getPublic_url();
                    } else {
                        articleTable.url = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getArticle_photo() != null){
                        articleTable.photo = blogParser.getNewsLatest().get(articleCounter).getArticle_photo();
                    } else {
                        articleTable.photo = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = blogParser.getNewsLatest().get(articleCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    if(blogParser.getNewsLatest().get(articleCounter).getCategory() != null){
                        articleTable.categoryId = blogParser.getNewsLatest().get(articleCounter).getCategory().getId();
                        articleTable.parentCategoryId = blogParser.getNewsLatest().get(articleCounter).getCategory().getParentId();
                        if(blogParser.getNewsLatest().get(articleCounter).getCategory().getName() != null){
                            articleTable.categoryName = blogParser.getNewsLatest().get(articleCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }
                    // Appended rows carry category, so they join the refresh rows only when both
                    // tasks were given the same value.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Tells the blog screen that another latest page has been stored.
            onBlogCallback.onBlogLatestPagingSuccessCallback();
        }
    }

    // Refresh task for homeParser.getLeadsBlogNews(). It clears tag 2 in both tables, writes the
    // entries under category, and hands category back through onBlogSuccessCallback.
    public static class HomeBlogArticlesAsyncTask extends AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        int category;
        HomeParser homeParser;

        public HomeBlogArticlesAsyncTask(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            super();
            this.category = category;
            this.homeParser = homeParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Always clears tag 2. With category 2 the old list is replaced; any other value
            // empties tag 2 and adds the rows to that other tag.
            deleteBlogArticles();
            // The body blocks under tag 2 are removed in the same pre-execute step.
            ContentTable.deleteBlogArticles();
        }

        @Override
        protected String doInBackground(String... params) {
            // All the lead entries and their blocks are saved in one transaction.
            ActiveAndroid.beginTransaction();

            try {
                // These entries use the underscore-style getters (getArticle_id,
                // getComments_total, getAuthor_image), unlike the camelCase getters of getNews()
                // and getTopNews().
                for (int leadCounter = 0; leadCounter < homeParser.getLeadsBlogNews().size(); leadCounter++) {

                    ArticleTable articleTable = new ArticleTable();

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getTitle() != null){
                        articleTable.title = homeParser.getLeadsBlogNews().get(leadCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getSummary() != null){
                        articleTable.summary = homeParser.getLeadsBlogNews().get(leadCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // The inner loop writes one ContentTable row per block. A null content list
                    // throws and rolls back every lead entry.
                    for(int leadContentCounter = 0; leadContentCounter < homeParser.getLeadsBlogNews().get(leadCounter).getContent().size(); leadContentCounter++){

                        ContentTable contentTable = new ContentTable();
                        contentTable.articleId = homeParser.getLeadsBlogNews().get(leadCounter).getArticle_id();
                        contentTable.order = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getOrder();
                        contentTable.text = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getText();
                        contentTable.video = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getVideo();
                        contentTable.videoThumb = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getVideoThumb();
                        contentTable.photo = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getPhoto();
                        contentTable.type = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getType();
                        contentTable.url = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getUrl();
                        contentTable.itemId = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getItemId();
                        contentTable.localCategory = category;
                        contentTable.save();
                    }

                    articleTable.commentsTotal = homeParser.getLeadsBlogNews().get(leadCounter).getComments_total();
                    articleTable.dateTimestamp = homeParser.getLeadsBlogNews().get(leadCounter).getPublication_date();
                    // The server id is kept for the getCurrentBlogArticles lookup and matches the
                    // articleId of the blocks.
                    articleTable._id = homeParser.getLeadsBlogNews().get(leadCounter).getArticle_id();

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getRedirects() != null){
                        articleTable.redirectId = homeParser.getLeadsBlogNews().get(leadCounter).getRedirects().getId();
                        articleTable.redirectType = homeParser.getLeadsBlogNews().get(leadCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getAuthor() != null){
                        articleTable.author = homeParser.getLeadsBlogNews().get(leadCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_image() != null){
                        articleTable.authorImage = homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_image();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_twitter() != null){
                        articleTable.authorTwitter = homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_twitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getPublic_url() != null){
                        articleTable.url = homeParser.getLeadsBlogNews().get(leadCounter).getPublic_url();
                    } else {
                        articleTable.url = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getArticle_photo() != null){
                        articleTable.photo = homeParser.getLeadsBlogNews().get(leadCounter).getArticle_photo();
                    } else {
                        articleTable.photo = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = homeParser.getLeadsBlogNews().get(leadCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getCategory() != null){
                        articleTable.categoryId = homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getId();
                        articleTable.parentCategoryId = homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getParentId();
                        if(homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getName() != null){
                            articleTable.categoryName = homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }

                    // Rows are stored under the caller's category, not a fixed 2.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                // Commits only if every entry was saved. Otherwise tag 2 stays empty from the
                // pre-execute delete.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Passes category back, so the receiver knows which tag was just written.
            onHomeRefreshCallback.onBlogSuccessCallback(category);
        }
    }

    // Paging counterpart of HomeBlogArticlesAsyncTask. It appends getLeadsBlogNews() under
    // category without any delete.
    public static class HomeBlogAdditionalArticlesAsyncTask extends AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        int category;
        HomeParser homeParser;

        public HomeBlogAdditionalArticlesAsyncTask(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            super();
            this.category = category;
            this.homeParser = homeParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            // Nothing is cleared, so earlier lead-blog pages stay stored.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // One transaction per appended page.
            ActiveAndroid.beginTransaction();

            try {
                // The same parser list is read throughout. Reusing the previous page stores its
                // articles a second time.
                for (int leadCounter = 0; leadCounter < homeParser.getLeadsBlogNews().size(); leadCounter++) {
                    ArticleTable articleTable = new ArticleTable();

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getTitle() != null){
                        articleTable.title = homeParser.getLeadsBlogNews().get(leadCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getSummary() != null){
                        articleTable.summary = homeParser.getLeadsBlogNews().get(leadCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // Blocks of each appended entry are saved with its article id and the caller's
                    // category.
                    for(int leadContentCounter = 0; leadContentCounter < homeParser.getLeadsBlogNews().get(leadCounter).getContent().size(); leadContentCounter++){
                        ContentTable contentTable = new ContentTable();
                        contentTable.articleId = homeParser.getLeadsBlogNews().get(leadCounter).getArticle_id();
                        contentTable.order = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getOrder();
                        contentTable.text = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getText();
                        contentTable.video = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getVideo();
                        contentTable.videoThumb = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getVideoThumb();
                        contentTable.photo = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getPhoto();
                        contentTable.type = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getType();
                        contentTable.url = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getUrl();
                        contentTable.itemId = homeParser.getLeadsBlogNews().get(leadCounter).getContent().get(leadContentCounter).getItemId();
                        contentTable.localCategory = category;
                        contentTable.save();
                    }

                    articleTable.commentsTotal = homeParser.getLeadsBlogNews().get(leadCounter).getComments_total();
                    articleTable.dateTimestamp = homeParser.getLeadsBlogNews().get(leadCounter).getPublication_date();
                    articleTable._id = homeParser.getLeadsBlogNews().get(leadCounter).getArticle_id();

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getRedirects() != null){
                        articleTable.redirectId = homeParser.getLeadsBlogNews().get(leadCounter).getRedirects().getId();
                        articleTable.redirectType = homeParser.getLeadsBlogNews().get(leadCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getAuthor() != null){
                        articleTable.author = homeParser.getLeadsBlogNews().get(leadCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_image() != null){
                        articleTable.authorImage = homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_image();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_twitter() != null){
                        articleTable.authorTwitter = homeParser.getLeadsBlogNews().get(leadCounter).getAuthor_twitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getPublic_url() != null){
                        articleTable.url = homeParser.getLeadsBlogNews().get(leadCounter).getPublic_url();
                    } else {
                        articleTable.url = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getArticle_photo() != null){
                        articleTable.photo = homeParser.getLeadsBlogNews().get(leadCounter).getArticle_photo();
                    } else {
                        articleTable.photo = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = homeParser.getLeadsBlogNews().get(leadCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    if(homeParser.getLeadsBlogNews().get(leadCounter).getCategory() != null){
                        articleTable.categoryId = homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getId();
                        articleTable.parentCategoryId = homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getParentId();
                        if(homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getName() != null){
                            articleTable.categoryName = homeParser.getLeadsBlogNews().get(leadCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }

                    // Appended rows share the tag of earlier pages only when the same category is
                    // passed.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                // Commits this page on top of what is already cached.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Takes no argument, unlike onBlogSuccessCallback. The receiver has to know which tag
            // was paged.
            onHomeRefreshCallback.onBlogPagingSuccessCallback();
        }
    }

    // One refresh task shared by several tags. The switch in onPreExecute chooses what to clear
    // from category, and the insert writes every getNews() row under category.
    public static class HomeArticlesAsyncTask extends AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        int category;
        HomeParser homeParser;

        public HomeArticlesAsyncTask(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            super();
            this.category = category;
            this.homeParser = homeParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The switch maps category to the tag it clears. Categories 5, 0, 1, 8 and 10 each
            // clear their own tag, and every other value falls to default and clears 9. Example:
            // category 9 clears 9 and refills 9. Category 2 also clears 9, but writes its rows
            // under 2 next to the old tag 2 rows.
            switch (category) {
                case 5:
                    // Both tables are cleared in each case, so blocks never outlive their articles
                    // under the cleared tag.
                    deleteSearchArticles();
                    ContentTable.deleteSearchArticles();
                    break;

                case 0:
                    deleteLeadsArticles();
                    ContentTable.deleteLeadsArticles();
                    break;

                case 1:
                    deleteArticles();
                    ContentTable.deleteArticles();
                    break;

                case 8:
                    deleteCompetitionsArticles();
                    ContentTable.deleteCompetitionsArticles();
                    break;

                case 10:
                    deleteFavoritesArticles();
                    ContentTable.deleteFavoritesArticles();
                    break;

                // The default branch also catches tags that have their own delete methods
                // elsewhere, such as 2, 3, 4 and 11. Those rows are not removed by this task.
                default:
                    deleteTeamsArticles();
                    ContentTable.deleteTeamsArticles();
                    break;
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The whole list is written in one transaction. The delete in onPreExecute has already
            // committed on its own.
            ActiveAndroid.beginTransaction();
            try {
                // getNews() entries use the camelCase getters (getArticleId, getCommentsTotal,
                // getPublicationDate, getAuthorImage).
                for (int articleCounter = 0; articleCounter < homeParser.getNews().size(); articleCounter++) {
                    ArticleTable articleTable = new ArticleTable();
                    if(homeParser.getNews().get(articleCounter).getTitle() != null){
                        articleTable.title = homeParser.getNews().get(articleCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getSummary() != null){
                        articleTable.summary = homeParser.getNews().get(articleCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // Each block of the article becomes a ContentTable row. A null getContent()
                    // throws and rolls back the whole list.
                    for(int y = 0; y < homeParser.getNews().get(articleCounter).getContent().size(); y++){

                        ContentTable contentTable = new ContentTable();
                        // articleId here and _id below both come from getArticleId(), which links
                        // the blocks to their article.
                        contentTable.articleId = homeParser.getNews().get(articleCounter).getArticleId();
                        contentTable.order = homeParser.getNews().get(articleCounter).getContent().get(y).getOrder();
                        contentTable.text = homeParser.getNews().get(articleCounter).getContent().get(y).getText();
                        contentTable.video = homeParser.getNews().get(articleCounter).getContent().get(y).getVideo();
                        contentTable.videoThumb = homeParser.getNews().get(articleCounter).getContent().get(y).getVideoThumb();
                        contentTable.photo = homeParser.getNews().get(articleCounter).getContent().get(y).getPhoto();
                        contentTable.type = homeParser.getNews().get(articleCounter).getContent().get(y).getType();
                        contentTable.url = homeParser.getNews().get(articleCounter).getContent().get(y).getUrl();
                        contentTable.itemId = homeParser.getNews().get(articleCounter).getContent().get(y).getItemId();
                        contentTable.localCategory = category;
                        contentTable.save();
                    }

                    // A missing redirects object gives 0 and 0.
                    if(homeParser.getNews().get(articleCounter).getRedirects() != null){
                        articleTable.redirectId = homeParser.getNews().get(articleCounter).getRedirects().getId();
                        articleTable.redirectType = homeParser.getNews().get(articleCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    articleTable.commentsTotal = homeParser.getNews().get(articleCounter).getCommentsTotal();
                    articleTable.dateTimestamp = homeParser.getNews().get(articleCounter).getPublicationDate();
                    articleTable._id = homeParser.getNews().get(articleCounter).getArticleId();

                    if(homeParser.getNews().get(articleCounter).getAuthor() != null){
                        articleTable.author = homeParser.getNews().get(articleCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getAuthorImage() != null){
                        articleTable.authorImage = homeParser.getNews().get(articleCounter).getAuthorImage();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getAuthorTwitter() != null){
                        articleTable.authorTwitter = homeParser.getNews().get(articleCounter).getAuthorTwitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getPublicUrl() != null){
                        articleTable.url = homeParser.getNews().get(articleCounter).getPublicUrl();
                    } else {
                        articleTable.url = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getArticlePhoto() != null){
                        articleTable.photo = homeParser.getNews().get(articleCounter).getArticlePhoto();
                    } else {
                        articleTable.photo = "";
                    }

                    // The video rule is the same as in the blog tasks: the presence of the object
                    // sets isVideo, and the URL is copied unchecked.
                    if(homeParser.getNews().get(articleCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = homeParser.getNews().get(articleCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getCategory() != null){
                        articleTable.categoryId = homeParser.getNews().get(articleCounter).getCategory().getId();
                        articleTable.parentCategoryId = homeParser.getNews().get(articleCounter).getCategory().getParentId();
                        if(homeParser.getNews().get(articleCounter).getCategory().getName() != null){
                            articleTable.categoryName = homeParser.getNews().get(articleCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }

                    // Every row carries category, so the getter to read them back is the one
                    // filtering on that tag; for 8 that is getArticlesCompetitions.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                // Commits only after every row and block has been saved.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Passes category back, so the receiver can tell which tag to reload.
            onHomeRefreshCallback.onArticlesSuccessCallback(category);
        }
    }

    // Refresh task for getTopNews(). It has no category field: the delete, every block and every
    // article row all use tag 11, so they always match deleteTopArticles and getTopArticles.
    public static class HomeTopArticlesAsyncTask extends AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        HomeParser homeParser;

        public HomeTopArticlesAsyncTask(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback) {
            super();
            this.homeParser = homeParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both tables lose their tag 11 rows on the UI thread before the worker starts.
            deleteTopArticles();
            ContentTable.deleteTopArticles();
        }

        @Override
        protected String doInBackground(String... params) {
            // One transaction for the whole top list.
            ActiveAndroid.beginTransaction();
            try {
                // An empty getTopNews() list leaves tag 11 empty and still fires
                // onTopArticlesSuccessCallback.
                for (int articleCounter = 0; articleCounter < homeParser.getTopNews().size(); articleCounter++) {
                    ArticleTable articleTable = new ArticleTable();
                    if(homeParser.getTopNews().get(articleCounter).getTitle() != null){
                        articleTable.title = homeParser.getTopNews().get(articleCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if(homeParser.getTopNews().get(articleCounter).getSummary() != null){
                        articleTable.summary = homeParser.getTopNews().get(articleCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // Blocks use the camelCase getArticleId(), the same value that becomes _id
                    // below.
                    for(int y = 0; y < homeParser.getTopNews().get(articleCounter).getContent().size(); y++){
                        ContentTable contentTable = new ContentTable();
                        contentTable.articleId = homeParser.getTopNews().get(articleCounter).getArticleId();
                        contentTable.order = homeParser.getTopNews().get(articleCounter).getContent().get(y).getOrder();
                        contentTable.text = homeParser.getTopNews().get(articleCounter).getContent().get(y).getText();
                        contentTable.video = homeParser.getTopNews().get(articleCounter).getContent().get(y).getVideo();
                        contentTable.videoThumb = homeParser.getTopNews().get(articleCounter).getContent().get(y).getVideoThumb();
                        contentTable.photo = homeParser.getTopNews().get(articleCounter).getContent().get(y).getPhoto();
                        contentTable.type = homeParser.getTopNews().get(articleCounter).getContent().get(y).getType();
                        contentTable.url = homeParser.getTopNews().get(articleCounter).getContent().get(y).getUrl();
                        contentTable.itemId = homeParser.getTopNews().get(articleCounter).getContent().get(y).getItemId();
                        // The tag is hard-coded to 11 rather than taken from a field, matching the
                        // delete in onPreExecute.
                        contentTable.localCategory = 11;
                        contentTable.save();
                    }
                    if(homeParser.getTopNews().get(articleCounter).getRedirects() != null){
                        articleTable.redirectId = homeParser.getTopNews().get(articleCounter).getRedirects().getId();
                        articleTable.redirectType = homeParser.getTopNews().get(articleCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    articleTable.commentsTotal = homeParser.getTopNews().get(articleCounter).getCommentsTotal();
                    articleTable.dateTimestamp = homeParser.getTopNews().get(articleCounter).getPublicationDate();
                    articleTable._id = homeParser.getTopNews().get(articleCounter).getArticleId();

                    if(homeParser.getTopNews().get(articleCounter).getAuthor() != null){
                        articleTable.author = homeParser.getTopNews().get(articleCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(homeParser.getTopNews().get(articleCounter).getAuthorImage() != null){
                        articleTable.authorImage = homeParser.getTopNews().get(articleCounter).getAuthorImage();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(homeParser.getTopNews().get(articleCounter).getAuthorTwitter() != null){
                        articleTable.authorTwitter = homeParser.getTopNews().get(articleCounter).getAuthorTwitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(homeParser.getTopNews().get(articleCounter).getPublicUrl() != null){
                        articleTable.url = homeParser.getTopNews().get(articleCounter).getPublicUrl();
                    } else {
                        articleTable.url = "";
                    }

                    if(homeParser.getTopNews().get(articleCounter).getArticlePhoto() != null){
                        articleTable.photo = homeParser.getTopNews().get(articleCounter).getArticlePhoto();
                    } else {
                        articleTable.photo = "";
                    }

                    if(homeParser.getTopNews().get(articleCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = homeParser.getTopNews().get(articleCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    if(homeParser.getTopNews().get(articleCounter).getCategory() != null){
                        articleTable.categoryId = homeParser.getTopNews().get(articleCounter).getCategory().getId();
                        articleTable.parentCategoryId = homeParser.getTopNews().get(articleCounter).getCategory().getParentId();
                        if(homeParser.getTopNews().get(articleCounter).getCategory().getName() != null){
                            articleTable.categoryName = homeParser.getTopNews().get(articleCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.categoryId = 0;
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryName = "";
                    }
                    // The article rows use the same fixed tag 11 as their blocks.
                    articleTable.localCategory = 11;
                    articleTable.save();
                }
                // Commits only when every top article and block was saved.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Takes no tag argument, because this task only ever writes tag 11.
            onHomeRefreshCallback.onTopArticlesSuccessCallback();
        }
    }

    // Paging counterpart of HomeArticlesAsyncTask. It copies getNews() under category the same
    // way, but with no switch and no delete, so new rows join whatever that tag already holds.
    public static class HomeAdditionalArticlesAsyncTask extends AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        int category;
        HomeParser homeParser;

        public HomeAdditionalArticlesAsyncTask(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            super();
            this.category = category;
            this.homeParser = homeParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            // Nothing is cleared. Unlike the refresh task, category does not pick a delete here.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Each page is committed on its own transaction. A failed page leaves the earlier
            // pages intact.
            ActiveAndroid.beginTransaction();
            try {
                // The loop re-reads getNews(), which must hold the next page. Otherwise every
                // article gains a duplicate row under the tag.
                for (int articleCounter = 0; articleCounter < homeParser.getNews().size(); articleCounter++) {
                    ArticleTable articleTable = new ArticleTable();
                    if(homeParser.getNews().get(articleCounter).getTitle() != null){
                        articleTable.title = homeParser.getNews().get(articleCounter).getTitle();
                    } else {
                        articleTable.title = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getSummary() != null){
                        articleTable.summary = homeParser.getNews().get(articleCounter).getSummary();
                    } else {
                        articleTable.summary = "";
                    }

                    // Blocks of each appended article are saved under category with the article's
                    // getArticleId().
                    for(int y = 0; y < homeParser.getNews().get(articleCounter).getContent().size(); y++){
                        ContentTable contentTable = new ContentTable();
                        contentTable.articleId = homeParser.getNews().get(articleCounter).getArticleId();
                        contentTable.order = homeParser.getNews().get(articleCounter).getContent().get(y).getOrder();
                        contentTable.text = homeParser.getNews().get(articleCounter).getContent().get(y).getText();
                        contentTable.video = homeParser.getNews().get(articleCounter).getContent().get(y).getVideo();
                        contentTable.videoThumb = homeParser.getNews().get(articleCounter).getContent().get(y).getVideoThumb();
                        contentTable.photo = homeParser.getNews().get(articleCounter).getContent().get(y).getPhoto();
                        contentTable.type = homeParser.getNews().get(articleCounter).getContent().get(y).getType();
                        contentTable.url = homeParser.getNews().get(articleCounter).getContent().get(y).getUrl();
                        contentTable.itemId = homeParser.getNews().get(articleCounter).getContent().get(y).getItemId();
                        contentTable.localCategory = category;
                        contentTable.save();
                    }
                    // Redirect values default to 0 when the entry has none.
                    if(homeParser.getNews().get(articleCounter).getRedirects() != null){
                        articleTable.redirectId = homeParser.getNews().get(articleCounter).getRedirects().getId();
                        articleTable.redirectType = homeParser.getNews().get(articleCounter).getRedirects().getType();
                    } else {
                        articleTable.redirectId = 0;
                        articleTable.redirectType = 0;
                    }

                    articleTable.commentsTotal = homeParser.getNews().get(articleCounter).getCommentsTotal();
                    articleTable.dateTimestamp = homeParser.getNews().get(articleCounter).getPublicationDate();
                    articleTable._id = homeParser.getNews().get(articleCounter).getArticleId();

                    if(homeParser.getNews().get(articleCounter).getAuthor() != null){
                        articleTable.author = homeParser.getNews().get(articleCounter).getAuthor();
                    } else {
                        articleTable.author = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getAuthorImage() != null){
                        articleTable.authorImage = homeParser.getNews().get(articleCounter).getAuthorImage();
                    } else {
                        articleTable.authorImage = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getAuthorTwitter() != null){
                        articleTable.authorTwitter = homeParser.getNews().get(articleCounter).getAuthorTwitter();
                    } else {
                        articleTable.authorTwitter = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getPublicUrl() != null){
                        articleTable.url = homeParser.getNews().get(articleCounter).getPublicUrl();
                    } else {
                        articleTable.url = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getArticlePhoto() != null){
                        articleTable.photo = homeParser.getNews().get(articleCounter).getArticlePhoto();
                    } else {
                        articleTable.photo = "";
                    }

                    if(homeParser.getNews().get(articleCounter).getVideo() != null){
                        articleTable.isVideo = true;
                        articleTable.videoUrl = homeParser.getNews().get(articleCounter).getVideo().getArticle_video();
                    } else {
                        articleTable.isVideo = false;
                        articleTable.videoUrl = "";
                    }

                    // The category fallback matches the other tasks. The two ids are zeroed in
                    // reverse order here, which makes no difference.
                    if(homeParser.getNews().get(articleCounter).getCategory() != null){
                        articleTable.categoryId = homeParser.getNews().get(articleCounter).getCategory().getId();
                        articleTable.parentCategoryId = homeParser.getNews().get(articleCounter).getCategory().getParentId();
                        if(homeParser.getNews().get(articleCounter).getCategory().getName() != null){
                            articleTable.categoryName = homeParser.getNews().get(articleCounter).getCategory().getName();
                        } else {
                            articleTable.categoryName = "";
                        }
                    } else {
                        articleTable.parentCategoryId = 0;
                        articleTable.categoryId = 0;
                        articleTable.categoryName = "";
                    }

                    // Rows join the tag named by category, the same tag the matching refresh
                    // cleared and filled.
                    articleTable.localCategory = category;
                    articleTable.save();
                }
                // Commits the appended page only if every save succeeded.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Takes no category, so the receiver has to know which tag was paged.
            onHomeRefreshCallback.onArticlesPagingSuccessCallback();
        }
    }
}
