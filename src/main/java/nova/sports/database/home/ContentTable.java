/*
 * Keeps article content rows in a local ActiveAndroid table, split into lists by the integer
 * localCategory, with one delete and one select per list. Each delete clears a whole list whatever
 * its articleId. Each select returns only the rows of one list that belong to one articleId,
 * sorted by the ordering column. A delete and its select must use the same code, so a new list
 * needs one new number used in both places.
 */
package nova.sports.database.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Model representation of ContentTable
 *
 */
public class ContentTable extends Model {
    @Column(name = "articleId")
    public long articleId;
    /**
     * The column name differs from the field name, so queries must filter or sort by "ordering",
     * as the selects below do, not by "order".
     */
    @Column(name = "ordering")
    public long order;
    /**
     * List code as used by the methods below: 0 leads/home, 1 by category, 2 blog, 3 blog famous,
     * 4 blog latest, 5 search, 8 competitions, 9 teams, 10 favorites, 11 top.
     */
    @Column(name = "localCategory")
    public int localCategory;
    @Column(name = "type")
    public int type;
    @Column(name = "photo")
    public String photo;
    @Column(name = "video")
    public String video;
    @Column(name = "videoThumb")
    public String videoThumb;
    @Column(name = "itemId")
    public String itemId;
    @Column(name = "text")
    public String text;
    @Column(name = "url")
    public String url;

    //DELETE
    public static void deleteBlogLatestArticles(){
        // Removes every row with code 4 regardless of articleId; each of the other delete methods
        // does the same for its own code.
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(4)).execute();
    }
    public static void deleteBlogFamousArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(3)).execute();
    }
    public static void deleteBlogArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(2)).execute();
    }
    public static void deleteLeadsArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(0)).execute();}

    public static void deleteTopArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(11)).execute();}

    public static void deleteSearchArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(5)).execute();}

    public static void deleteArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(1)).execute();}

    public static void deleteFavoritesArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(10)).execute();}


    public static void deleteCompetitionsArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(8)).execute();}

    public static void deleteTeamsArticles(){
        new Delete().from(ContentTable.class).where("localCategory = ?", String.valueOf(9)).execute();}


    //SELECT

    public static List<ContentTable> getCurrentHomeArticles(long currentItemId){
        // Values are bound as strings to the placeholders in order; with currentItemId 42 the
        // filter is localCategory '0' and articleId '42', and SQLite converts the text to a number
        // when comparing it with the integer columns.
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(0), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentByCategoryArticles(long currentItemId){
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(1), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentCompetitionsArticles(long currentItemId){
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(8), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentTeamsArticles(long currentItemId){
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(9), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentSearchArticles(long currentItemId){
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(5), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentFavoritesArticles(long currentItemId){
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(10), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentTopArticles(long currentItemId){
        // Code 11 is read here and cleared by deleteTopArticles; an articleId with no rows gives
        // an empty list.
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(11), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentBlogArticles(long currentItemId){
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(2), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentBlogFamousArticles(long currentItemId){
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(3), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }

    public static List<ContentTable> getCurrentBlogLatestArticles(long currentItemId){
        // Code 4 pairs with deleteBlogLatestArticles; rows within the list keep the order given by
        // the ordering column.
        return new Select().from(ContentTable.class).where("localCategory = ? AND articleId = ?", String.valueOf(4), String.valueOf(currentItemId)).orderBy("ordering ASC").execute();
    }


}
