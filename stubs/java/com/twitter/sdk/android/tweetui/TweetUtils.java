// Small working replacement for the Twitter kit's tweet loader, not the vendor's code: it asks the
// statuses/show endpoint for the tweet on a background thread and answers on the main thread.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TweetUtils {

    private static final String SHOW_URL = "https://api.twitter.com/1.1/statuses/show.json?id=";

    private TweetUtils() {
    }

    public static void loadTweet(final long tweetId, final Callback<Tweet> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tweet tweet = null;
                TwitterException error = null;
                try {
                    // The stub sends a plain GET with no authorization header and keeps no copy of
                    // the tweet, unlike the Twitter Kit, which loads tweets through its API client
                    // with a user or guest session and caches them.
                    HttpURLConnection connection = (HttpURLConnection) new URL(SHOW_URL + tweetId).openConnection();
                    try {
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                                tweet = new Gson().fromJson(reader, Tweet.class);
                            }
                        } else {
                            error = new TwitterException("Tweet " + tweetId + " not loaded: HTTP " + code);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    error = new TwitterException("Tweet " + tweetId + " not loaded: " + e.getMessage(), e);
                }
                final Tweet loaded = tweet;
                final TwitterException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.failure(failure);
                        } else {
                            callback.success(new Result<Tweet>(loaded));
                        }
                    }
                });
            }
        }, "TweetUtils-" + tweetId).start();
    }
}
