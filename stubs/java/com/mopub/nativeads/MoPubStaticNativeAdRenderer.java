// Stand-in for the MoPub SDK (ads never fill), not the vendor's code: it keeps the view binder a
// native ad would be drawn with.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
