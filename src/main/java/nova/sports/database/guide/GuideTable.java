/*
 * Stores a TV guide in a local ActiveAndroid table and reads it back in batches. syncGuide starts
 * GuideAsyncTask. The task first deletes the rows tagged with the given timestamp, then copies
 * each parsed guide entry into a new row carrying that same timestamp inside one transaction, and
 * finally calls the callback. The value in dateModified is the only batch key: deleteCurrentGuide
 * and getGuideByTimestamp both match it exactly, so reading a batch back needs the same timestamp
 * that was passed to the sync.
 */
package nova.sports.database.guide;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.callbacks.guide.OnGuideCallback;
import nova.sports.network.parser.guide.GuideParser;

/**
 * Model representation of GuideTable
 *
 */
public class GuideTable extends Model {
    @Column(name = "date")
    public long date;
    @Column(name = "dateStarts")
    public long dateStarts;
    @Column(name = "refId")
    public long refId;
    /**
     * Batch key: each row of one sync gets that sync's timestamp. Rows from syncs with other
     * timestamps are left in place by every method here.
     */
    @Column(name = "dateModified")
    public long dateModified;
    @Column(name = "channelLogo")
    public String channelLogo;
    @Column(name = "channelTitle")
    public String channelTitle;
    @Column(name = "title")
    public String title;
    @Column(name = "photo")
    public String photo;

    public static void syncGuide( long currentTimestamp, GuideParser guideParser,OnGuideCallback onGuideCallback) {
        // Returns at once; the new rows can be read only after onGuideSuccessCallback fires.
        new GuideAsyncTask( currentTimestamp, guideParser, onGuideCallback).execute("");
    }
    public static void deleteCurrentGuide( long currentTimestamp ) {
        new Delete().from(GuideTable.class).where("dateModified = ?",String.valueOf(currentTimestamp)).execute();
    }

    public static List<GuideTable> getGuideByTimestamp(final long currentTimestamp ) {
        // Reads one batch, earliest date first; an unknown timestamp gives an empty list.
        return new Select().distinct().from(GuideTable.class).where("dateModified = ?",String.valueOf(currentTimestamp)).orderBy("date ASC").execute();
    }

    public static class GuideAsyncTask extends AsyncTask<String, String, String> {

        private long currentTimestamp;
        private GuideParser guideParser;
        private OnGuideCallback onGuideCallback;

        public GuideAsyncTask( long currentTimestamp, GuideParser guideParser,OnGuideCallback onGuideCallback) {
            this.currentTimestamp = currentTimestamp;
            this.guideParser = guideParser;
            this.onGuideCallback = onGuideCallback;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so this batch's old rows are gone
            // before the new ones are inserted; a second sync with the same timestamp replaces the
            // batch instead of doubling it.
            GuideTable.deleteCurrentGuide(currentTimestamp);

        }

        @Override
        protected String doInBackground(String... params) {
            // The batch commits as a whole; if any save or parser call throws, endTransaction in
            // the finally block runs without setTransactionSuccessful and every insert rolls back.
            ActiveAndroid.beginTransaction();

            try {
                for (int i = 0; i < guideParser.getTvGuide().size(); i++) {

                    GuideTable guideTable = new GuideTable();
                    guideTable.date = guideParser.getTvGuide().get(i).getDate();
                    guideTable.dateStarts = guideParser.getTvGuide().get(i).getDateStarts();
                    guideTable.refId = guideParser.getTvGuide().get(i).getiD();
                    guideTable.dateModified = currentTimestamp;

                    // Null text from the parser is stored as an empty string, so after a sync the
                    // four string columns never hold null.
                    if (guideParser.getTvGuide().get(i).getChannelLogo() != null)
                        guideTable.channelLogo = guideParser.getTvGuide().get(i).getChannelLogo();
                    else
                        guideTable.channelLogo = "";

                    if (guideParser.getTvGuide().get(i).getChannelTitle() != null)
                        guideTable.channelTitle = guideParser.getTvGuide().get(i).getChannelTitle();
                    else
                        guideTable.channelTitle = "";

                    if (guideParser.getTvGuide().get(i).getTitle() != null)
                        guideTable.title = guideParser.getTvGuide().get(i).getTitle();
                    else
                        guideTable.title = "";

                    if (guideParser.getTvGuide().get(i).getPhoto() != null)
                        guideTable.photo = guideParser.getTvGuide().get(i).getPhoto();
                    else
                        guideTable.photo = "";

                    guideTable.save();

                }
                ActiveAndroid.setTransactionSuccessful();

            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String data) {

            super.onPostExecute(data);
            // Runs on the UI thread only after doInBackground has returned, so the batch is
            // already committed when the callback fires.
            onGuideCallback.onGuideSuccessCallback();

        }
    }
}
