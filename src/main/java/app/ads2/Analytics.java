package app.ads2;

import android.os.Bundle;

import com.dornerio.vediophoto.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();
    /**
     * Fetched once in the static initializer, so App.getInstance() must already be set when this
     * class is first used.
     */
    public static final FirebaseAnalytics analytics;

    static {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance());
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(App.app)");
        analytics = firebaseAnalytics;
    }

    public static final void logEvent(String event) {
        FirebaseAnalytics firebaseAnalytics = Analytics.analytics;
        Bundle bundle = new Bundle();
        // Logs the event with an empty bundle, so it carries no parameters.
        firebaseAnalytics.logEvent(event, bundle);
    }
}
