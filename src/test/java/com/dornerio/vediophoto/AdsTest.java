/*
 * Robolectric tests of the ad flow: AdUtils loading and caching per source, AdStore expiry and
 * show or click limits, showAd and renderNativeAd events, waitAdJob timing, the start's analytics
 * event and its install upload. A shadow points upload_url at a local TestServer for the whole
 * class. Before each test, reset() drains the looper and clears flags, cache and counts. After
 * each test, clear() restores load success, empties the event log and waits for the start's post
 * before emptying the server's request list, so no test sees another's state.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ads2.*;
import com.dornerio.vediophoto.bean.AdBean;
import com.dornerio.vediophoto.bean.AdItemBean;
import com.dornerio.vediophoto.bean.AdResultBean;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.*;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.UploadUrl.class)
public class AdsTest {

    /** upload_url as a build would set it: the local server (null: the shipped value). */
    @Implements(Resources.class)
    public static class UploadUrl extends ShadowResources {
        static String url;
        @RealObject Resources res;

        @Implementation
        protected CharSequence getText(int id) {
            // Only upload_url is replaced, and only while url is set. Every other id goes through
            // the reflector's @Direct call to the real getText, which skips this shadow instead of
            // calling it again.
            return id == R.string.upload_url && url != null ? url : reflector(Real.class, res).getText(id);
        }

        @ForType(Resources.class)
        interface Real {
            @Direct CharSequence getText(int id);
        }
    }

    static TestServer server;
    final AdStore store = AdStore.INSTANCE;
    final AdUtils ads = AdUtils.INSTANCE;

    @BeforeClass
    public static void serve() throws Exception {
        // One server for the whole class, answering /install with an empty JSON object.
        server = new TestServer().serve("/install", "application/json", "{}".getBytes());
        UploadUrl.url = server.url("/install");
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Before
    public void reset() {
        idle(); // the start's preloads answer
        // A load left running by a previous test would otherwise make loadAd only queue its
        // callback.
        Collections.fill(AdUtils.loadingFlags, false);
        store.getAdResults().clear();
        // canShowAd depends on these counts, so each test starts below the limits.
        store.setShow(0);
        store.setClick(0);
    }

    @After
    public void clear() throws InterruptedException {
        MobileAds.failLoads = false;
        AnalyticsLog.events.clear();
        // Waiting first keeps a late start post from landing in the next test's request list after
        // the clear.
        awaitStartPost();
        server.requests.clear();
    }

    /** Each start posts once, in the background: waits for that post to arrive. */
    static void awaitStartPost() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (server.requests.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        // The extra pause runs even after a request has arrived, and the loop gives up after 5 s
        // with none.
        Thread.sleep(100);
    }

    static void idle() {
        // Runs every queued main-looper task. Ad loads and their listeners answer there in these
        // tests, so most steps idle after a call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> Function1<T, Unit> into(List<T> list) {
        // Adapts a list to a Kotlin callback that records every value it gets.
        return v -> {
            list.add(v);
            return Unit.INSTANCE;
        };
    }

    static long await(Job job) throws InterruptedException {
        long start = System.currentTimeMillis();
        // Polls for up to 15 s, draining the looper every 10 ms so main-thread work the job waits
        // on can run; returns the time taken in ms.
        while (!job.isCompleted() && System.currentTimeMillis() - start < 15000) {
            idle();
            Thread.sleep(10);
        }
        assertFalse(job.isCancelled()); // ended without throwing
        return System.currentTimeMillis() - start;
    }

    @Test
    public void loadCachesTheTopItemInItsFormatAndGetResultDataHandsItOutOnce() {
        // Each source is paired with the format its top item loads; nbm 3 is the highest in the
        // default config for these three.
        Object[][] cases = {{AdSource.fbdKakd, AppOpenAd.class}, {AdSource.fbdCns, NativeAd.class}, {AdSource.fbdPip, InterstitialAd.class}};
        for (Object[] c : cases) {
            AdSource source = (AdSource) c[0];
            ads.load(source);
            idle();
            AdResultBean cached = store.findAd(source);
            assertEquals(3, cached.getData().getNbm());
            assertTrue(((Class<?>) c[1]).isInstance(cached.getAd()));
            List<AdResultBean> got = new ArrayList<>();
            ads.getResultData(source, into(got));
            // A cached ad is handed out as the same object and leaves the cache.
            assertSame(cached, got.get(0));
            assertNull(store.findAd(source));
            ads.getResultData(source, into(got)); // nothing cached: loads, then hands it out
            idle();
            // The freshly loaded ad is handed out and taken from the cache as well.
            assertTrue(((Class<?>) c[1]).isInstance(got.get(1).getAd()));
            assertNull(store.findAd(source));
        }
    }

    @Test
    public void storedConfigWalksByNbmFallingBackOnFailureUntilTheListEnds() {
        AdBean shipped = store.getAdConfig();
        // AdStore parses adDataJson once, when it starts; this is that parse of a stored text
        store.setAdDataJson("{fbd_s:50,fbd_c:15,fbd_pip:[{odkg:i,ltof:u1,nbm:1},{odkg:i,ltof:u3,nbm:3},{odkg:i,ltof:u2,nbm:2}]}");
        store.setAdConfig(new Gson().fromJson(store.getAdDataJson(), AdBean.class));
        try {
            List<AdResultBean> got = new ArrayList<>();
            ads.getResultData(AdSource.fbdPip, into(got));
            idle();
            assertEquals("u3", ((InterstitialAd) got.get(0).getAd()).getAdUnitId());
            MobileAds.failLoads = true;
            // Each request restarts the walk from the top, so this one begins at u3 again.
            ads.getResultData(AdSource.fbdPip, into(got));
            shadowOf(Looper.getMainLooper()).runOneTask(); // u3 fails
            MobileAds.failLoads = false;
            // With loads working again, the listener moves on to u2.
            idle();
            assertEquals("u2", ((InterstitialAd) got.get(1).getAd()).getAdUnitId());
            MobileAds.failLoads = true;
            ads.getResultData(AdSource.fbdPip, into(got));
            // Still set just after the call because the listeners answer only when the looper
            // runs.
            assertTrue(AdUtils.loadingFlags.get(AdSource.fbdPip.code));
            idle();
            // All three fail, so the callback gets null and nothing is cached.
            assertNull(got.get(2));
            assertFalse(AdUtils.loadingFlags.get(AdSource.fbdPip.code));
            assertTrue(store.getAdResults().isEmpty());
        } finally {
            // Restores the shipped config so later tests load from it.
            store.setAdDataJson("");
            store.setAdConfig(shipped);
        }
    }

    @Test
    public void cachedResultsExpireAfterOneHour() {
        long now = System.currentTimeMillis();
        // These times are 3,601,000 and 3,600,000 ms before now, one hour and one second against
        // exactly one hour. findAd drops the first from adResults and returns the second.
        AdResultBean old = new AdResultBean(AdSource.fbdPip, new AdItemBean(), null, now - 3_601_000, null);
        AdResultBean hour = new AdResultBean(AdSource.fbdPip, new AdItemBean(), null, now - 3_600_000, null);
        store.getAdResults().addAll(Arrays.asList(old, hour));
        assertSame(hour, store.findAd(AdSource.fbdPip));
        assertEquals(Collections.singletonList(hour), store.getAdResults());
    }

    @Test
    public void defaultLimitsStopHandingOutLoadingAndShowing() {
        assertEquals("", store.getAdDataJson()); // nothing stored: the default config, 50 shows and 15 clicks
        ads.load(AdSource.fbdPip);
        idle();
        AdResultBean ad = store.findAd(AdSource.fbdPip);
        // 49 shows and 14 clicks are below the limits; reaching 15 clicks or 50 shows stops
        // showing.
        store.setShow(49);
        store.setClick(14);
        assertTrue(store.canShowAd());
        store.setClick(15);
        assertFalse(store.canShowAd());
        store.setClick(14);
        store.setShow(50);
        assertFalse(store.canShowAd());
        List<AdResultBean> got = new ArrayList<>();
        // With a limit reached, getResultData passes null and loads nothing, and the cached ad
        // stays.
        ads.getResultData(AdSource.fbdPip, into(got));
        idle();
        assertNull(got.get(0));
        assertEquals(Collections.singletonList(ad), store.getAdResults()); // kept, none loaded
        List<AdEvent> events = new ArrayList<>();
        // showAd still takes the ad out of the cache, sends CLOSE at once and leaves the show
        // count at 50.
        UtilsKt.showAd(Robolectric.buildActivity(FragmentActivity.class).setup().get(), ad, into(events));
        idle();
        assertEquals(Collections.singletonList(AdEvent.CLOSE), events);
        assertEquals(50, store.getShow());
    }

    @Test
    public void showAdReportsCountsAndPreloadsAfterCloseExceptTheSplashAd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ads.load(AdSource.fbdPip);
        ads.load(AdSource.fbdKakd);
        idle();
        AdResultBean pip = store.findAd(AdSource.fbdPip);
        AdResultBean splash = store.findAd(AdSource.fbdKakd);
        List<AdEvent> events = new ArrayList<>();
        // An interstitial show reports SHOW then CLOSE, counts one show and, on close, preloads a
        // different fbdPip ad.
        UtilsKt.showAd(activity, pip, into(events));
        idle();
        assertEquals(Arrays.asList(AdEvent.SHOW, AdEvent.CLOSE), events);
        assertEquals(1, store.getShow());
        AdResultBean next = store.findAd(AdSource.fbdPip);
        assertNotNull(next);
        assertNotSame(pip, next);
        ((InterstitialAd) pip.getAd()).getFullScreenContentCallback().onAdClicked();
        assertEquals(AdEvent.CLICK, events.get(2));
        assertEquals(1, store.getClick());
        UtilsKt.showAd(activity, pip, into(events)); // shown already: the show fails
        idle();
        assertEquals(Arrays.asList(AdEvent.SHOW, AdEvent.CLOSE, AdEvent.CLICK, AdEvent.CLOSE), events);
        events.clear();
        // The splash source fbdKakd gets no preload after its close.
        UtilsKt.showAd(activity, splash, into(events));
        idle();
        assertEquals(Arrays.asList(AdEvent.SHOW, AdEvent.CLOSE), events);
        assertNull(store.findAd(AdSource.fbdKakd));
    }

    @Test
    public void nativeAdRendersAndItsClicksCountExceptWhileThePlacementLoads() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<AdResultBean> got = new ArrayList<>();
        ads.getResultData(AdSource.fbdCns, into(got));
        idle();
        int[] dismissed = {0};
        // The dismissed counter records how often the rendered ad asks for the next one through
        // onAdClick.
        NativeAd handle = AdDisplayKt.renderNativeAd(activity, container, got.get(0), () -> {
            dismissed[0]++;
            return Unit.INSTANCE;
        });
        assertSame(got.get(0).getAd(), handle);
        TextView headline = container.findViewById(R.id.ad_headline);
        assertEquals(handle.getHeadline(), headline.getText().toString());
        // The show is counted only after the looper runs.
        idle();
        assertEquals(1, store.getShow());
        headline.performClick();
        assertEquals(1, store.getClick());
        assertEquals(1, dismissed[0]);
        // While a load of fbdCns runs, a click neither counts nor calls onAdClick.
        ads.preload(AdSource.fbdCns);
        headline.performClick();
        assertEquals(1, store.getClick());
        assertEquals(1, dismissed[0]);
        // Lets that load end before the ad is destroyed.
        idle();
        handle.destroy();
    }

    @Test
    public void waitAdJobLastsAtLeastTheDelayAndLeavesTheAdForTheSplash() throws Exception {
        // With a 10 s timeout and a 500 ms delay, the job waits at least the delay and ends well
        // before the timeout, keeping the loaded ad cached.
        long took = await(ads.waitAdJob(10_000, 500, AdSource.fbdKakd));
        assertTrue(took >= 500 && took < 10_000);
        assertNotNull(store.findAd(AdSource.fbdKakd));
    }

    @Test
    public void waitAdJobEndsAtTheTimeout() throws Exception {
        // With a 300 ms timeout and a 10 s delay, the timeout ends the job first.
        long took = await(ads.waitAdJob(300, 10_000, AdSource.fbdKakd));
        assertTrue(took >= 300 && took < 10_000);
    }

    @Test
    public void startLogsItsEventToFirebaseAnalytics() {
        // Robolectric starts the app for each test, and that start logs exactly one event.
        assertEquals(Collections.singletonList("open_fbdl"), AnalyticsLog.events);
    }

    @Test
    public void startPostsTheInstallDataOnceAsJsonAndTheShippedEmptyAddressSendsNothing() throws Exception {
        awaitStartPost();
        assertEquals(1, server.requests.size());
        TestServer.Request post = server.requests.get(0);
        assertEquals("POST", post.method);
        assertTrue(post.headers.get("Content-Type").get(0).startsWith("application/json"));
        Map<String, String> sent = new HashMap<>();
        sent.put("uuid", store.getUuid());
        sent.put("referrer", store.getReferrer());
        sent.put("referrer2", store.getReferrer2());
        assertFalse(store.getUuid().isEmpty());
        // The JSON body holds exactly uuid, referrer and referrer2 as AdStore has them.
        assertEquals(sent, new Gson().fromJson(post.body, Map.class));
        String url = UploadUrl.url;
        // Null sends getText back to the real resource, the shipped upload_url.
        UploadUrl.url = null;
        try {
            List<Boolean> done = new ArrayList<>();
            // UploadRequest runs and calls back in its constructor, so the result is there at
            // once: false, with no new request.
            new UploadRequest(into(done));
            assertEquals(Collections.singletonList(false), done);
            assertEquals(1, server.requests.size());
        } finally {
            UploadUrl.url = url;
        }
    }
}
