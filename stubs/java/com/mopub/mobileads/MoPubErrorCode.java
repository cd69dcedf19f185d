// Stand-in for the MoPub SDK (ads never fill), not the vendor's code: why an ad did not load.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
