/*
 * Stores the app's menu categories as ActiveAndroid rows and rebuilds them from a parsed category
 * feed. sync starts OnCategoriesAsyncTask. That task clears the table on the calling thread, then
 * saves three kinds of rows in one background transaction: the server sport categories, the seven
 * fixed local rows from the insert methods, and the on-demand child categories. It then calls the
 * home refresh callback. The static select methods read the table back, telling rows apart by
 * isHasSubCategories, isLocally and parentId, and sort by ordering.
 */
package nova.sports.database.category;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.sports.R;
import nova.sports.callbacks.home.OnHomeRefreshCallback;
import nova.sports.network.parser.category.CategoryParser;

public class CategoryTable extends Model {

    /**
     * Row key: the server row ID for feed rows, 0 for Home, and a fixed negative value from -2 to
     * -8 for the other local rows. On-demand children refer to -2 through parentId.
     */
    @Column(name = "refId")
    public long refId;

    /**
     * For local rows this holds a drawable resource ID written as text, or an empty string; feed
     * rows hold the server's Android icon value.
     */
    @Column(name = "icon")
    public String icon;

    /**
     * Server category ID for feed rows. Every local row keeps 0, so a lookup by artCatID 0 can
     * match any of them.
     */
    @Column(name = "artCatID")
    public long artCatID;

    @Column(name = "name")
    public String name;

    @Column(name = "admanUrl")
    public String admanUrl;

    /**
     * Sort key for every list query, in ascending order. Home uses Integer.MIN_VALUE and the other
     * local rows use 2147483638 to 2147483644, so Home leads the list and the others follow server
     * categories with lower orders.
     */
    @Column(name = "ordering")
    public long ordering;

    /**
     * 1 for top-level rows (server sports and local rows) and 0 for on-demand children;
     * getAllCategories, getExpandedCategories and getWebTVCurrentCategory split on it.
     */
    @Column(name = "isHasSubCategories")
    private int isHasSubCategories;

    /**
     * Origin flag: 0 for server sport categories, 1 for rows inserted locally in this class, 2 for
     * on-demand children. getWebCategories selects 0.
     */
    @Column(name = "isLocally")
    public int isLocally;

    @Column(name = "isSwipable")
    public boolean isSwipable;

    @Column(name = "isColoring")
    public boolean isColoring;

    /**
     * -10 marks a top-level row. On-demand children get -2, the refId of the Web TV on-demand row,
     * which is how getExpandedCategories(-2) finds them.
     */
    @Column(name = "parentId")
    public long parentId;

    @Column(name = "dateModified")
    public long dateModified;

    /**
     * Public no-argument constructor, which ActiveAndroid needs to build instances when loading
     * rows.
     */
    public CategoryTable() {
        super();

    }

    /**
     * Must be called from the UI thread, as AsyncTask.execute requires, and the table is emptied
     * at once in onPreExecute. Callers learn of completion only through
     * onCategoriesSuccessCallback; the empty string argument is never read.
     */
    public static void sync(Context context, CategoryParser categoriesParser, OnHomeRefreshCallback onHomeRefreshCallback) {
        OnCategoriesAsyncTask onCategoriesAsyncTask = new OnCategoriesAsyncTask(context, categoriesParser, onHomeRefreshCallback);
        onCategoriesAsyncTask.execute("");
    }


    /**
     * Each call saves a new row, so calling it twice without deleteCategories leaves two Home
     * rows. The name comes from app resources, so it follows the device locale.
     */
    public static void insertHomeCategory(Context context) {
        CategoryTable categoryTableGames = new CategoryTable();
        categoryTableGames.refId = 0; // DONT CHANGE IT
        categoryTableGames.parentId = -10;
        categoryTableGames.ordering = Integer.MIN_VALUE;
        categoryTableGames.isLocally = 1;
        categoryTableGames.isColoring = false;
        categoryTableGames.admanUrl = "";
        categoryTableGames.isHasSubCategories = 1;
        categoryTableGames.isSwipable = false;
        categoryTableGames.dateModified = (long) -62135596800L;
        categoryTableGames.icon = String.valueOf(R.drawable.ic_menu_home);
        categoryTableGames.artCatID = 0;   //DONT CHANGE IT
        categoryTableGames.name = context.getResources().getString(R.string.home_category);
        categoryTableGames.save();
    }

