// Stands in for Firebase Remote Config (firebase-config, not served): ConfigFetchHandler; there is no backend to fetch from.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;

    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetchedConfigsCache) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
    }

    public FetchResponse fetchFromBackend(String installationId, String installationToken, Date currentTime) throws FirebaseRemoteConfigException {
        throw new FirebaseRemoteConfigClientException("No Remote Config backend is reachable at " + currentTime + ".", null);
    }

    public static class FetchResponse {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        private final int status;
        private final ConfigContainer fetchedConfigs;

        public FetchResponse(int status, ConfigContainer fetchedConfigs) {
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getFetchedConfigs() {
            return fetchedConfigs;
        }
    }
}
