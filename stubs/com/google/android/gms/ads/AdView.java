// Stand-in for the Google Mobile Ads SDK's AdView (the ad service is not rebuilt here): an empty
// view that keeps its unit id and size, and fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // Setting the id again simply overwrites it here, whereas the SDK's AdView throws
        // IllegalStateException on a second call.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads nothing: no ad server is reached. */
    public void loadAd(AdRequest request) {
    }

    /** Releases nothing: no ad was loaded. */
    public void destroy() {
    }

    /** With no ad loaded the view takes no room, so it leaves the layout's space to the lists. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
