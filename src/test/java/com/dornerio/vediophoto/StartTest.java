/*
 * Holds the wait helpers shared by the other test classes, plus one end-to-end launch check.
 * idleUntil interleaves 50 ms looper steps with 20 ms real sleeps, because some work finishes on
 * background threads in real time while the rest needs the main looper advanced. awaitNextActivity
 * builds on it to catch the next started activity.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dornerio.vediophoto.ui.MainActivity;
import com.dornerio.vediophoto.ui.SplashActivity;
import com.dornerio.vediophoto.ui.UrlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the main looper and real time together until done holds or millis pass; tells whether it
     * held. done is asked once per step, so it may consume what it checks. */
    static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // Each pass checks done, then advances the looper 50 ms, then sleeps 20 ms of real time;
        // every pass sleeps at least 20 ms, so a millis of 5000 allows at most 250 passes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One last check after the deadline, so a condition that became true during the final step
        // still counts.
        return done.getAsBoolean();
    }

    /** Runs the main looper and real time together until the activity starts another one. */
    static Intent awaitNextActivity(android.app.Activity activity, long millis) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it took, because getNextStartedActivity
        // removes it from the queue.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    @Test
    public void launcherReachesMainWithItsThreePages() throws Exception {
        App app = App.getInstance();
        // The package's launcher entry must resolve to SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = awaitNextActivity(splash.get(), 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, main.pages.size());
        // Runs pending work so that page 0 is attached before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.pages.get(0) instanceof UrlFragment);
        assertTrue(main.pages.get(0).isAdded());
    }
}
