/*
 * Drives the main screen under Robolectric. Each test builds MainActivity afresh, then checks that
 * the three tab headers, the view pager and the view model stay in step. It also checks that the
 * settings drawer and its items start the guide, the mail chooser and the agreement page, and how
 * status-bar padding and heights are applied. Progress depends on advancing the main looper by
 * hand, through idle or the frame-drawing loop in click, because posted work and animations run
 * only when the looper clock moves. AnalyticsLog.events is static and shared, so it is cleared
 * before each test and before each tab click.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import app.binding.DrawerMainBinding;
import app.binding.TopBarPagerBinding;
import app.binding.WebViewBinding;
import com.dornerio.vediophoto.ui.HowToDownloadActivity;
import com.dornerio.vediophoto.ui.MainActivity;
import com.dornerio.vediophoto.ui.ResourceLoadingWebViewClient;
import com.dornerio.vediophoto.ui.WebActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import display.DisplayUtils;
import statusbar.ToolbarHeightUpdater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The activity under test and its root binding, rebuilt by start before every test.
     */
    MainActivity main;
    DrawerMainBinding b;

    @Before
    public void start() {
        // Cleared first so that events logged by an earlier test do not carry over into this one.
        AnalyticsLog.events.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        b = (DrawerMainBinding) main.getBinding();
        // Lets posted setup work, such as the first page selection, run before a test looks at the
        // header.
        idle();
    }

    static void idle() {
        // Moves the main looper's clock forward one second and runs everything due by then, which
        // covers posts and short animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * For each index, the selected page must show its divider and a white title, while every other
     * tab hides its divider and uses white80. A page outside 0..length-1 matches no index, so all
     * tabs must look unselected; for page 3 with three titles, all three dividers must be
     * INVISIBLE.
     */
    static void assertTabs(int page, View[] dividers, TextView[] titles) {
        for (int i = 0; i < titles.length; i++) {
            assertEquals(i == page ? View.VISIBLE : View.INVISIBLE, dividers[i].getVisibility());
            int colour = i == page ? R.color.white : R.color.white80;
            assertEquals(ContextCompat.getColor(titles[i].getContext(), colour), titles[i].getCurrentTextColor());
        }
    }

    void assertHeader(int page) {
        assertTabs(page, new View[]{b.leftDivider, b.middleDivider, b.rightDivider},
                new TextView[]{b.leftTitle, b.middleTitle, b.rightTitle});
    }

    /** Clicks iv_set or a drawer item (b.root: pages hold another tv_download), then draws frames to slide the drawer. */
    Intent click(int id) {
        (id == R.id.iv_set ? b.ivLeft : b.root.findViewById(id)).performClick();
        // The decor view is drawn onto an offscreen bitmap at each step because the drawer's slide
        // advances as frames are drawn; idling alone would leave it part-way open.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms give one second of looper time for the drawer animation and any
        // navigation it triggers.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
        // Null when the click started no activity, as the contact test expects when no mail app is
        // present.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabHeadersSwitchPagesAndHeaderFollows() {
        // Swipe paging is off, so the tabs are the only way to change page.
        assertFalse(b.viewPager.isUserInputEnabled());
        assertHeader(0);
        View[] tabs = {b.leftLayout, b.middleLayout, b.rightLayout};
        // Visits pages 1, 2 and then 0, so each tab is selected coming from a different previous
        // page.
        for (int page : new int[]{1, 2, 0}) {
            // Cleared per click so the download_manage check sees only what this click logged.
            AnalyticsLog.events.clear();
            tabs[page].performClick();
            idle();
            assertEquals(page, b.viewPager.getCurrentItem());
            assertEquals(page, main.getViewModel().currentPage.get());
            assertTrue(main.pages.get(page).isResumed());
            assertHeader(page);
            // Only selecting page 2 may log download_manage; pages 0 and 1 must not.
            assertEquals(page == 2, AnalyticsLog.events.contains("download_manage"));
        }
    }

    @Test
    public void pageOutsideRangeLeavesEveryTabUnselected() {
        // Values past either end of the three pages, set straight on the view model, to show the
        // header follows it without any tab click.
        for (int page : new int[]{3, -1}) {
            main.getViewModel().currentPage.set(page);
            idle();
            assertHeader(page);
        }
    }

    @Test
    public void settingsIconOpensFullWidthDrawer() {
        assertFalse(b.drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.iv_set);
        assertTrue(b.drawer.isDrawerOpen(GravityCompat.START));
        // The drawer content must span the whole display width, not the usual narrower drawer
        // width.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, b.root.getWidth());
    }

    @Test
    public void howToDownloadGuideSwitchesItsPagesAndGoesBack() {
        // The guide is built from the captured intent, so any extras it carries reach the guide as
        // on a real launch.
        Intent next = click(R.id.tv_download);
        assertEquals(HowToDownloadActivity.class.getName(), next.getComponent().getClassName());
        HowToDownloadActivity how = Robolectric.buildActivity(HowToDownloadActivity.class, next).setup().get();
        TopBarPagerBinding t = (TopBarPagerBinding) how.getBinding();
        View[] tabs = {t.layoutLeft, t.layoutRight};
        // Page 1 first, then back to 0, so both directions of the switch are checked.
        for (int page : new int[]{1, 0}) {
            tabs[page].performClick();
            idle();
            assertEquals(page, t.viewPager.getCurrentItem());
            assertTrue(how.pages.get(page).isResumed());
            assertTabs(page, new View[]{t.dividerLeft, t.dividerRight}, new TextView[]{t.titleLeft, t.titleRight});
        }
        // The top bar's left icon acts as back and must finish the guide.
        how.findViewById(R.id.iv_left).performClick();
        assertTrue(how.isFinishing());
    }

    @Test
    public void contactUsOpensMailChooserOnlyWithMailApp() {
        // With no app able to send mail, the click must start nothing and only show a toast.
        assertNull(click(R.id.tv_us));
        assertEquals("Contact us by email:", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Registers one compose activity that accepts SEND with a mailto scheme and also has a
        // launcher entry; with it present, the click opens a chooser instead of toasting.
        ShadowPackageManager pm = shadowOf(App.getInstance().getPackageManager());
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        pm.addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataScheme("mailto");
        pm.addIntentFilterForActivity(mail, send);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(mail, launcher);
        Intent chooser = click(R.id.tv_us);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser must carry NEW_TASK among its flags.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Contact us", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent sendIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sendIntent.getAction());
        // The wrapped SEND intent carries only the bare mailto: scheme, with no address in its
        // data.
        assertEquals("mailto:", sendIntent.getDataString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void agreementPageLoadsDocumentBelowStatusBarAndGoesBack() {
        Intent next = click(R.id.tv_agreement);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebViewBinding w = (WebViewBinding) web.getBinding();
        // The test needs this height above zero, or the padding check below would pass trivially.
        int bar = DisplayUtils.getStatusBarHeight();
        assertTrue(bar > 0);
        assertEquals(bar, w.viewStatus.getPaddingTop());
        ShadowWebView sw = shadowOf(w.webView);
        // The page loads a document URL into a fresh WebView: cache cleared, cache mode off, and
        // scripts, DOM storage and network images allowed.
        assertTrue(sw.getLastLoadedUrl().startsWith("https://docs.google.com/document/"));
        assertTrue(sw.getWebViewClient() instanceof ResourceLoadingWebViewClient);
        assertTrue(sw.wasClearCacheCalled());
        WebSettings s = w.webView.getSettings();
        assertTrue(s.getJavaScriptEnabled() && s.getDomStorageEnabled() && s.getJavaScriptCanOpenWindowsAutomatically());
        assertFalse(s.getBlockNetworkImage());
        assertEquals(WebSettings.LOAD_NO_CACHE, s.getCacheMode());
        w.ivBack.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void statusBarHeightRules() {
        // Built without an intent, since only the status view's sizing is examined here.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        View status = ((WebViewBinding) web.getBinding()).viewStatus;
        int bar = DisplayUtils.getStatusBarHeight();
        ViewGroup.LayoutParams lp = status.getLayoutParams();
        // fixed: the layout's 1px grows by the bar at once
        assertEquals(1 + bar, lp.height);
        // WRAP_CONTENT: only the padding grows
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setupViews runs again after each height change, and the padding is added on top of what
        // earlier calls left. With WRAP_CONTENT the second call therefore gives 2 * bar, for
        // example 48 when bar is 24.
        web.setupViews();
        assertEquals(2 * bar, status.getPaddingTop());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
        // MATCH_PARENT: after layout, the laid-out height grows by the bar
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        web.setupViews();
        // For MATCH_PARENT the height is left alone at first and changes only after idle runs the
        // posted work.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        idle();
        // The expected height is the parent's laid-out height plus the bar; a 480 px parent and a
        // 24 px bar give 504.
        assertEquals(((View) status.getParent()).getHeight() + bar, lp.height);
        // a toolbar grows by the bar after layout for WRAP_CONTENT and MATCH_PARENT alike
        for (int h : new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT}) {
            Toolbar bar2 = new Toolbar(web);
            ViewGroup.LayoutParams tlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            bar2.setLayoutParams(tlp);
            // Laid out 56 px tall so the updater has a measured height to add the bar to, giving
            // 56 + bar in both modes.
            bar2.layout(0, 0, 100, 56);
            new ToolbarHeightUpdater(bar2, tlp).run();
            assertEquals(56 + bar, bar2.getLayoutParams().height);
        }
    }
}
