// Stands in for Google Mobile Ads (play-services-ads, not served): the load and show shared by AppOpenAd and InterstitialAd.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAds {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAds(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers a load with the ad, or with a no-fill error while {@link MobileAds#failLoads} is set. */
    protected static <T> void load(String adUnitId, AdLoadCallback<T> callback, T ad) {
        MobileAds.answer(adUnitId, callback::onAdFailedToLoad, () -> callback.onAdLoaded(ad));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports shown, impression and dismissed; an ad shown before fails to show. */
    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        FullScreenContentCallback callback = this.callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
