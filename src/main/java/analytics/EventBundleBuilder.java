/*
 * Builds the Bundle for an app-events publish. It always holds the event type name and app id, and
 * it also holds a JSON array of events when the type is CUSTOM_APP_EVENTS. serializeEvents copies
 * the list and passes the copy to EventStore.persistEvents. It then reads a flag from the app
 * settings and keeps only the qualifying events. Both methods return null when their owner is
 * flagged as crashing or when anything inside throws.
 */
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

import app.ads.Preconditions;

import eventstore.EventStore;

import lists.CollectionUtils;

import sdk.SdkCore;

import shield.CrashShield;

public final class EventBundleBuilder {
    public static final EventBundleBuilder INSTANCE = new EventBundleBuilder();

    public static final Bundle buildParameters(AppEvents.EventType eventType, String applicationId, List<l3.d_2> list) {
        if (CrashShield.isObjectCrashing(EventBundleBuilder.class)) {
            return null;
        }
        try {
            Preconditions.checkNotNull(eventType, "eventType");
            Preconditions.checkNotNull(applicationId, "applicationId");
            Preconditions.checkNotNull(list, "appEvents");

            Bundle parameters = new Bundle();
            parameters.putString("event", eventType.eventName);
            parameters.putString("app_id", applicationId);

            // A custom-events batch that serializes to an empty array gives null rather than a
            // bundle without events, so callers must read null as "nothing to send". If
            // serializeEvents itself returns null, the length call throws, and the catch also
            // turns that into null.
            if (AppEvents.EventType.CUSTOM_APP_EVENTS == eventType) {
                JSONArray jsonArray = INSTANCE.serializeEvents(list, applicationId);
                if (jsonArray.length() == 0) {
                    return null;
                }
                parameters.putString("custom_events", jsonArray.toString());
            }
            return parameters;
        } catch (Throwable t) {
            CrashShield.handleException(t, EventBundleBuilder.class);
            return null;
        }
    }

    public final JSONArray serializeEvents(List<l3.d_2> list, String applicationId) {
        if (CrashShield.isObjectCrashing(this)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            List arrayList = CollectionUtils.copyList(list);
            EventStore.persistEvents(arrayList);
            // The flag stays false when settings are missing or the lookup throws, so events whose
            // r is true are then left out.
            boolean implicitLoggingEnabled = false;
            if (!CrashShield.isObjectCrashing(this)) {
                try {
                    z3.m_2 queryAppSettings = com.facebook.internal.b_2.f(applicationId, false);
                    if (queryAppSettings != null) {
                        implicitLoggingEnabled = queryAppSettings.a;
                    }
                } catch (Throwable t) {
                    CrashShield.handleException(t, this);
                }
            }
            // An event is kept only if a() is true. Among those, events with r true also need the
            // settings flag. For example, r=true with the flag off is dropped, and r=false is
            // always kept.
            for (l3.d_2 appEvent : (ArrayList<l3.d_2>) arrayList) {
                if (appEvent.a()) {
                    if (!appEvent.r || implicitLoggingEnabled) {
                        jsonArray.put(appEvent.q);
                    }
                } else {
                    appEvent.toString();
                    HashSet<com.facebook.c_2> hashSet = SdkCore.loggingBehaviors;
                }
            }
            return jsonArray;
        } catch (Throwable t) {
            CrashShield.handleException(t, this);
            return null;
        }
    }
}
