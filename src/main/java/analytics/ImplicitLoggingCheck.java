package analytics;

import android.content.Context;

import java.util.Set;

import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import kotlin.collections.SetsKt;

/** Holds the purchase event names and checks whether the event service can be used. */
public final class ImplicitLoggingCheck {
    public static final ImplicitLoggingCheck INSTANCE = new ImplicitLoggingCheck();
    public static final Set<String> purchaseEventNames = SetsKt.setOf(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});

    public static final boolean isEnabled() {
        if (CrashShieldHandler.isObjectCrashing(ImplicitLoggingCheck.class)) {
            return false;
        }
        boolean enabled = false;
        try {
            if (!FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext()) && !Utility.isDataProcessingRestricted()) {
                boolean available;
                if (!CrashShieldHandler.isObjectCrashing(AppEvents.class)) {
                    try {
                        // resolve the service once and cache the result
                        if (AppEvents.serviceAvailable == null) {
                            Context context = FacebookSdk.getApplicationContext();
                            AppEvents.serviceAvailable = AppEvents.INSTANCE.getServiceIntent(context) != null;
                        }
                        Boolean serviceAvailable = AppEvents.serviceAvailable;
                        if (serviceAvailable != null) {
                            available = serviceAvailable;
                        } else {
                            available = false;
                        }
                    } catch (Throwable t) {
                        CrashShieldHandler.handleThrowable(t, AppEvents.class);
                        available = false;
                    }
                } else {
                    available = false;
                }
                if (available) {
                    enabled = true;
                }
            }
            return enabled;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, ImplicitLoggingCheck.class);
            return false;
        }
    }
}
