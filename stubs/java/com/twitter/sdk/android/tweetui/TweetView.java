// Small working replacement for the Twitter kit's tweet view, not the vendor's code: the tweet's
// text above its author.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {

    /**
     * styleResId names the look the caller wants; this plain view keeps the default look.
     */
    public TweetView(Context context, Tweet tweet, int styleResId) {
        super(context);
        setOrientation(VERTICAL);

        TextView textView = new TextView(context);
        textView.setText(tweet.text);
        addView(textView);

        TextView authorView = new TextView(context);
        authorView.setText(tweet.user.name + " @" + tweet.user.screenName);
        addView(authorView);
    }
}
