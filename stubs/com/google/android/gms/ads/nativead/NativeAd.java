// Stands in for Google Mobile Ads (play-services-ads, not served): NativeAd.
package com.google.android.gms.ads.nativead;

import android.os.Bundle;

public abstract class NativeAd {
    /**
     * Unlike the real class, this stub offers no images, icon, price or star rating.
     */
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void performClick(Bundle clickData);

    public abstract boolean recordImpression(Bundle impressionData);

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
