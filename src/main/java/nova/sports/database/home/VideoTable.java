/*
 * Keeps lists of videos in one SQLite table through ActiveAndroid, where the isLead column divides
 * the rows into numbered slices (0, 1 and 5 to 10), and each slice has its own getter. Every sync
 * method starts an AsyncTask, and that task's category becomes the isLead of each row it writes.
 * The replacing tasks delete their slice in onPreExecute, copy a parser list into new rows inside
 * one transaction in doInBackground, and then call onVideoSuccessCallback. The additional tasks
 * skip the delete and call onVideoPagingSuccessCallback, so their rows are added after what the
 * slice already holds.
 */
package nova.sports.database.home;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.home.OnHomeRefreshCallback;
import nova.sports.network.parser.home.HomeParser;
import nova.sports.network.parser.web_tv.demand.WebTvOnDemandParser;

/**
 * One row per stored video; save() and the row id come from ActiveAndroid's Model, and every query
 * below filters on isLead.
 */
public class VideoTable extends Model {

    @Column(name = "videoTitle")
    public String videoTitle;

    @Column(name = "videoStream")
    public String videoStream;

    /**
     * Filled from getVideo_category() by the home tasks and from getArtCatName() by the on-demand
     * tasks, with "" when null.
     */
    @Column(name = "videoCategory")
    public String videoCategory;

    /**
     * The home tasks always write "", and the on-demand tasks copy getAdmanUrl() as the parser
     * returns it.
     */
    @Column(name = "admanUrl")
    public String admanUrl;

    /**
     * The on-demand tasks store getDateCreated() here, so for their rows this holds a creation
     * time rather than a modification time.
     */
    @Column(name = "videoDateModified")
    public long videoDateModified;

    /**
     * Always 0 for rows written by the on-demand tasks.
     */
    @Column(name = "videoCommentsTotal")
    public long videoCommentsTotal;

    @Column(name = "videoThumbnail")
    public String videoThumbnail;

    /**
     * Slice key: a row belongs to the list whose getter selects its value, for example 6 for
     * getArticlesOnDemandFamousVideo. Despite its name, it is not a yes/no flag.
     */
    @Column(name = "isLead")
    public int isLead;

    /**
     * Set to 0 by the home tasks; the on-demand tasks never assign it, so a new row keeps Java's
     * default of 0.
     */
    @Column(name = "artCatId")
    public long artCatId;

    /**
     * dataSource becomes the task's category, which becomes the isLead of every row written, so it
     * also decides which slice is cleared first. Like any AsyncTask, this must be started from the
     * main thread; the "" argument to execute is never read.
     */
    public static void syncHomeVideo(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int dataSource) {
        new HomeVideoAsyncTask(homeParser, onHomeRefreshCallback, dataSource).execute("");
    }

    /**
     * Same copy as syncHomeVideo, but nothing is deleted first, so each call adds a page to the
     * slice. For example, 20 rows from syncHomeVideo with 0 plus 20 from this call with 0 give
     * getHomeVideo 40 rows.
     */
    public static void syncHomeAdditionalVideo(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int dataSource) {
        new HomeAdditionalVideoAsyncTask(homeParser, onHomeRefreshCallback, dataSource).execute("");
    }

    /** Only the famous list of the parser is read. */
    public static void syncDemandFamousVideo(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int dataSource) {
        new WebTvOnDemandFamousVideoAsyncTask(webTvOnDemandParser, onHomeRefreshCallback, dataSource).execute("");
    }

    /**
     * Reads only getOnDemandLatest(); the rows clear and land in slice 7 only when dataSource is
     * 7, because the task's delete treats any value other than 6 as 7.
     */
    public static void syncDemandLatestVideo(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int dataSource) {
        new WebTvOnDemandLatestVideoAsyncTask(webTvOnDemandParser, onHomeRefreshCallback, dataSource).execute("");
    }

    /**
     * Appends the famous list to the dataSource slice without deleting anything, and reports
     * through the paging callback.
     */
    public static void syncDemandAdditionalFamousVideo(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int dataSource) {
        new WebTvAdditionalOnDemandFamousVideoAsyncTask(webTvOnDemandParser, onHomeRefreshCallback, dataSource).execute("");
    }

