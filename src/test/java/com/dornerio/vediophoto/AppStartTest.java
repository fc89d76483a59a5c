/*
 * Robolectric tests of what the App does at start-up and on each daily open, checked through the
 * shared AdStore singleton, MMKV, Aria's scheduler, bound services and started activities. Each
 * test sets the AdStore fields it depends on and then calls App.onCreate or App.onDailyOpen again
 * on the one App instance, so effects can be compared before and after a call. Lists and flags
 * that outlive a call are put back by hand, and clean() empties the activity stack and the ad
 * loading flags before every test.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.dornerio.vediophoto.StartTest.idleUntil;

import android.content.*;
import android.content.pm.PackageInfo;
import android.os.*;

import com.arialyy.annotations.TaskEnum;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.scheduler.TaskSchedulers;
import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.ui.SplashActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.ads.AdActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.*;

import app.ads2.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static final AdStore store = AdStore.INSTANCE;
    final App app = App.getInstance();

    /**
     * Uses getDeclaredField on the runtime class, so it finds only fields declared on that exact
     * class; a field inherited from a parent throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Parses a saved JSON array of beans and returns the type of the first one whose task id
     * matches, or null when no bean has that id.
     */
    static DownloadType savedType(String json, long id) {
        for (DownloadBean b : new Gson().fromJson(json, DownloadBean[].class)) if (b.getTaskId() == id) return b.getType();
        return null;
    }

    @Before
    public void clean() {
        // Emptying the stack and resetting every loading flag stops an activity or an in-flight ad
        // load left by an earlier test from changing this one.
        App.Companion.getActivityStack().clear();
        Collections.fill(AdUtils.loadingFlags, false);
    }

    @Test
    public void uuidIsMadeOnceInMmkvAndKept() {
        String uuid = store.getUuid();
        // A UUID string with hyphens is 36 characters long, 8-4-4-4-12.
        assertEquals(36, uuid.length());
        assertEquals(uuid, MMKV.defaultMMKV().decodeString("uuid", ""));
        app.onCreate();
        assertEquals(uuid, store.getUuid());
    }

    @Test
    public void ariaFindsTheProxyByNameAndGivesItTheApp() throws Exception {
        Map<?, ?> observers = (Map<?, ?>) field(TaskSchedulers.getInstance(), "mObservers");
        // Aria keys its observers by class name plus the instance hash code, and each entry maps
        // task kinds to a proxy; the download proxy must hold this very App.
        Object proxy = ((Map<?, ?>) observers.get(App.class.getName() + app.hashCode())).get(TaskEnum.DOWNLOAD);
        assertEquals("com.dornerio.vediophoto.App$$DownloadListenerProxy", proxy.getClass().getName());
        assertSame(app, field(proxy, "app"));
    }

    @Test
    public void untypedDownloadsBecomeWebAndAreSaved() {
        // These JSON beans carry no type, and the test expects onCreate to save them as WEB, while
        // the bean that already has URL keeps it.
        DownloadBean untyped = new Gson().fromJson("{url:'http://127.0.0.1/a',taskId:-7,localUrl:'a'}", DownloadBean.class);
        DownloadBean local = new Gson().fromJson("{url:'http://127.0.0.1/b',taskId:-8,localUrl:'b'}", DownloadBean.class);
        DownloadBean typed = new DownloadBean("http://127.0.0.1/c", -9, "c", true, false, false, 0, 0, DownloadType.URL, 0);
        AdStore.downloads.add(untyped);
        AdStore.downloads.add(typed);
        AdStore.localDownloads.add(local);
        app.onCreate();
        assertEquals(DownloadType.WEB, savedType(store.getDonwloads(), -7));
        assertEquals(DownloadType.URL, savedType(store.getDonwloads(), -9));
        assertEquals(DownloadType.WEB, savedType(store.getLocalDownload(), -8));
        // Removing the beans again returns the static lists to their earlier contents for the
        // tests that follow.
        AdStore.downloads.remove(untyped);
        AdStore.downloads.remove(typed);
        AdStore.localDownloads.remove(local);
    }

    @Test
    public void startedDownloadIsResumed() throws Exception {
        try (TestServer server = new TestServer().serve("/saved.mp4", "video/mp4", new byte[4096])) {
            String path = app.getFilesDir() + "/saved" + System.nanoTime() + ".mp4";
            // add() only registers the task; the 500 ms sleep and the empty request list that
            // follow show nothing was fetched until onCreate resumes the saved bean whose start
            // flag is true.
            long id = Aria.download(app).load(server.url("/saved.mp4")).ignoreCheckPermissions().setFilePath(path).add();
            DownloadBean saved = new DownloadBean(server.url("/saved.mp4"), id, path, false, true, false, 0, 0, DownloadType.URL, 0);
            AdStore.downloads.add(saved);
            Thread.sleep(500);
            assertTrue(server.requests.isEmpty());
            app.onCreate();
            idleUntil(() -> !server.requests.isEmpty(), 10000);
            // Cancelling before the assertion keeps the task from running on after the test.
            Aria.download(app).load(id).ignoreCheckPermissions().cancel(true);
            AdStore.downloads.remove(saved);
            assertEquals("/saved.mp4", server.requests.get(0).path);
        }
    }

    @Test
    public void referrerIsClearedAfterNinetyDays() {
        long day = 86_400_000L;
        // A referrer time of 0 counts as unset, so onCreate stamps the current time.
        store.setReferrerTime(0);
        app.onCreate();
        assertTrue(System.currentTimeMillis() - store.getReferrerTime() < 1000);
        store.setReferrer("utm_source=a");
        // 89 days old keeps the referrer and 91 days old clears it and restamps, so the cut-off
        // lies between those two ages.
        store.setReferrerTime(System.currentTimeMillis() - 89 * day);
        app.onCreate();
        assertEquals("utm_source=a", store.getReferrer());
        store.setReferrerTime(System.currentTimeMillis() - 91 * day);
        app.onCreate();
        assertEquals("", store.getReferrer());
        assertTrue(System.currentTimeMillis() - store.getReferrerTime() < 1000);
    }

    @Test
    public void installReferrerIsAskedOnlyWhileEmpty() {
        // A fake store package exposes the install referrer service, and its binder answers with a
        // bundle holding install_referrer.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 80837300;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(playStore);
        ComponentName service = new ComponentName(playStore.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle in) {
                in.putString("install_referrer", "utm_source=store");
                return in;
            }
        });
        // An empty referrer2 makes onCreate bind and fill it; the second onCreate sees a value and
        // must add no new binding.
        store.setReferrer2("");
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=store", store.getReferrer2());
        int bound = shadowOf(app).getBoundServiceConnections().size();
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void newDateResetsCountersAndLoadsSixAds() {
        // Running pending main-thread work first keeps a start-up ad load from refilling adResults
        // after they are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        store.getAdResults().clear();
        // A past date makes onDailyOpen treat this as a new day, zeroing show and click and
        // loading one ad for each of the first six AdSource values.
        store.setAdTime("2000-01-01");
        store.setShow(7);
        store.setClick(3);
        app.onDailyOpen();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), store.getAdTime());
        assertEquals(0, store.getShow());
        assertEquals(0, store.getClick());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 6; i++) assertNotNull(store.findAd(AdSource.values()[i]));
    }

    @Test
    public void sameDateKeepsCounters() {
        // The first call stamps today, so the counters set afterwards survive the second call.
        app.onDailyOpen();
        store.setShow(7);
        store.setClick(3);
        app.onDailyOpen();
        assertEquals(7, store.getShow());
        assertEquals(3, store.getClick());
    }

    @Test
    public void firebaseIsInitialised() {
        assertTrue(ShadowLog.getLogsForTag("FirebaseApp").stream().anyMatch(l -> l.msg.contains("no default options")));
    }

    @Test
    public void backgroundClosesSplashAndAdThenShowsSplash() throws Exception {
        Field count = App.class.getDeclaredField("startedActivityCount");
        count.setAccessible(true);
        // The static started-activity counter is reset so that stopping the two activities below
        // brings it back to zero and counts as going to the background.
        count.setInt(null, 0);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        splash.pause().stop();
        ad.pause().stop();
        long stopped = System.currentTimeMillis();
        idleUntil(() -> splash.get().isFinishing() && ad.get().isFinishing(), 6000);
        // Both activities must close, and only after at least 3 s in the background.
        assertTrue(System.currentTimeMillis() - stopped >= 3000);
        assertTrue(splash.get().isFinishing() && ad.get().isFinishing());
        // With a stale ad date, bringing the app back by starting an activity must launch
        // SplashActivity in a new task and reset show to 0.
        store.setAdTime("2000-01-01");
        store.setShow(7);
        Robolectric.buildActivity(AdActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(0, store.getShow());
    }
}
