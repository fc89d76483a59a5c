package app.ads2;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import com.dornerio.vediophoto.bean.AdItemBean;
import com.dornerio.vediophoto.bean.AdResultBean;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * The four untyped fields mean different things depending on which constructor built the task.
 * Each method casts them to the types it expects, so a method only works on a task whose fields
 * hold matching types.
 */
public final class AdQueryTask implements NativeAd.OnNativeAdLoadedListener, SQLiteEventStore.Function, Continuation {
    public final Object query;
    public final Object params;
    public final Object extra;
    public final Object loader;

    public AdQueryTask(AdResultBean adResultBean, Function1 callback, AdSource adSource, AdItemBean adItemBean) {
        this.loader = adResultBean;
        this.query = callback;
        this.params = adSource;
        this.extra = adItemBean;
    }

    public AdQueryTask(ConfigFetchHandler handler, Task idTask, Task tokenTask, Date date) {
        this.loader = handler;
        this.query = idTask;
        this.params = tokenTask;
        this.extra = date;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdResultBean result = (AdResultBean) this.loader;
        result.setAd(nativeAd);
        ((Function1) this.query).invoke(result);
    }

    @Override
    public Object apply(Object obj) {
        SQLiteEventStore store = (SQLiteEventStore) this.loader;
        String sql = (String) this.query;
        Map map = (Map) this.params;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.extra;
        SQLiteDatabase database = (SQLiteDatabase) obj;

        Objects.requireNonNull(store);
        // The query runs with no bind arguments, and the store maps the rows into the map and
        // builder.
        return SQLiteEventStore.tryWithCursor(database.rawQuery(sql, new String[0]), cursor -> store.readClientMetrics(cursor, map, builder));
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler handler = (ConfigFetchHandler) this.loader;
        Task idTask = (Task) this.query;
        Task tokenTask = (Task) this.params;
        Date date = (Date) this.extra;
        Objects.requireNonNull(handler);
        // The installation ID is checked before the token, and the first failure becomes a failed
        // task that wraps that task's exception.
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        String token = ((InstallationTokenResult) tokenTask.getResult()).getToken();
        try {
            ConfigFetchHandler.FetchResponse response = handler.fetchFromBackend(installationId, token, date);
            // A response whose status is not BACKEND_UPDATES_FETCHED is returned as it is. Only fetched
            // updates go into the fetched-configs cache and then continue on the handler's executor.
            return response.getStatus() != ConfigFetchHandler.FetchResponse.BACKEND_UPDATES_FETCHED ? Tasks.forResult(response) : handler.fetchedConfigsCache.put(response.getFetchedConfigs()).onSuccessTask(handler.executor, c -> Tasks.forResult(response));
        } catch (FirebaseRemoteConfigException e) {
            return Tasks.forException(e);
        }
    }
}
