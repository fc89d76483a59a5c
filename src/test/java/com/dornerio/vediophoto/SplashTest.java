/*
 * Checks the splash screen's hand-off to MainActivity. It covers the ten-second progress bar,
 * whether an ad is shown on the way, the cap on waiting for an ad still loading, navigation held
 * until resume, and not opening Main when one already exists. Ad state lives in the AdStore
 * singleton and the static AdUtils flags, and the activity stack is global, so clean resets them
 * before and after every test.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ProgressBar;

import com.dornerio.vediophoto.ui.MainActivity;
import com.dornerio.vediophoto.ui.SplashActivity;
import com.google.android.gms.ads.MobileAds;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.ads2.AdStore;
import app.ads2.AdUtils;
import app.binding.ProgressBinding;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Singleton shared with the code under test; its show counter records how many ads were
     * displayed.
     */
    final AdStore store = AdStore.INSTANCE;

    @Before
    public void clean() {
        // Emptied so that a MainActivity left by another test is not taken as already open.
        App.Companion.getActivityStack().clear();
        Collections.fill(AdUtils.loadingFlags, false);
        store.setShow(0);
        store.setClick(0);
    }

    @After
    public void restore() {
        // Puts ad loading back to succeeding so that a failing-load test does not affect the next
        // one.
        MobileAds.failLoads = false;
        clean();
    }

    /** Starts the splash; returns the millis until it starts MainActivity. */
    static long toMain(long max) throws Exception {
        long start = System.currentTimeMillis();
        // Waits on real and looper time together, so the returned millis reflect the splash's own
        // delays.
        Intent next = StartTest.awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get(), max);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return System.currentTimeMillis() - start;
    }

    @Test
    public void progressBarRuns() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        ProgressBar bar = ((ProgressBinding) splash.get().getBinding()).progressBar;
        long start = SystemClock.uptimeMillis();
        splash.start().resume().visible();
        // The bar ending at 100, with at least 10000 ms of looper uptime gone by, shows the full
        // ten-second run completed within start, resume and visible.
        assertEquals(100, bar.getProgress());
        assertTrue(SystemClock.uptimeMillis() - start >= 10000);
    }

    @Test
    public void withAnAdClosingItOpensMainWithoutOneMainOpensAtOnce() throws Exception {
        // With a working ad, one is shown before Main opens, and the hand-off still takes at least
        // a second.
        assertTrue(toMain(12000) >= 1000);
        assertEquals(1, store.getShow());
        MobileAds.failLoads = true;
        store.getAdResults().clear();
        // Loads now fail and cached results are gone, so Main still opens but show stays at 1 from
        // the first run.
        assertTrue(toMain(12000) >= 1000);
        assertEquals(1, store.getShow());
    }

    @Test
    public void waitsAtMostTenSecondsForTheAd() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        store.getAdResults().clear();
        // Marks slot 0 as still loading with no result, so the splash has an ad to wait for that
        // never arrives.
        AdUtils.loadingFlags.set(0, true);
        long waited = toMain(14000);
        // Main must open between ten and twelve seconds in, after the wait limit, with no ad
        // shown.
        assertTrue(waited >= 10000 && waited < 12000);
        assertEquals(0, store.getShow());
    }

    @Test
    public void notResumedItNavigatesOnResume() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start();
        // Created and started but never resumed, the splash sets a pending flag instead of
        // navigating.
        StartTest.idleUntil(() -> splash.get().getPendingNavigate(), 5000);
        assertTrue(splash.get().getPendingNavigate());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void mainIsNotOpenedTwice() throws Exception {
        // Merely creating a MainActivity is enough for the splash to finish without starting
        // another.
        Robolectric.buildActivity(MainActivity.class).create();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.idleUntil(splash::isFinishing, 12000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
