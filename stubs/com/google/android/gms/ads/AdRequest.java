// Stand-in for the Google Mobile Ads SDK's AdRequest (the ad service is not rebuilt here): a
// request that carries nothing and that no server receives.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
