// Stand-in for Google Analytics, not the vendor's code: it hands out trackers that send nothing
// anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context.getApplicationContext());
        }
        return sInstance;
    }

    /** configResId names the tracker's XML settings, which this stand-in does not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
