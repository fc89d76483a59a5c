/*
 * Wraps Firebase Analytics in a singleton. The instance is fetched once, during static
 * initialisation, from App.getInstance(), so the App must exist before first use. Events are
 * logged with an empty parameter bundle.
 */
package app.ads2;

import android.os.Bundle;

import com.dornerio.vediophoto.App;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();
    public static final FirebaseAnalytics analytics;

    static {
        analytics = FirebaseAnalytics.getInstance(App.getInstance());
    }

    public static final void logEvent(String event) {
        analytics.logEvent(event, new Bundle());
    }
}
