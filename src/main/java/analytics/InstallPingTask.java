/*
 * Sends a one-time MOBILE_APP_INSTALL publish with an empty event list for an app id. A timestamp
 * in the named SharedPreferences file marks that the ping happened.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.Preconditions;

import lists.ListConstants;

import shield.CrashShield;

public final class InstallPingTask implements Runnable {
    public final Context context;
    public final String preferenceName;
    public final String applicationId;

    public InstallPingTask(Context context, String preferenceName, String applicationId) {
        this.context = context;
        this.preferenceName = preferenceName;
        this.applicationId = applicationId;
    }

    @Override
    public final void run() {
        if (CrashShield.isObjectCrashing(this)) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, 0);
            // The key is the app id followed by a fixed suffix, e.g. id "123" gives
            // "123pingForOnDevice". A stored value of 0, the default when the key is absent, means
            // no ping has happened yet.
            String pingKey = applicationId + "pingForOnDevice";
            long lastPingTime = sharedPreferences.getLong(pingKey, 0);
            if (lastPingTime == 0) {
                if (!CrashShield.isObjectCrashing(AppEvents.class)) {
                    try {
                        Preconditions.checkNotNull(applicationId, "applicationId");
                        AppEvents.INSTANCE.publishEvents(AppEvents.EventType.MOBILE_APP_INSTALL, applicationId,
                                ListConstants.EMPTY);
                    } catch (Throwable t) {
                        CrashShield.handleException(t, AppEvents.class);
                    }
                }
                // The timestamp is written even when the publish was skipped or threw, because
                // those cases are handled inside. The ping is therefore never retried. apply
                // writes to disk asynchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(pingKey, System.currentTimeMillis());
                editor.apply();
            }
        } catch (Throwable t) {
            CrashShield.handleException(t, this);
        }
    }
}
