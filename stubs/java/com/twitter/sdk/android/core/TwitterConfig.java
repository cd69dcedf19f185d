// Small working replacement for the Twitter kit's configuration, not the vendor's code.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    final Context context;
    final TwitterAuthConfig twitterAuthConfig;
    final boolean debug;

    private TwitterConfig(Context context, TwitterAuthConfig twitterAuthConfig, boolean debug) {
        this.context = context;
        this.twitterAuthConfig = twitterAuthConfig;
        this.debug = debug;
    }

    /**
     * The library's Builder also accepts a logger and an executor service; this one keeps only the
     * credentials and the debug flag.
     */
    public static class Builder {

        private final Context context;
        private TwitterAuthConfig twitterAuthConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.twitterAuthConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, twitterAuthConfig, debug);
        }
    }
}
