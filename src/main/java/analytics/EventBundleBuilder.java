package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.facebook.appevents.AppEvent;
import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventBundleBuilder {
    public static final EventBundleBuilder INSTANCE = new EventBundleBuilder();

    public static final Bundle buildParameters(AppEvents.EventType eventType, String applicationId, List<AppEvent> list) {
        if (CrashShieldHandler.isObjectCrashing(EventBundleBuilder.class)) {
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(eventType, "eventType");
            Intrinsics.checkNotNullParameter(applicationId, "applicationId");
            Intrinsics.checkNotNullParameter(list, "appEvents");

            Bundle parameters = new Bundle();
            parameters.putString("event", eventType.eventName);
            parameters.putString("app_id", applicationId);

            if (AppEvents.EventType.CUSTOM_APP_EVENTS == eventType) {
                JSONArray jsonArray = INSTANCE.serializeEvents(list, applicationId);
                if (jsonArray.length() == 0) {
                    return null;
                }
                parameters.putString("custom_events", jsonArray.toString());
            }
            return parameters;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, EventBundleBuilder.class);
            return null;
        }
    }

    public final JSONArray serializeEvents(List<AppEvent> list, String applicationId) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            List arrayList = CollectionsKt.toMutableList(list);
            EventDeactivationManager.processEvents(arrayList);
            boolean implicitLoggingEnabled = false;
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    FetchedAppSettings queryAppSettings = FetchedAppSettingsManager.queryAppSettings(applicationId, false);
                    if (queryAppSettings != null) {
                        implicitLoggingEnabled = queryAppSettings.supportsImplicitLogging();
                    }
                } catch (Throwable t) {
                    CrashShieldHandler.handleThrowable(t, this);
                }
            }
            for (AppEvent appEvent : (ArrayList<AppEvent>) arrayList) {
                if (appEvent.isChecksumValid()) {
                    if (!appEvent.isImplicit() || implicitLoggingEnabled) {
                        jsonArray.put(appEvent.getJsonObject());
                    }
                } else {
                    appEvent.toString();
                }
            }
            return jsonArray;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
            return null;
        }
    }
}
