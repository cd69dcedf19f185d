// Small working replacement for the Twitter kit's tweet model, not the vendor's code: the fields of
// the statuses/show JSON that TweetView shows.
package com.twitter.sdk.android.core.models;

public class Tweet {

    public final long id;
    public final String text;
    public final User user;

    public Tweet(long id, String text, User user) {
        this.id = id;
        this.text = text;
        this.user = user;
    }
}
