/*
 * Publishes one custom event for the stored application id as a CUSTOM_APP_EVENTS batch of one.
 * The work is guarded twice by CrashShield. A failure while converting the event is recorded
 * against this task, and a failure while publishing is recorded against AppEvents.
 */
package analytics;

import java.util.List;

import app.ads.Preconditions;

import arrays.ArrayUtils;

import shield.CrashShield;

public final class CustomEventsTask implements Runnable {
    public final String applicationId;
    public final l3.d_2 event;

    public CustomEventsTask(String id, l3.d_2 event) {
        this.applicationId = id;
        this.event = event;
    }

    @Override
    public final void run() {
        if (CrashShield.isObjectCrashing(this)) {
            return;
        }
        try {
            List list = ArrayUtils.toList(event);
            // When AppEvents is flagged as crashing, nothing is published and the event is dropped
            // without any error.
            if (!CrashShield.isObjectCrashing(AppEvents.class)) {
                try {
                    Preconditions.checkNotNull(applicationId, "applicationId");
                    AppEvents.INSTANCE.publishEvents(AppEvents.EventType.CUSTOM_APP_EVENTS, applicationId, list);
                } catch (Throwable t) {
                    CrashShield.handleException(t, AppEvents.class);
                }
            }
        } catch (Throwable t) {
            CrashShield.handleException(t, this);
        }
    }
}
