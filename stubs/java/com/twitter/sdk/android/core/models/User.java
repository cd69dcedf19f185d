// Small working replacement for the Twitter kit's user model, not the vendor's code: the author of
// a tweet.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {

    public final String name;
    @SerializedName("screen_name")
    public final String screenName;

    public User(String name, String screenName) {
        this.name = name;
        this.screenName = screenName;
    }
}
