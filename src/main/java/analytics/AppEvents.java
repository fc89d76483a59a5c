package analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEvent;
import com.facebook.internal.Utility;

import java.util.List;

import app.remote.IBundleService;

import static com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.*;

/** Sends app-event bundles to the on-device event receiver service. */
public final class AppEvents {
    public static final AppEvents INSTANCE = new AppEvents();
    public static Boolean serviceAvailable;

    public enum EventType {
        MOBILE_APP_INSTALL, CUSTOM_APP_EVENTS;
        public final String eventName = name();
    }

    public Intent getServiceIntent(Context context) {
        for (String pkg : new String[]{RECEIVER_SERVICE_PACKAGE, RECEIVER_SERVICE_PACKAGE_WAKIZASHI}) {
            Intent intent = new Intent(RECEIVER_SERVICE_ACTION).setPackage(pkg);
            if (context.getPackageManager().resolveService(intent, 0) != null) {
                return intent;
            }
        }
        return null;
    }

    /** Binds the receiver service and sends it the bundle once; false when there is nothing to send or no service. */
    public boolean publishEvents(EventType eventType, String applicationId, List<AppEvent> appEvents) {
        Bundle bundle = EventBundleBuilder.buildParameters(eventType, applicationId, appEvents);
        Context context = FacebookSdk.getApplicationContext();
        Intent intent = bundle == null ? null : getServiceIntent(context);
        if (intent == null) {
            return false;
        }
        return context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    new IBundleService.Stub.Proxy(service).exchangeBundle(bundle);
                } catch (RemoteException e) {
                    Utility.logd("AppEvents", e);
                } finally {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // nothing is held between sends: the bundle went out in onServiceConnected
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
