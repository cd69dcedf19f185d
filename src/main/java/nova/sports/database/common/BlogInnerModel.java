/*
 * Uses the same process-wide single object, holding two independent lists: blog articles and
 * famous blog articles. getInstance ignores its Context; each list stays null until its setter
 * runs, and the setters store the reference they are given.
 */
package nova.sports.database.common;

import android.content.Context;

import java.util.List;

import nova.sports.database.home.ArticleTable;

public class BlogInnerModel {
    public static final String TAG = BlogInnerModel.class.getSimpleName();
    //our single shared instance
    private static volatile BlogInnerModel mInstance = new BlogInnerModel();

    public static BlogInnerModel getInstance(Context context) {
        return mInstance;
    }

    public List<ArticleTable> getBlogArticles() {
        return articlesList;
    }


    public void setBlogArticles(List<ArticleTable> articlesList) {
        this.articlesList = articlesList;
    }

    /**
     * This field is public, so callers can replace the list directly without going through
     * setBlogArticles.
     */
    public List<ArticleTable> articlesList;


    public List<ArticleTable> getBlogFamousArticlesList() {
        return blogFamousArticlesList;
    }

    public void setBlogFamousArticlesList(List<ArticleTable> blogFamousArticlesList) {
        this.blogFamousArticlesList = blogFamousArticlesList;
    }

    public List<ArticleTable> blogFamousArticlesList ;
}
