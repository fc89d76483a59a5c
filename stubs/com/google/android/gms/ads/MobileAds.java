// Stands in for Google Mobile Ads (play-services-ads, not served): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    /** Set only by tests: every load then fails with a LoadAdError. */
    public static boolean failLoads = false;

    private MobileAds() {
    }

    /** Nothing to start: there is no ad server here. */
    public static void initialize(Context context) {
    }

    /** Nothing to configure: the stand-in serves no real ads, test devices or not. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Answers a load on the main looper: loaded, or a no-fill error while {@link #failLoads} is set. */
    static void answer(String adUnitId, Consumer<LoadAdError> failed, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                failed.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill for " + adUnitId, ERROR_DOMAIN));
            } else {
                loaded.run();
            }
        });
    }
}
