// Stands in for Google Mobile Ads (play-services-ads, not served): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    /** Set only by tests: every load then fails with a LoadAdError. */
    public static boolean failLoads = false;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static Context appContext;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
