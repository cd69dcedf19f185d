/*
 * Caches web TV videos locally, with each row tagged by the category it was fetched for.
 * syncWebTvShow replaces a category: its task deletes that category's rows on the UI thread and
 * then inserts the parsed items. syncWebTvPagingShow appends a further page without deleting
 * anything. Both tasks copy each parsed media item in one background transaction, turn null
 * strings into empty ones, and then call a separate success method on the callback. Reads filter
 * by category: getLeads uses category 0, and getSubCategoryShows filters by show id and category
 * together.
 */
package nova.sports.database.web_tv;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.web_tv.OnWebTvShowCallback;
import nova.sports.network.parser.web_tv.shows.show.WebTvShowVideoParser;

public class WebShowTable extends Model {

    @Column(name = Columns.VIDEO_ID)
    public long vidID;

    @Column(name = Columns.SHOW_ID)
    public long showID;

    @Column(name = Columns.DATE_CREATED)
    public long dateCreated;

    @Column(name = Columns.MEDIA_TITLE)
    public String mediaTitle;

    @Column(name = Columns.SHOW_TITLE)
    public String showTitle;

    @Column(name = Columns.PICTURE)
    public String picture;

    @Column(name = Columns.VIDEO)
    public String video;

    /**
     * Partition key used by deleteWebTVShow, getLeads and getSubCategoryShows; it is set from the
     * categoryType passed to the sync methods.
     */
    @Column(name = Columns.LOCAL_CATEGORY)
    public int localCategory;


    /**
     * Database table columns mapping
     */
    class Columns {
        static final String VIDEO_ID = "vidID";
        static final String SHOW_ID = "showID";
        static final String MEDIA_TITLE = "mediaTitle";
        static final String SHOW_TITLE = "showTitle";
        static final String DATE_CREATED = "dateCreated";
        static final String PICTURE = "picture";
        static final String VIDEO = "video";
        static final String LOCAL_CATEGORY = "localCategory";

    }


    /**
     * Full refresh of one category: old rows of that category are removed before the new items are
     * written.
     */
    public static void syncWebTvShow(WebTvShowVideoParser webTvShowVideoParser, OnWebTvShowCallback onWebTvShowCallback, int categoryType) {
        new WebTVShowAsyncTask(webTvShowVideoParser, onWebTvShowCallback, categoryType).execute("");
    }

    public static void syncWebTvPagingShow(WebTvShowVideoParser webTvShowVideoParser, OnWebTvShowCallback onWebTvShowCallback, int categoryType) {
        // Appends a page. Rows from earlier pages stay, and nothing in this class skips a video
        // that was already stored.
        new WebTVShowPagingAsyncTask(webTvShowVideoParser, onWebTvShowCallback, categoryType).execute("");
    }


    public static void deleteWebTVShow(int categoryType) {
        // Only rows of the given category are removed. For example, categoryType 2 binds "2" and
        // leaves rows of every other category in place.
        new Delete().from(WebShowTable.class).where(Columns.LOCAL_CATEGORY + " = ?", String.valueOf(categoryType)).execute();
    }


    public static class WebTVShowAsyncTask extends AsyncTask<String, String, String> {

        WebTvShowVideoParser webTvShowVideoParser;
        OnWebTvShowCallback onWebTvShowCallback;
        int categoryType;

        public WebTVShowAsyncTask(WebTvShowVideoParser webTvShowVideoParser, OnWebTvShowCallback onWebTvShowCallback, int categoryType) {
            this.onWebTvShowCallback = onWebTvShowCallback;
            this.webTvShowVideoParser = webTvShowVideoParser;
            this.categoryType = categoryType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The delete runs before doInBackground, so the category stays empty until the insert
            // transaction commits.
            deleteWebTVShow(categoryType);
        }

