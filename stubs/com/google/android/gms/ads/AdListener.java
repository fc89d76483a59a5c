// Stands in for Google Mobile Ads (play-services-ads, not served): AdListener (callbacks default to nothing, as in the SDK).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }
}