    /**
     * Appends the latest list to the dataSource slice without deleting anything, and reports
     * through the paging callback.
     */
    public static void syncDemandAdditionalLatestVideo(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int dataSource) {
        new WebTvAdditionalOnDemandLatestVideoAsyncTask(webTvOnDemandParser, onHomeRefreshCallback, dataSource).execute("");
    }

    /**
     * The delete methods run synchronously on the caller's thread; the tasks call them from
     * onPreExecute, so they finish before any new row is saved.
     */
    public static void deleteHomeVideo() {
        new Delete().from(VideoTable.class).where("isLead = ?", 0).execute();
    }

    public static void deleteWebTvOnDemandFamousArticleVideo() {
        new Delete().from(VideoTable.class).where("isLead = ?", 6).execute();
    }

    public static void deleteWebTvOnDemandLatestArticleVideo() {
        new Delete().from(VideoTable.class).where("isLead = ?", 7).execute();
    }

    public static void deleteArticleVideo() {
        new Delete().from(VideoTable.class).where("isLead = ?", 1).execute();
    }

    public static void deleteCompetitionsArticleVideo() {
        new Delete().from(VideoTable.class).where("isLead = ?", 8).execute();
    }

    public static void deleteTeamsArticleVideo() {
        new Delete().from(VideoTable.class).where("isLead = ?", 9).execute();
    }

