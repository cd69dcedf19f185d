// Small working replacement for the Twitter kit's start-up class, not the vendor's code: it keeps
// the configuration the app starts it with.
package com.twitter.sdk.android.core;

public class Twitter {

    private static TwitterConfig sConfig;

    public static void initialize(TwitterConfig config) {
        sConfig = config;
    }
}
