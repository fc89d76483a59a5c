package analytics;

import java.util.List;

import com.facebook.appevents.AppEvent;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CustomEventsTask implements Runnable {
    public final String applicationId;
    public final AppEvent event;

    public CustomEventsTask(String id, AppEvent event) {
        this.applicationId = id;
        this.event = event;
    }

    @Override
    public final void run() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            List list = CollectionsKt.listOf(event);
            if (!CrashShieldHandler.isObjectCrashing(AppEvents.class)) {
                try {
                    Intrinsics.checkNotNullParameter(applicationId, "applicationId");
                    AppEvents.INSTANCE.publishEvents(AppEvents.EventType.CUSTOM_APP_EVENTS, applicationId, list);
                } catch (Throwable t) {
                    CrashShieldHandler.handleThrowable(t, AppEvents.class);
                }
            }
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
        }
    }
}
