// Stands in for datatransport's SQLiteEventStore (transport-runtime, not served): the dropped-event row query pieces.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import java.util.Map;

public class SQLiteEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    public static <T> T tryWithCursor(Cursor c, Function<Cursor, T> function) {
        try {
            return function.apply(c);
        } finally {
            c.close();
        }
    }

    /** Rows of (log_source, reason, events_dropped_count): sums the drops per log source into the builder. */
    public ClientMetrics readClientMetrics(Cursor cursor, Map<String, Long> dropped, ClientMetrics.Builder builder) {
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            Long sum = dropped.get(logSource);
            dropped.put(logSource, (sum == null ? 0 : sum) + cursor.getLong(2));
        }
        for (Map.Entry<String, Long> e : dropped.entrySet()) {
            builder.addLogSourceMetrics(e.getKey(), e.getValue());
        }
        return builder.build();
    }
}
