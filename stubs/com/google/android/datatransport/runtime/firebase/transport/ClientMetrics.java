// Stands in for datatransport's ClientMetrics (transport-runtime, not served): dropped events per log source.
package com.google.android.datatransport.runtime.firebase.transport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClientMetrics {
    private final Map<String, Long> logSourceMetrics;

    private ClientMetrics(Map<String, Long> logSourceMetrics) {
        this.logSourceMetrics = Collections.unmodifiableMap(logSourceMetrics);
    }

    public Map<String, Long> getLogSourceMetrics() {
        return logSourceMetrics;
    }

    public static final class Builder {
        private final Map<String, Long> logSourceMetrics = new LinkedHashMap<>();

        public Builder addLogSourceMetrics(String logSource, long eventsDropped) {
            logSourceMetrics.put(logSource, eventsDropped);
            return this;
        }

        public ClientMetrics build() {
            return new ClientMetrics(new LinkedHashMap<>(logSourceMetrics));
        }
    }
}
