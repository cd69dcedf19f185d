/*
 * Caches newspaper entries per category in an ActiveAndroid table and reads them back.
 * syncNewsPaper starts a background task that works in three steps. Its onPreExecute first deletes
 * that category's rows on the calling thread. Its doInBackground then saves one row per parsed
 * newspaper inside one transaction. Its onPostExecute reports success to the callback. The lookups
 * bind the category as a string and return either rows sorted by title or a single row matched on
 * title.
 */
package nova.sports.database.newspaper;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.newspaper.OnNewspaperCallback;
import nova.sports.network.parser.newspaper.NewspaperParser;

public class NewspaperTable extends Model {

    @Column(name = "category")
    public int category;

    @Column(name = "title")
    public String title;

    @Column(name = "frontImage")
    public String frontImage;

    @Column(name = "backImage")
    public String backImage;

    @Column(name = "date")
    public long date;

    public static void syncNewsPaper(int category, NewspaperParser newspaperParser, OnNewspaperCallback onNewspaperCallback) {

        // The "" argument is never read by doInBackground; it only fills execute's varargs.
        new NewspaperAsyncTask(category, newspaperParser, onNewspaperCallback).execute("");
    }

    /**
     * Removes every row of the given category; rows of other categories are left in place.
     */
    public static void deleteCurrentNewspapers(long category) {

        new Delete()
                .from(NewspaperTable.class)
                .where("category = ?", String.valueOf(category))
                .execute();
    }

    public static List<NewspaperTable> getNewspaperByCategory(long category) {

        return new Select()
                .from(NewspaperTable.class)
                .where("category = ?", String.valueOf(category))
                .orderBy("title ASC")
                .execute();
    }

    /**
     * executeSingle yields at most one row; if several rows share this category and title, the
     * query has no order to decide which one is returned.
     */
    public static NewspaperTable getNewspaperByCategoryAndTitle(long category, String title) {

        return new Select()
                .from(NewspaperTable.class)
                .where("category = ? AND title = ?", String.valueOf(category), title)
                .executeSingle();
    }

    public static class NewspaperAsyncTask extends AsyncTask<String, String, String> {

        NewspaperParser newspaperParser;
        OnNewspaperCallback onNewspaperCallback;
        int category;

        public NewspaperAsyncTask(int category, NewspaperParser newspaperParser, OnNewspaperCallback onNewspaperCallback) {

            this.newspaperParser = newspaperParser;
            this.onNewspaperCallback = onNewspaperCallback;
            this.category = category;

        }

        /**
         * Runs on the thread that called execute, before doInBackground, so the old rows for this
         * category are gone before the new ones are inserted.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            deleteCurrentNewspapers(category);
        }

        @Override
        protected String doInBackground(String... strings) {

            // All saves share one transaction: if any iteration throws, endTransaction runs
            // without setTransactionSuccessful and none of this batch's rows are kept.
            ActiveAndroid.beginTransaction();

            try {

                for (int i = 0; i < newspaperParser.getNewspapers().size(); i++) {

                    NewspaperTable newspaperTableModel = new NewspaperTable();

                    newspaperTableModel.date = newspaperParser.getNewspapers().get(i).getDate();

                    newspaperTableModel.category = category;

                    if (newspaperParser.getNewspapers().get(i).getTitle() != null) {

                        newspaperTableModel.title = newspaperParser.getNewspapers().get(i).getTitle();
                    } else {

                        newspaperTableModel.title = "";
                    }

                    if (newspaperParser.getNewspapers().get(i).getFront() != null) {

                        // Spaces in the image address become %20, e.g. "front page.jpg" is stored
                        // as "front%20page.jpg"; a null address becomes an empty string, so the
                        // column never holds null.
                        newspaperTableModel.frontImage = newspaperParser.getNewspapers().get(i).getFront().replace(" ", "%20");
                    } else {

                        newspaperTableModel.frontImage = "";
                    }

                    if (newspaperParser.getNewspapers().get(i).getBack() != null) {

                        newspaperTableModel.backImage = newspaperParser.getNewspapers().get(i).getBack().replace(" ", "%20");
                    } else {

                        newspaperTableModel.backImage = "";
                    }

                    newspaperTableModel.save();
                }

                ActiveAndroid.setTransactionSuccessful();

            } finally {

                ActiveAndroid.endTransaction();
            }

            return null;
        }

        /**
         * Runs on the UI thread after the transaction ends, and calls the callback even when the
         * parser returned no newspapers and nothing was saved.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            onNewspaperCallback.onNewspaperSuccessCallback();
        }
    }
}
