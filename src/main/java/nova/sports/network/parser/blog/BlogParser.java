/*
 * Carries two lists of Blog entries, one for famous news and one for latest news. Each setter
 * stores the given list reference without copying it, and each getter returns that same reference.
 */
package nova.sports.network.parser.blog;

import java.util.List;

import nova.sports.network.parser.home.blog.Blog;

public class BlogParser {
    /**
     * Both fields are public and also have accessors, so direct reads and getters see the same
     * list; each stays null until it is assigned.
     */
    public List<Blog> newsFamous;
    public List<Blog> newsLatest;


    public void setNewsFamous(List<Blog> newsFamous){
        this.newsFamous=newsFamous;
    }

    public void setNewsLatest(List<Blog> newsLatest){
        this.newsLatest=newsLatest;
    }

    public List<Blog> getNewsFamous(){
        return newsFamous;
    }

    public List<Blog> getNewsLatest(){
        return newsLatest;
    }
}
