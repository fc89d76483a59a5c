// Stands in for Google Mobile Ads (play-services-ads, not served): NativeAdView; taps on its asset views are the ad's clicks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        // Only asset views set before this call get the click listener that calls performClick,
        // whereas the real view reports clicks itself.
        for (View v : new View[]{headlineView, bodyView, callToActionView}) {
            if (v != null) v.setOnClickListener(x -> ad.performClick(new Bundle()));
        }
        // The impression is recorded on a later pass of the view's queue and is skipped if another
        // ad was set meanwhile.
        post(() -> {
            if (nativeAd == ad) ad.recordImpression(new Bundle());
        });
    }
}