    /**
     * Saves two top-level rows: the Web TV on-demand row (refId -2), which parents the on-demand
     * children, and the shows row (refId -3), ordered right after it at 2147483639.
     */
    public static void insertWebTvSubCategory(Context context) {

        CategoryTable categoryTableWebLive = new CategoryTable();
        // This -2 must equal the parentId given to on-demand rows in doInBackground, or
        // getExpandedCategories(-2) finds no children.
        categoryTableWebLive.refId = -2;
        categoryTableWebLive.parentId = -10;
        categoryTableWebLive.ordering = 2147483638L;
        categoryTableWebLive.isLocally = 1;
        categoryTableWebLive.isColoring = true;
        categoryTableWebLive.isHasSubCategories = 1;
        categoryTableWebLive.isSwipable = false;
        categoryTableWebLive.dateModified = (long) -62135596800L;
        categoryTableWebLive.icon = String.valueOf(R.drawable.ic_menu_on_demand);
        categoryTableWebLive.artCatID = 0; //DONT CHANGE IT
        categoryTableWebLive.admanUrl = "";
        categoryTableWebLive.name = context.getResources().getString(R.string.web_tv_on_demand_category);
        categoryTableWebLive.save();

        CategoryTable categoryTableShows = new CategoryTable();
        categoryTableShows.refId = -3;
        categoryTableShows.parentId = -10;
        categoryTableShows.ordering = 2147483639L;
        categoryTableShows.isLocally = 1;
        categoryTableShows.isColoring = true;
        categoryTableShows.isSwipable = false;
        categoryTableShows.isHasSubCategories = 1;
        categoryTableShows.dateModified = (long) -62135596800L;
        categoryTableShows.icon = "";
        categoryTableShows.admanUrl = "";
        categoryTableShows.artCatID = 0;    // DONT CHANGE IT
        categoryTableShows.name = context.getResources().getString(R.string.web_tv_shows_category);
        categoryTableShows.save();

    }

    /**
     * Like the other local inserts, this saves one top-level row with isLocally 1, artCatID 0 and
     * its own negative refId. Ordering 2147483640 places it after the shows row (…639) and before
     * blogs (…641).
     */
    public static void insertMatchCenterCategory(Context context) {
        CategoryTable categoryTableMatchCenter = new CategoryTable();
        categoryTableMatchCenter.refId = -4;
        categoryTableMatchCenter.ordering = 2147483640L;
        categoryTableMatchCenter.isLocally = 1;
        categoryTableMatchCenter.parentId = -10;
        categoryTableMatchCenter.isColoring = false;
        categoryTableMatchCenter.isHasSubCategories = 1;
        categoryTableMatchCenter.isSwipable = false;
        categoryTableMatchCenter.dateModified = (long) -62135596800L;
        categoryTableMatchCenter.icon = "";
        categoryTableMatchCenter.admanUrl = "";
        categoryTableMatchCenter.artCatID = 0;  //DONT CHANGE THIS
        categoryTableMatchCenter.name = context.getResources().getString(R.string.match_center_category);
        categoryTableMatchCenter.save();
    }

    /**
     * Ordering 2147483643 places Newspaper between TV guide (…642) and Competitions (…644).
     */
    public static void insertNewspaperCategory(Context context) {
        CategoryTable categoryTableNewsPaper = new CategoryTable();
        categoryTableNewsPaper.refId = -5;
        categoryTableNewsPaper.ordering = 2147483643L;
        categoryTableNewsPaper.isLocally = 1;
        categoryTableNewsPaper.parentId = -10;
        categoryTableNewsPaper.isHasSubCategories = 1;
        categoryTableNewsPaper.isColoring = false;
        categoryTableNewsPaper.isSwipable = false;
        categoryTableNewsPaper.dateModified = (long) -62135596800L;
        categoryTableNewsPaper.icon = "";
        categoryTableNewsPaper.admanUrl = "";
        categoryTableNewsPaper.artCatID = 0;    //DONT CHANGE THIS
        categoryTableNewsPaper.name = context.getResources().getString(R.string.newspaper_category);
        categoryTableNewsPaper.save();
    }

    /**
     * 2147483644 is the highest ordering among the local rows, so Competitions sorts last in
     * getAllCategories.
     */
    public static void insertCompetitionsCategory(Context context) {
        CategoryTable categoryTableCompetitions = new CategoryTable();
        categoryTableCompetitions.refId = -8;
        categoryTableCompetitions.ordering = 2147483644L;
        categoryTableCompetitions.isLocally = 1;
        categoryTableCompetitions.parentId = -10;
        categoryTableCompetitions.isHasSubCategories = 1;
        categoryTableCompetitions.isColoring = false;
        categoryTableCompetitions.isSwipable = false;
        categoryTableCompetitions.dateModified = (long) -62135596800L;
        categoryTableCompetitions.icon = "";
        categoryTableCompetitions.admanUrl = "";
        categoryTableCompetitions.artCatID = 0;    //DONT CHANGE THIS
        categoryTableCompetitions.name = context.getResources().getString(R.string.competition_category);
        categoryTableCompetitions.save();
    }

