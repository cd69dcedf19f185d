/*
 * Holds comment statistics for one item: dislike, like and post counts as long values, each with a
 * plain getter and setter. An absent key leaves its count at 0.
 */
package nova.sports.network.parser.disqus;

import com.google.gson.annotations.SerializedName;

public class Disqus {

    @SerializedName("dislikes")
    private long dislikes;

    @SerializedName("likes")
    private long likes;

    @SerializedName("posts")
    private long posts;

    public long getDislikes()
    {
        return dislikes;
    }

    public long getLikes()
    {
        return likes;
    }

    public long getPosts()
    {
        return posts;
    }

    public void setDislikes(long dislikes)
    {
        this.dislikes=dislikes;
    }

    public void setLikes(long likes)
    {
        this.likes=likes;
    }

    public void setPosts(long posts)
    {
        this.posts=posts;
    }

}
