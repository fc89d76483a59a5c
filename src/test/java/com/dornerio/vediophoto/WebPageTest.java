/*
 * Robolectric tests for the in-app browser page: setup builds MainActivity, taps the middle drawer
 * tab and takes the WebFragment at index 1 of its pages, along with its binding and WebView.
 * visit() navigates with the page callbacks firing, bridge() calls the page's JavaScript interface
 * off the main thread, and reopen() pauses and resumes the page. Whether a video becomes
 * downloadable depends on the URL the WebView shows when the bridge is called, so tests visit
 * before they bridge.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.ui.MainActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads2.AdStore;
import app.ads2.DownloadType;
import app.binding.DrawerMainBinding;
import app.binding.WebPageBinding;
import ui.WebFragment;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static final String HOME = "https://m.facebook.com";


    MainActivity main;
    DrawerMainBinding tabs;
    WebFragment page;
    WebPageBinding b;
    WebView web;

    /**
     * The main looper only runs posted work (bridge results, popups, ad callbacks) when it is
     * drained here, so tests call this after each action and before asserting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openBrowserTab() {
        // The list is static and outlives a test, so it is emptied first; a test that asserts the
        // exact list clears it again after setup.
        AnalyticsLog.events.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = (DrawerMainBinding) main.getBinding();
        // Selecting the middle tab shows and resumes the browser page; idle() lets the switch
        // finish before pages.get(1) is read.
        tabs.middleLayout.performClick();
        idle();
        page = (WebFragment) main.pages.get(1);
        b = (WebPageBinding) page.getBinding();
        web = b.webView;
    }

    /** Navigates the WebView as a page load would: the client callbacks run and getUrl() returns the URL. */
    void visit(String url) {
        ShadowWebView s = shadowOf(web);
        // The shadow fires page-started and page-finished for the following loadUrl, so the
        // fragment sees a navigation. They are turned off afterwards, so later loads, such as
        // injected javascript: URLs, fire none.
        s.performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url);
        idle();
        s.performNoPageLoadClientCallbacks();
        assertEquals(url, web.getUrl());
    }

    /** Calls the bridge from a thread other than the main one, as the page's script does. */
    void bridge(String url, String id) throws InterruptedException {
        // join() makes sure the call has returned before idle() drains what it posted to the main
        // thread.
        Thread t = new Thread(() -> page.getFBVideoUrl(url, id));
        t.start();
        t.join();
        idle();
    }

    /** Leaves the browser tab for the first one and comes back, so the page pauses and resumes. */
    void reopen() {
        tabs.leftLayout.performClick();
        idle();
        assertFalse(page.isResumed());
        tabs.middleLayout.performClick();
        idle();
    }

    boolean greyed() {
        return b.ivDownload.getColorFilter() != null;
    }

    @Test
    public void pageIsSetUpAndLoadsHome() {
        ShadowWebView s = shadowOf(web);
        WebSettings set = web.getSettings();
        assertTrue(set.getJavaScriptEnabled());
        assertTrue(set.getDomStorageEnabled());
        assertTrue(set.getUserAgentString().startsWith("Mozilla/5.0"));
        assertEquals(WebSettings.LOAD_NO_CACHE, set.getCacheMode());
        assertSame(page, s.getJavascriptInterface("fbInterface"));
        assertEquals(HOME, s.getLastLoadedUrl());

        // A loaded resource's URL shows in tvLink, and the page then injects a script that sets
        // window.onload, which appears as the last loaded URL.
        s.getWebViewClient().onLoadResource(web, "https://static.example/a.js");
        assertEquals("https://static.example/a.js", b.tvLink.getText().toString());
        assertEquals("javascript:(function() { window.onload=getFBVideo; })()", s.getLastLoadedUrl());

        s.getWebChromeClient().onProgressChanged(web, 90);
        assertEquals(90, b.proBar.getProgress());
        assertEquals(View.VISIBLE, b.proBar.getVisibility());
        // A value of 90 keeps the bar shown, and 91 hides it.
        s.getWebChromeClient().onProgressChanged(web, 91);
        assertEquals(View.GONE, b.proBar.getVisibility());
    }

    @Test
    public void homeAndRefreshButtons() {
        visit(HOME + "/groups");
        b.ivHome.performClick();
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());
        b.ivRefresh.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void pickedVideoDownloadsThroughThePop() throws Exception {
        try (TestServer server = new TestServer()) {
            server.serve("/v.mp4", "video/mp4", new byte[4096]);
            String url = server.url("/v.mp4");
            assertTrue(greyed());
            visit(HOME + "/watch");
            bridge(url, "v1");
            assertFalse(greyed());
            assertTrue(AnalyticsLog.events.contains("web_download_able"));

            b.ivDownload.performClick();
            idle();
            PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById(R.id.tv_download).performClick();
            idle();
            DownloadBean d = AdStore.downloads.get(AdStore.downloads.size() - 1);
            assertEquals(url, d.getUrl());
            assertEquals(DownloadType.WEB, d.getType());
            assertEquals("", page.videoId);
            assertTrue(greyed());
            // The download fetches off the main thread, so this polls for its first request for up
            // to 100 × 50 ms = 5 s.
            for (int i = 0; i < 100 && server.requests.isEmpty(); i++) Thread.sleep(50);
            assertEquals("/v.mp4", server.requests.get(0).path);
        }
    }

    @Test
    public void tapWithoutVideoOnlyLogsTheClick() {
        AnalyticsLog.events.clear();
        b.ivDownload.performClick();
        idle();
        assertEquals(Arrays.asList("web_download_click"), AnalyticsLog.events);
        assertNull(shadowOf(main.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void onlyHttpsPagesOfTheHomeSiteAreAccepted() throws Exception {
        // Accepted: https in any letter case, on the home domain or a subdomain. Refused: http,
        // lookalike hosts, the domain only in a path or query, and a file URL.
        String[] accepted = {HOME + "/watch", "https://FaceBook.COM/", "HTTPS://web.M.facebook.com/x"};
        String[] refused = {"http://m.facebook.com/watch", "https://notfacebook.com/", "https://facebook.com.evil.test/",
                "https://evil.test/m.facebook.com", "https://evil.test/?u=https://m.facebook.com", "file:///m.facebook.com"};
        for (String u : accepted) {
            // videoId is reset for each URL so a value left by the previous one cannot pass, and
            // the URL serves as the failure message.
            page.videoId = "";
            visit(u);
            bridge("https://video.test/v.mp4", "v");
            assertEquals(u, "v", page.videoId);
        }
        for (String u : refused) {
            page.videoId = "";
            visit(u);
            bridge("https://video.test/v.mp4", "v");
            assertEquals(u, "", page.videoId);
        }
    }

    @Test
    public void bridgeRefusedAfterLeavingTheHomeSite() throws Exception {
        // Acceptance follows the URL shown when the bridge is called, so the earlier visit to the
        // home site does not carry over.
        visit(HOME + "/watch");
        visit("https://example.org/");
        bridge("https://video.test/v.mp4", "v");
        assertEquals("", page.videoId);
        assertTrue(greyed());
        assertFalse(AnalyticsLog.events.contains("web_download_able"));
    }

    @Test
    public void nativeAdShownAndReloadedAtMostEvery30s() {
        NativeAd first = page.adBanner;
        // With the AdLoader stub a headline is the ad unit id, so this checks the ad was requested
        // with getLtof() of the first fbd_adw entry.
        assertEquals(AdStore.INSTANCE.getAdConfig().getFbd_adw().get(0).getLtof(),
                ((TextView) b.layoutContent.findViewById(R.id.ad_headline)).getText().toString());
        // With lastLoadTime set 29 s back, resuming keeps the ad; set 31 s back, resuming loads a
        // new one, so the limit lies between the two.
        page.lastLoadTime = System.currentTimeMillis() - 29_000;
        reopen();
        assertTrue(page.isResumed());
        assertSame(first, page.adBanner);
        page.lastLoadTime = System.currentTimeMillis() - 31_000;
        reopen();
        assertNotSame(first, page.adBanner);
        assertNotNull(page.adBanner);
        // The stub's headline turns null once an ad is destroyed, so this shows the replaced ad
        // was destroyed.
        assertNull(first.getHeadline());
    }
}