    /**
     * The search's videos: HomeVideoAsyncTask stores them under isLead = 5 (and the favourites' under 10).
     */
    public static List<VideoTable> getSearchVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 5).execute();
    }

    /**
     * No ORDER BY is applied, so callers get the rows in whatever order SQLite returns them, not
     * necessarily the parser's order.
     */
    public static List<VideoTable> getHomeVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 0).execute();
    }

    public static List<VideoTable> getArticleVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 1).execute();
    }

    public static List<VideoTable> getArticleCompetitionsVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 8).execute();
    }

    public static List<VideoTable> getArticleTeamsVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 9).execute();
    }

    public static List<VideoTable> getArticleFavoriteVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 10).execute();
    }

    /**
     * Slice 6, filled by WebTvOnDemandFamousVideoAsyncTask when its category is 6.
     */
    public static List<VideoTable> getArticlesOnDemandFamousVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 6).execute();
    }

    /**
     * Slice 7, filled by the latest on-demand task when its category is 7.
     */
    public static List<VideoTable> getArticlesOnDemandLatestVideo() {
        return new Select().from(VideoTable.class).where("isLead = ?", 7).execute();
    }

    /**
     * Replaces one slice with the current contents of homeParser.getVideo(). The delete runs
     * before the background transaction and outside it, so if the copy fails the slice is left
     * empty rather than restored.
     */
    public static class HomeVideoAsyncTask extends android.os.AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        HomeParser homeParser;
        /**
         * Used three times: to pick the slice to clear, as every row's isLead, and as the value
         * passed back to the callback.
         */
        int category;

        public HomeVideoAsyncTask(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            this.category = category;
            this.homeParser = homeParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            // Traced: category 9 calls deleteTeamsArticleVideo; category 5 matches none of the
            // named values and reaches the generic delete with isLead = 5.
            super.onPreExecute();
            // Each slice clears its own earlier rows before its new rows are saved under it.
            if (category == 0) VideoTable.deleteHomeVideo();
            else if (category == 1) VideoTable.deleteArticleVideo();
            else if (category == 8) VideoTable.deleteCompetitionsArticleVideo();
            else if (category == 9) VideoTable.deleteTeamsArticleVideo();
            else new Delete().from(VideoTable.class).where("isLead = ?", category).execute();
        }

        @Override
        protected String doInBackground(String... params) {
            // All saves share one transaction, so the rows become visible together. If any
            // iteration throws, endTransaction runs without the success mark, none of the rows are
            // kept, and onPostExecute is never reached.
            ActiveAndroid.beginTransaction();
            try {
                // getVideo() is called again for the bound and for each field read, so the loop
                // stops at whatever size the list reports at that moment.
                for (int x = 0; x < homeParser.getVideo().size(); x++) {
                    VideoTable video = new VideoTable();
                    // Null text fields are stored as "", so readers of these columns never get
                    // null from home rows.
                    if (homeParser.getVideo().get(x).getVideoTitle() != null) video.videoTitle = homeParser.getVideo().get(x).getVideoTitle();
                    else video.videoTitle = "";
                    if (homeParser.getVideo().get(x).getVideoStream() != null) video.videoStream = homeParser.getVideo().get(x).getVideoStream();
                    else video.videoStream = "";
                    if (homeParser.getVideo().get(x).getVideoThumbnail() != null) video.videoThumbnail = homeParser.getVideo().get(x).getVideoThumbnail();
                    else video.videoThumbnail = "";
                    if (homeParser.getVideo().get(x).getVideo_category() != null) video.videoCategory = homeParser.getVideo().get(x).getVideo_category();
                    else video.videoCategory = "";
                    video.videoDateModified = homeParser.getVideo().get(x).getVideoDateModified();
                    video.videoCommentsTotal = homeParser.getVideo().get(x).getVideoCommentsTotal();
                    // Tagging each row with category is what makes the matching getter, for
                    // example getHomeVideo for 0, return it.
                    video.isLead = category;
                    video.artCatId = 0;
                    video.admanUrl = "";
                    // Inside the open transaction, each save only stages its row until
                    // endTransaction commits.
                    video.save();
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
            // onPostExecute runs on the main thread after the commit, so the callback can read the
            // slice straight away.
            onHomeRefreshCallback.onVideoSuccessCallback(category);
        }
    }
    /**
     * Copies exactly like HomeVideoAsyncTask, but has no delete step, so repeated runs with the
     * same category add more rows, including duplicates if the same page is saved twice.
     */
    public static class HomeAdditionalVideoAsyncTask extends android.os.AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        HomeParser homeParser;
        int category;

        public HomeAdditionalVideoAsyncTask(HomeParser homeParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            this.category = category;
            this.homeParser = homeParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The transaction works as in HomeVideoAsyncTask: if any row fails, none of this page is
         * kept, while earlier pages stay.
         */
        @Override
        protected String doInBackground(String... params) {
            ActiveAndroid.beginTransaction();
            try {
                for (int x = 0; x < homeParser.getVideo().size(); x++) {
                    VideoTable video = new VideoTable();
                    if (homeParser.getVideo().get(x).getVideoTitle() != null) video.videoTitle = homeParser.getVideo().get(x).getVideoTitle();
                    else video.videoTitle = "";
                    if (homeParser.getVideo().get(x).getVideoStream() != null) video.videoStream = homeParser.getVideo().get(x).getVideoStream();
                    else video.videoStream = "";

                    if (homeParser.getVideo().get(x).getVideoThumbnail() != null) video.videoThumbnail = homeParser.getVideo().get(x).getVideoThumbnail();
                    else video.videoThumbnail = "";

                    if (homeParser.getVideo().get(x).getVideo_category() != null) video.videoCategory = homeParser.getVideo().get(x).getVideo_category();
                    else video.videoCategory = "";

                    video.admanUrl = "";

                    video.videoDateModified = homeParser.getVideo().get(x).getVideoDateModified();
                    video.videoCommentsTotal = homeParser.getVideo().get(x).getVideoCommentsTotal();
                    video.isLead = category;
                    video.artCatId = 0;
                    video.save();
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
            // Sends the paging callback instead of onVideoSuccessCallback, so the receiver can
            // tell an added page from a full reload.
            onHomeRefreshCallback.onVideoPagingSuccessCallback(category);
        }
    }

    /**
     * Replaces a slice with getOnDemandFamous(), mapping the parser's title, file, thumb and
     * category name onto the home-style columns.
     */
    public static class WebTvOnDemandFamousVideoAsyncTask extends android.os.AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        WebTvOnDemandParser webTvOnDemandParser;
        int category;

        public WebTvOnDemandFamousVideoAsyncTask(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            this.category = category;
            this.webTvOnDemandParser = webTvOnDemandParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only 6 clears the famous slice; every other category clears slice 7, even though the
            // rows are then saved under category itself.
            if (category == 6) VideoTable.deleteWebTvOnDemandFamousArticleVideo();
            else VideoTable.deleteWebTvOnDemandLatestArticleVideo();
        }

        @Override
        protected String doInBackground(String... params) {
            ActiveAndroid.beginTransaction();
            try {
                // As with the home tasks, the famous list is fetched again on each access, and its
                // size is checked before each iteration.
                for (int x = 0; x < webTvOnDemandParser.getOnDemandFamous().size(); x++) {
                    VideoTable video = new VideoTable();
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getTitle() != null)
                        video.videoTitle = webTvOnDemandParser.getOnDemandFamous().get(x).getTitle();
                    else video.videoTitle = "";
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getFile() != null)
                        video.videoStream = webTvOnDemandParser.getOnDemandFamous().get(x).getFile();
                    else video.videoStream = "";
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getThumb() != null)
                        video.videoThumbnail = webTvOnDemandParser.getOnDemandFamous().get(x).getThumb();
                    else video.videoThumbnail = "";
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getArtCatName() != null)
                        video.videoCategory = webTvOnDemandParser.getOnDemandFamous().get(x).getArtCatName();
                    else video.videoCategory = "";
                    video.admanUrl = webTvOnDemandParser.getOnDemandFamous().get(x).getAdmanUrl();
                    // getDateCreated() is stored in the modified-date column so the same readers
                    // can use these rows.
                    video.videoDateModified = webTvOnDemandParser.getOnDemandFamous().get(x).getDateCreated();
                    // The on-demand source supplies no comment count, so these rows always hold 0.
                    video.videoCommentsTotal = 0;
                    video.isLead = category;
                    video.save();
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
            // The category that was written is passed back, letting the receiver choose the
            // matching getter, such as 6 for getArticlesOnDemandFamousVideo.
            onHomeRefreshCallback.onVideoSuccessCallback(category);
        }
    }

    /**
     * Same copy as the famous task, but it reads getOnDemandLatest(); its delete step has the same
     * 6-or-else-7 choice.
     */
    public static class WebTvOnDemandLatestVideoAsyncTask extends android.os.AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        WebTvOnDemandParser webTvOnDemandParser;
        int category;

        public WebTvOnDemandLatestVideoAsyncTask(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            this.category = category;
            this.webTvOnDemandParser = webTvOnDemandParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (category == 6) VideoTable.deleteWebTvOnDemandFamousArticleVideo();
            else VideoTable.deleteWebTvOnDemandLatestArticleVideo();
        }

        @Override
        protected String doInBackground(String... params) {
            ActiveAndroid.beginTransaction();
            try {
                // Each row is tagged with category, so with category 7
                // getArticlesOnDemandLatestVideo returns exactly these rows after the commit.
                for (int x = 0; x < webTvOnDemandParser.getOnDemandLatest().size(); x++) {
                    VideoTable video = new VideoTable();
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getTitle() != null)
                        video.videoTitle = webTvOnDemandParser.getOnDemandLatest().get(x).getTitle();
                    else video.videoTitle = "";
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getFile() != null)
                        video.videoStream = webTvOnDemandParser.getOnDemandLatest().get(x).getFile();
                    else video.videoStream = "";
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getThumb() != null)
                        video.videoThumbnail = webTvOnDemandParser.getOnDemandLatest().get(x).getThumb();
                    else video.videoThumbnail = "";
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getArtCatName() != null)
                        video.videoCategory = webTvOnDemandParser.getOnDemandLatest().get(x).getArtCatName();
                    else video.videoCategory = "";
                    video.admanUrl = webTvOnDemandParser.getOnDemandLatest().get(x).getAdmanUrl();
                    video.videoDateModified = webTvOnDemandParser.getOnDemandLatest().get(x).getDateCreated();
                    video.videoCommentsTotal = 0;
                    video.isLead = category;
                    video.save();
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
            onHomeRefreshCallback.onVideoSuccessCallback(category);
        }
    }

    /**
     * Adds a further page of the famous list to the category slice without deleting anything; a
     * failure rolls back only this page.
     */
    public static class WebTvAdditionalOnDemandFamousVideoAsyncTask extends android.os.AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        WebTvOnDemandParser webTvOnDemandParser;
        int category;

        public WebTvAdditionalOnDemandFamousVideoAsyncTask(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            this.category = category;
            this.webTvOnDemandParser = webTvOnDemandParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ActiveAndroid.beginTransaction();
            try {
                // Field mapping matches WebTvOnDemandFamousVideoAsyncTask, including 0 comments
                // and getDateCreated() as the date.
                for (int x = 0; x < webTvOnDemandParser.getOnDemandFamous().size(); x++) {
                    VideoTable video = new VideoTable();
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getTitle() != null)
                        video.videoTitle = webTvOnDemandParser.getOnDemandFamous().get(x).getTitle();
                    else video.videoTitle = "";
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getFile() != null)
                        video.videoStream = webTvOnDemandParser.getOnDemandFamous().get(x).getFile();
                    else video.videoStream = "";
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getThumb() != null)
                        video.videoThumbnail = webTvOnDemandParser.getOnDemandFamous().get(x).getThumb();
                    else video.videoThumbnail = "";
                    if (webTvOnDemandParser.getOnDemandFamous().get(x).getArtCatName() != null)
                        video.videoCategory = webTvOnDemandParser.getOnDemandFamous().get(x).getArtCatName();
                    else video.videoCategory = "";
                    video.admanUrl = webTvOnDemandParser.getOnDemandFamous().get(x).getAdmanUrl();
                    video.videoDateModified = webTvOnDemandParser.getOnDemandFamous().get(x).getDateCreated();
                    video.videoCommentsTotal = 0;
                    video.isLead = category;
                    video.save();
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
            // The paging callback tells the receiver that rows were added, not replaced.
            onHomeRefreshCallback.onVideoPagingSuccessCallback(category);
        }
    }

    /**
     * Adds a further page of the latest list to the category slice, again without deleting
     * anything first.
     */
    public static class WebTvAdditionalOnDemandLatestVideoAsyncTask extends android.os.AsyncTask<String, String, String> {
        OnHomeRefreshCallback onHomeRefreshCallback;
        WebTvOnDemandParser webTvOnDemandParser;
        int category;

        public WebTvAdditionalOnDemandLatestVideoAsyncTask(WebTvOnDemandParser webTvOnDemandParser, OnHomeRefreshCallback onHomeRefreshCallback, int category) {
            this.category = category;
            this.webTvOnDemandParser = webTvOnDemandParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ActiveAndroid.beginTransaction();
            try {
                // Field mapping matches WebTvOnDemandLatestVideoAsyncTask, and artCatId again
                // keeps its default of 0.
                for (int x = 0; x < webTvOnDemandParser.getOnDemandLatest().size(); x++) {
                    VideoTable video = new VideoTable();
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getTitle() != null)
                        video.videoTitle = webTvOnDemandParser.getOnDemandLatest().get(x).getTitle();
                    else video.videoTitle = "";
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getFile() != null)
                        video.videoStream = webTvOnDemandParser.getOnDemandLatest().get(x).getFile();
                    else video.videoStream = "";
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getThumb() != null)
                        video.videoThumbnail = webTvOnDemandParser.getOnDemandLatest().get(x).getThumb();
                    else video.videoThumbnail = "";
                    if (webTvOnDemandParser.getOnDemandLatest().get(x).getArtCatName() != null)
                        video.videoCategory = webTvOnDemandParser.getOnDemandLatest().get(x).getArtCatName();
                    else video.videoCategory = "";
                    video.admanUrl = webTvOnDemandParser.getOnDemandLatest().get(x).getAdmanUrl();
                    video.videoDateModified = webTvOnDemandParser.getOnDemandLatest().get(x).getDateCreated();
                    video.videoCommentsTotal = 0;
                    video.isLead = category;
                    video.save();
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
            // Sent on the main thread only after the page has been committed.
            onHomeRefreshCallback.onVideoPagingSuccessCallback(category);
        }
    }

}
