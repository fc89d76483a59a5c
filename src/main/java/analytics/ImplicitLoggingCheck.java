/*
 * isEnabled reports true only when three things hold together: the SDK is not initialized for the
 * application context, the code is not running in a test environment, and AppEvents can resolve
 * its service intent. The result of the service lookup is stored in the shared static
 * AppEvents.serviceAvailable, so later calls skip resolving the intent. Every exception, and a
 * crashing flag on either class, gives false.
 */
package analytics;

import android.content.Context;

import java.util.Set;

import extensions.SetUtils;

import sdk.SdkCore;

import shield.CrashShield;

import z3.Environment;

/** Holds the purchase event names and checks whether the event service can be used. */
public final class ImplicitLoggingCheck {
    public static final ImplicitLoggingCheck INSTANCE = new ImplicitLoggingCheck();
    public static final Set<String> purchaseEventNames = SetUtils.setOf(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});

    public static final boolean isEnabled() {
        if (CrashShield.isObjectCrashing(ImplicitLoggingCheck.class)) {
            return false;
        }
        boolean enabled = false;
        try {
            if (!SdkCore.isInitialized(SdkCore.getApplicationContext()) && !Environment.isInTestEnvironment()) {
                boolean available;
                if (!CrashShield.isObjectCrashing(AppEvents.class)) {
                    try {
                        // resolve the service once and cache the result
                        if (AppEvents.serviceAvailable == null) {
                            Context context = SdkCore.getApplicationContext();
                            AppEvents.serviceAvailable = AppEvents.INSTANCE.getServiceIntent(context) != null;
                        }
                        // The shared field is read into a local, and a null value is treated as
                        // unavailable.
                        Boolean serviceAvailable = AppEvents.serviceAvailable;
                        if (serviceAvailable != null) {
                            available = serviceAvailable;
                        } else {
                            available = false;
                        }
                    } catch (Throwable t) {
                        CrashShield.handleException(t, AppEvents.class);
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
            CrashShield.handleException(t, ImplicitLoggingCheck.class);
            return false;
        }
    }
}
