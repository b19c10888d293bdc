// Stand-in for the Google Mobile Ads SDK's AdSize (the ad service is not rebuilt here): holds the
// banner width in dp that the caller computed.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** An adaptive banner size of the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored and no height is set, whereas the SDK works out an adaptive
        // height for the device.
        return new AdSize(width);
    }
}
