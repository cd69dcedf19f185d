// Stand-in for the video ads SDK's ad loader, not the vendor's code: the ad service never fills, so every
// request for an ad tag is answered, on the main thread, with an error.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdsLoader {

    public interface AdErrorListener {
        void onAdError(String message);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdErrorListener adErrorListener;

    public AdsLoader(Context context) {
    }

    public void addAdErrorListener(AdErrorListener listener) {
        adErrorListener = listener;
    }

    public void requestAds(final String adTagUrl) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adErrorListener != null) {
                    adErrorListener.onAdError("No ad for " + adTagUrl);
                }
            }
        });
    }
}
