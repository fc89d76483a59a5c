package com.dornerio.vediophoto;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the event names the app hands to FirebaseAnalytics; set for every test in robolectric.properties. */
@Implements(FirebaseAnalytics.class)
public class AnalyticsLog {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    @Implementation
    protected void logEvent(String name, Bundle params) {
        events.add(name);
    }
}