        @Override
        protected String doInBackground(String... params) {

            // All inserts of a sync share one transaction; an exception leaves
            // setTransactionSuccessful unreached and endTransaction rolls the batch back.
            ActiveAndroid.beginTransaction();
            try {
                for (int i = 0; i < webTvShowVideoParser.getShowsMedia().size(); i++) {


                    WebShowTable webShowTable = new WebShowTable();

                    webShowTable.vidID = webTvShowVideoParser.getShowsMedia().get(i).getVidID();
                    webShowTable.showID = webTvShowVideoParser.getShowsMedia().get(i).getShowID();
                    webShowTable.dateCreated = webTvShowVideoParser.getShowsMedia().get(i).getDateCreated();
                    // Tags the row with the requested category rather than with anything from the
                    // parsed item.
                    webShowTable.localCategory = categoryType;

                    // Null strings from the parser are stored as "", so mediaTitle, showTitle,
                    // picture and video are never null in rows written here.
                    if (webTvShowVideoParser.getShowsMedia().get(i).getMediaTitle() != null) {
                        webShowTable.mediaTitle = webTvShowVideoParser.getShowsMedia().get(i).getMediaTitle();
                    } else {
                        webShowTable.mediaTitle = "";
                    }
                    if (webTvShowVideoParser.getShowsMedia().get(i).getShowTitle() != null) {
                        webShowTable.showTitle = webTvShowVideoParser.getShowsMedia().get(i).getShowTitle();
                    } else {
                        webShowTable.showTitle = "";
                    }

                    if (webTvShowVideoParser.getShowsMedia().get(i).getThumb() != null) {
                        webShowTable.picture = webTvShowVideoParser.getShowsMedia().get(i).getThumb();
                    } else {
                        webShowTable.picture = "";
                    }

                    if (webTvShowVideoParser.getShowsMedia().get(i).getFile() != null) {
                        webShowTable.video = webTvShowVideoParser.getShowsMedia().get(i).getFile();
                    } else {
                        webShowTable.video = "";
                    }

                    webShowTable.save();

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
            // Runs on the UI thread after the commit; it is not reached if doInBackground threw.
            onWebTvShowCallback.onWebTvShowVideoSuccessCallback();
        }
    }


    public static class WebTVShowPagingAsyncTask extends AsyncTask<String, String, String> {

        WebTvShowVideoParser webTvShowVideoParser;
        OnWebTvShowCallback onWebTvShowCallback;
        int categoryType;

        public WebTVShowPagingAsyncTask(WebTvShowVideoParser webTvShowVideoParser, OnWebTvShowCallback onWebTvShowCallback, int categoryType) {
            this.onWebTvShowCallback = onWebTvShowCallback;
            this.webTvShowVideoParser = webTvShowVideoParser;
            this.categoryType = categoryType;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            ActiveAndroid.beginTransaction();
            try {
                // Same copy rules as the full sync: one row per parsed item, tagged with
                // categoryType, with null strings stored as "".
                for (int i = 0; i < webTvShowVideoParser.getShowsMedia().size(); i++) {


                    WebShowTable webShowTable = new WebShowTable();

                    webShowTable.vidID = webTvShowVideoParser.getShowsMedia().get(i).getVidID();
                    webShowTable.showID = webTvShowVideoParser.getShowsMedia().get(i).getShowID();
                    webShowTable.dateCreated = webTvShowVideoParser.getShowsMedia().get(i).getDateCreated();
                    webShowTable.localCategory = categoryType;

                    if (webTvShowVideoParser.getShowsMedia().get(i).getMediaTitle() != null) {
                        webShowTable.mediaTitle = webTvShowVideoParser.getShowsMedia().get(i).getMediaTitle();
                    } else {
                        webShowTable.mediaTitle = "";
                    }
                    if (webTvShowVideoParser.getShowsMedia().get(i).getShowTitle() != null) {
                        webShowTable.showTitle = webTvShowVideoParser.getShowsMedia().get(i).getShowTitle();
                    } else {
                        webShowTable.showTitle = "";
                    }

                    if (webTvShowVideoParser.getShowsMedia().get(i).getThumb() != null) {
                        webShowTable.picture = webTvShowVideoParser.getShowsMedia().get(i).getThumb();
                    } else {
                        webShowTable.picture = "";
                    }

                    if (webTvShowVideoParser.getShowsMedia().get(i).getFile() != null) {
                        webShowTable.video = webTvShowVideoParser.getShowsMedia().get(i).getFile();
                    } else {
                        webShowTable.video = "";
                    }

                    webShowTable.save();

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
            // A separate callback method lets the caller tell an appended page apart from a full
            // refresh.
            onWebTvShowCallback.onWebTvShowVideoPagingSuccessCallback();
        }
    }


    public static List<WebShowTable> getLeads() {

        // Leads are the rows stored with categoryType 0; rows of other categories never appear
        // here.
        return new Select().from(WebShowTable.class).where(Columns.LOCAL_CATEGORY + " = ?", String.valueOf(0)).execute();
    }


    /**
     *
     * @param showID
     * @param localCategoryType
     * @return returns the videos of the given show stored under the given local category.
     */
    public static List<WebShowTable> getSubCategoryShows(String showID,int localCategoryType) {
        // Both values are bound as strings; for example, showID "15" with category 1 returns only
        // the videos of show 15 cached under category 1.
        return new Select().from(WebShowTable.class).where(Columns.SHOW_ID + " = ? AND " + Columns.LOCAL_CATEGORY + " = ?", showID, String.valueOf(localCategoryType)).execute();
    }
}
