// Stand-in for the Google Mobile Ads SDK's InitializationStatus (the ad service is not rebuilt
// here): the status that MobileAds.initialize hands to its listener.
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods, while the SDK's interface has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
