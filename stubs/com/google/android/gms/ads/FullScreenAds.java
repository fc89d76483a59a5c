// Stands in for Google Mobile Ads (play-services-ads, not served): the load and show shared by AppOpenAd and InterstitialAd.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class FullScreenAds {
    private FullScreenAds() {
    }

    /** Answers a load with the ad, or with a no-fill error while {@link MobileAds#failLoads} is set. */
    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, T ad) {
        MobileAds.answer(adUnitId, callback::onAdFailedToLoad, () -> callback.onAdLoaded(ad));
    }

    /** Reports shown, impression and dismissed; an ad shown before fails to show. */
    public static void show(FullScreenContentCallback callback, boolean again) {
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