    public static void insertTvGuideCategory(Context context) {
        CategoryTable categoryTableTvGuide = new CategoryTable();
        categoryTableTvGuide.refId = -6;
        categoryTableTvGuide.ordering = 2147483642L;
        categoryTableTvGuide.parentId = -10;
        categoryTableTvGuide.isLocally = 1;
        categoryTableTvGuide.isColoring = false;
        categoryTableTvGuide.isSwipable = false;
        categoryTableTvGuide.dateModified = (long) -62135596800L;
        categoryTableTvGuide.icon = "";
        categoryTableTvGuide.admanUrl = "";
        categoryTableTvGuide.isHasSubCategories = 1;
        categoryTableTvGuide.artCatID = 0;          //dont CHANGE THIS
        categoryTableTvGuide.name = context.getResources().getString(R.string.tv_guide_category);
        categoryTableTvGuide.save();
    }

    public static void insertBlogsCategory(Context context) {
        CategoryTable categoryTableBlogs = new CategoryTable();
        categoryTableBlogs.refId = -7;
        categoryTableBlogs.ordering = 2147483641L;
        categoryTableBlogs.parentId = -10;
        categoryTableBlogs.isLocally = 1;
        categoryTableBlogs.artCatID = 0;    //DONT CHANGE THIS
        categoryTableBlogs.isHasSubCategories = 1;
        categoryTableBlogs.isColoring = false;
        categoryTableBlogs.isSwipable = false;
        categoryTableBlogs.dateModified = (long) -62135596800L;
        categoryTableBlogs.icon = "";
        categoryTableBlogs.admanUrl = "";
        categoryTableBlogs.name = context.getResources().getString(R.string.blog_category);
        categoryTableBlogs.save();
    }

    /**
     * Removes every row, local ones included; anything that still needs the menu must reinsert
     * them, as OnCategoriesAsyncTask does.
     */
    public static void deleteCategories() {
        new Delete().from(CategoryTable.class).execute();
    }

    /**
     * Returns one row with a matching artCatID, or null if none matches. Because all local rows
     * share artCatID 0, an input of 0 does not single out one of them.
     */
    public static CategoryTable getCurrentCategory(int artCatId) {
        return new Select().distinct()
                .from(CategoryTable.class)
                .where("artCatID = ?", artCatId)
                .executeSingle();
    }

    /**
     * The extra isHasSubCategories = 0 limits the match to on-demand children, the only rows saved
     * with 0.
     */
    public static CategoryTable getWebTVCurrentCategory(long artCatId) {
        return new Select().distinct()
                .from(CategoryTable.class)
                .where("artCatID = ? AND isHasSubCategories =?", artCatId, 0)
                .executeSingle();
    }

    /**
     * Lists the children of a parent given by its refId, sorted by their server order; for
     * example, -2 returns the on-demand rows.
     */
    public static List<CategoryTable> getExpandedCategories(long parentCategoryId) {
        return new Select().distinct()
                .from(CategoryTable.class)
                .where("isHasSubCategories = ? AND parentId = ?", String.valueOf(0), String.valueOf(parentCategoryId))
                .orderBy("ordering ASC")
                .execute();
    }

    /**
     * Top-level menu: the feed sport rows plus all seven local rows, with Home first because of
     * its Integer.MIN_VALUE ordering.
     */
    public static List<CategoryTable> getAllCategories() {
        return new Select().distinct()
                .from(CategoryTable.class)
                .where("isHasSubCategories = ?", String.valueOf(1))
                .orderBy("ordering ASC")
                .execute();
    }

    /**
     * Feed sport categories only: isLocally 0 excludes both local rows and on-demand rows.
     */
    public static List<CategoryTable> getWebCategories() {
        return new Select().distinct()
                .from(CategoryTable.class)
                .where("isLocally = ? AND isHasSubCategories = ?", String.valueOf(0), String.valueOf(1))
                .orderBy("ordering ASC")
                .execute();
    }

    /**
     * Counts the feed sport categories and adds 2; for example, 5 such rows give 7. It runs the
     * full list query just to count.
     */
    public static int getWebCategoriesSize() {
        return CategoryTable.getWebCategories().size() + 2;
    }

    /**
     * Rebuilds the table in three AsyncTask phases: it clears the table on the UI thread, writes
     * in the background, then notifies on the UI thread.
     */
    public static class OnCategoriesAsyncTask extends AsyncTask<String, String, String> {

