// Stands in for Google Mobile Ads (play-services-ads, not served): AdLoader for native ads, loaded without a server.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(adUnitId, adListener::onAdFailedToLoad, () -> nativeListener.onNativeAdLoaded(new Loaded(adUnitId, adListener)));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener = new AdListener() {
        };

        /**
         * The Context is dropped here; the SDK's builder keeps it to load the ad.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            if (nativeListener == null) throw new IllegalStateException("No ad format requested: call forNativeAd first.");
            return new AdLoader(this);
        }
    }

    private static final class Loaded extends NativeAd {
        private final String adUnitId;
        private final AdListener listener;
        private boolean impressed;
        private boolean destroyed;

        Loaded(String adUnitId, AdListener listener) {
            this.adUnitId = adUnitId;
            this.listener = listener;
        }

        /**
         * The headline is the ad unit id rather than text served with the ad, and it turns null
         * after destroy; the body and call to action are always null here.
         */
        @Override
        public String getHeadline() {
            return destroyed ? null : adUnitId;
        }

        @Override
        public String getBody() {
            return null;
        }

        @Override
        public String getCallToAction() {
            return null;
        }

        @Override
        public void performClick(Bundle clickData) {
            if (!destroyed) listener.onAdClicked();
        }

        @Override
        public boolean recordImpression(Bundle impressionData) {
            if (destroyed || impressed) return false;
            impressed = true;
            listener.onAdImpression();
            return true;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
