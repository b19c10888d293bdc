package com.obvozo.williamshakespeare;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts one adaptive-width banner into the activity's ad_view_container.
 */
public class BannerAdHelper {
    private AdView adView;
    private Activity activity;
    private Context context;
    public FrameLayout adContainer;
    /**
     * The activity must already have its content view set. Otherwise adContainer is null.
     */
    public BannerAdHelper(Activity activity,Context context) {
        this.activity=activity;
        this.context=context;
        adContainer = activity
                .findViewById(R.id.ad_view_container);
    }
       /**
        * The width passed on is in density-independent pixels. For example, 1080 px at density 3.0
        * gives 360.
        */
       public AdSize computeAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The (int) cast drops the fraction. For example, 1000 px at density 2.625 gives 380.95,
        // which becomes 380.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, adWidth);
    }


    public void loadAd() {
        // Release the ad an earlier call made.
        if (adView != null) {
            adView.destroy();
        }
        // Create an ad.

        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Clearing first means repeated calls leave only the newest AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is attached, while the container is still laid out
        // from the posted call.
        AdSize adSize = computeAdSize(activity);
        adView.setAdSize(adSize);

        // Start loading the ad.

        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