        CategoryParser categoryParser;
        OnHomeRefreshCallback onHomeRefreshCallback;
        Context mContext;

        public OnCategoriesAsyncTask(Context context, CategoryParser categoriesParser, OnHomeRefreshCallback onHomeRefreshCallback) {
            this.categoryParser = categoriesParser;
            this.onHomeRefreshCallback = onHomeRefreshCallback;
            mContext = context;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This clear runs before doInBackground and outside its transaction, so if the writes
            // roll back, the table stays empty rather than keeping the old rows.
            CategoryTable.deleteCategories();
        }

        @Override
        protected String doInBackground(String... strings) {
            // One transaction wraps all saves so they commit together. setTransactionSuccessful is
            // reached only if no save throws, and endTransaction in finally then commits, or rolls
            // back otherwise.
            ActiveAndroid.beginTransaction();

            try {


                // Server sport categories become top-level rows (parentId -10, isLocally 0,
                // isHasSubCategories 1), and a null name or icon is stored as an empty string. The
                // getter is called again for each field, so it must return the same list every
                // time.
                for (int i = 0; i < categoryParser.getSportsCategories().size(); i++) {
                    CategoryTable categoryTable = new CategoryTable();
                    categoryTable.refId = categoryParser.getSportsCategories().get(i).getRowID();
                    categoryTable.parentId = -10;
                    categoryTable.admanUrl = categoryParser.getSportsCategories().get(i).getAdmanUrl();
                    categoryTable.artCatID = categoryParser.getSportsCategories().get(i).getId();
                    categoryTable.dateModified = categoryParser.getSportsCategories().get(i).getDateModified();
                    categoryTable.ordering = categoryParser.getSportsCategories().get(i).getOrder();
                    categoryTable.isLocally = 0;
                    categoryTable.isHasSubCategories = 1;
                    categoryTable.isColoring = false;
                    categoryTable.isSwipable = false;
                    if (categoryParser.getSportsCategories().get(i).getName() != null) {
                        categoryTable.name = categoryParser.getSportsCategories().get(i).getName();
                    } else {
                        categoryTable.name = "";
                    }
                    if (categoryParser.getSportsCategories().get(i).getIconAndroid() != null) {
                        categoryTable.icon = categoryParser.getSportsCategories().get(i).getIconAndroid();
                    } else {
                        categoryTable.icon = "";
                    }
                    categoryTable.save();
                }

                // Local rows are saved after the feed rows, but their place in the menu comes from
                // ordering, not from insertion order.
                CategoryTable.insertHomeCategory(mContext);
                CategoryTable.insertWebTvSubCategory(mContext);
                CategoryTable.insertMatchCenterCategory(mContext);
                CategoryTable.insertNewspaperCategory(mContext);
                CategoryTable.insertTvGuideCategory(mContext);
                CategoryTable.insertBlogsCategory(mContext);
                CategoryTable.insertCompetitionsCategory(mContext);

                // On-demand categories become children of the refId -2 row, with parentId -2,
                // isHasSubCategories 0, isLocally 2 and an empty admanUrl.
                for (int j = 0; j < categoryParser.getOnDemandCategories().size(); j++) {
                    CategoryTable categoryTable = new CategoryTable();
                    categoryTable.refId = categoryParser.getOnDemandCategories().get(j).getRowID();
                    categoryTable.isLocally = 2;
                    categoryTable.parentId = -2;
                    categoryTable.dateModified = categoryParser.getOnDemandCategories().get(j).getDateModified();
                    categoryTable.ordering = categoryParser.getOnDemandCategories().get(j).getOrder();
                    categoryTable.artCatID = categoryParser.getOnDemandCategories().get(j).getId();
                    categoryTable.admanUrl = "";
                    categoryTable.isHasSubCategories = 0;
                    categoryTable.isColoring = false;
                    categoryTable.isSwipable = false;
                    if (categoryParser.getOnDemandCategories().get(j).getName() != null) {
                        categoryTable.name = categoryParser.getOnDemandCategories().get(j).getName();
                    } else {
                        categoryTable.name = "";
                    }
                    categoryTable.icon = categoryParser.getOnDemandCategories().get(j).getIconAndroid();
                    categoryTable.save();
                }

                ActiveAndroid.setTransactionSuccessful();

            } finally {
                ActiveAndroid.endTransaction();
            }


            // The result is unused; onPostExecute only signals that the rebuild finished.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the UI thread after the transaction ends. It is not reached if
            // doInBackground throws, so the callback then never fires.
            onHomeRefreshCallback.onCategoriesSuccessCallback();

        }
    }
}
