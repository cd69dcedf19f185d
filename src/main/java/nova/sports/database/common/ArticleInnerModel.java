/*
 * Holds a single article list in one process-wide object created when the class loads. getInstance
 * ignores its Context and always returns that object, and the list stays null until setArticles
 * stores a reference to one.
 */
package nova.sports.database.common;

import android.content.Context;

import java.util.List;

import nova.sports.database.home.ArticleTable;

public class ArticleInnerModel {
    public static final String TAG = ArticleInnerModel.class.getSimpleName();
    //our single shared instance
    private static volatile ArticleInnerModel mInstance = new ArticleInnerModel();

    public static ArticleInnerModel getInstance(Context context) {
        return mInstance;
    }

    public List<ArticleTable> getArticles() {
        return articlesList;
    }

    public void setArticles(List<ArticleTable> articlesList) {
        this.articlesList = articlesList;
    }

    public List<ArticleTable> articlesList;
}
