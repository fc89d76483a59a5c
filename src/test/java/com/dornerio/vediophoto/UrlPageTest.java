/*
 * Exercises the link page, page 0 of MainActivity. It covers pasting from the clipboard, looking
 * up a video behind a link served by TestServer, the loading and result popups, and the progress
 * row fed by EventBus download events. It also covers opening a finished file after an ad, the
 * native ad's 30-second rule, and the JSON and callback helpers behind the lookup. AdStore's
 * download lists and counters are static, so reset clears them before and after each test. Network
 * work finishes on other threads in real time, so waits combine real sleeps with looper steps.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ads2.AdSource;
import app.ads2.AdStore;
import app.ads2.AdUtils;
import app.ads2.DownloadType;
import app.ads2.JsonFieldParser;
import app.ads2.VideoUrlCallback;
import app.binding.DownloadLayoutBinding;
import com.arialyy.aria.core.Aria;
import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.bean.DownloadEventBus;
import com.dornerio.vediophoto.popup.LoadingPopup;
import com.dornerio.vediophoto.ui.MainActivity;
import com.dornerio.vediophoto.ui.PreviewVideoActivity;
import com.dornerio.vediophoto.ui.UrlFragment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import ui.LoadingResultHandler;

@RunWith(RobolectricTestRunner.class)
public class UrlPageTest {
    /**
     * Set by start rather than in setup, so a test can prepare the clipboard or a server before
     * the activity exists.
     */
    ActivityController<MainActivity> ctl;
    UrlFragment page;
    DownloadLayoutBinding b;

    @Before
    @After
    public void reset() {
        AdStore.downloads.clear();
        AdStore.localDownloads.clear();
        AdStore.INSTANCE.setTaskId(0);
        AdStore.INSTANCE.setDownload(false);
        AdStore.INSTANCE.setShow(0);
        AdStore.INSTANCE.setClick(0);
    }

    void start() {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        // 400 ms of looper time lets page 0 attach and finish its on-resume clipboard read and ad
        // load.
        idle(400);
        page = (UrlFragment) ctl.get().pages.get(0);
        b = UrlFragment.Companion.getBinding(page);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Idles the main looper and real time until a popup other than old is shown. */
    static PopupWindow awaitPopup(PopupWindow old) throws InterruptedException {
        PopupWindow[] p = {old};
        // Compares against old by identity, so only a different popup counts; it must appear
        // within five seconds.
        StartTest.idleUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != old, 5000);
        assertNotSame(old, p[0]);
        return p[0];
    }

    static DownloadBean bean(long id, String url, long done, long total, DownloadType type) {
        // The file path is derived from the id, so id 5 gives "/f/5.mp4"; with beans built this
        // way, the progress test expects the speed label to read 2.0KB.
        return new DownloadBean(url, id, "/f/" + id + ".mp4", false, true, false, done, total, type, 2048);
    }

    @Test
    public void pasteFillsFieldOnTapAndQuietlyOnResume() {
        clip("https://a/1");
        start();
        // A link already on the clipboard is filled in when the page first resumes.
        assertEquals("https://a/1", b.etLink.getText().toString());
        ShadowToast.reset();
        ctl.pause().resume();
        idle(400);
        // Pause and resume read the clipboard again without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(b.ivDownloadIcon.isShown());
        b.ivDownloadIcon.performClick();
        // With the clipboard still holding the link already in the field, a tap reports nothing to
        // copy.
        assertEquals("No links to copy", ShadowToast.getTextOfLatestToast());
        clip("https://a/2");
        b.ivDownloadIcon.performClick();
        assertEquals("https://a/2", b.etLink.getText().toString());
        assertEquals("Paste succeeded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lookupOffersFoundVideoAndStartsUrlDownload() throws Exception {
        try (TestServer server = new TestServer()) {
            String video = server.url("/v.mp4");
            server.serve("/v.mp4", "video/mp4", new byte[4096]);
            // The page body is JSON with its slashes escaped as \/, pointing at the served video.
            server.serve("/p", "text/html", ("{\"playable_url\":\"" + video.replace("/", "\\/") + "\"}").getBytes(StandardCharsets.UTF_8));
            start();
            b.etLink.setText(server.url("/p"));
            b.tvDownload.performClick();
            // The loading popup appears first; the result popup replaces it once the lookup
            // completes.
            PopupWindow loading = awaitPopup(null);
            PopupWindow pop = awaitPopup(loading);
            assertFalse(loading.isShowing());
            // The page request must carry a browser-style user agent; the header map ignores case,
            // so "User-agent" matches.
            assertTrue(server.requests.get(0).headers.get("User-agent").get(0).startsWith("Mozilla/5.0"));
            View v = pop.getContentView();
            idle(100);
            ViewGroup grid = v.findViewById(R.id.rc_view);
            assertEquals(1, grid.getChildCount());
            // Walks from the first grid cell down to its label, which names the single quality
            // found.
            TextView label = (TextView) ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getChildAt(0);
            assertEquals("720P", label.getText().toString());
            assertEquals(Color.WHITE, label.getCurrentTextColor());
            // The result popup also holds an ad in its content area.
            assertTrue(((ViewGroup) v.findViewById(R.id.layout_content)).getChildCount() > 0);
            v.findViewById(R.id.tv_download).performClick();
            assertEquals("Start downloading", ShadowToast.getTextOfLatestToast());
            idle(500);
            assertFalse(pop.isShowing());
            DownloadBean d = AdStore.downloads.get(0);
            assertEquals(video, d.getUrl());
            assertEquals(DownloadType.URL, d.getType());
            // Waits up to five seconds of real time for the download to fail or finish, then
            // cancels the Aria task so it does not run on into later tests.
            for (long end = System.currentTimeMillis() + 5000; !d.isError() && AdStore.localDownloads.isEmpty() && System.currentTimeMillis() < end; ) idle(50);
            Aria.download(this).load(d.getTaskId()).ignoreCheckPermissions().cancel(true);
            idle(500);
        }
    }

    @Test
    public void lookupRefusesInvalidAndUnrecognizedLinks() throws Exception {
        try (TestServer server = new TestServer()) {
            server.serve("/p", "text/html", "<html>no video</html>".getBytes(StandardCharsets.UTF_8));
            start();
            // An ftp link fails validation before any request is made, which the empty request log
            // confirms.
            b.etLink.setText("ftp://127.0.0.1/p");
            b.tvDownload.performClick();
            assertEquals("Invalid link", ShadowToast.getTextOfLatestToast());
            assertTrue(server.requests.isEmpty());
            b.etLink.setText(server.url("/p"));
            b.tvDownload.performClick();
            PopupWindow loading = awaitPopup(null);
            // The loading popup closes once the lookup finds no video URL in the HTML.
            StartTest.idleUntil(() -> !loading.isShowing(), 5000);
            assertFalse(loading.isShowing());
            assertEquals("Unrecognized", ShadowToast.getTextOfLatestToast());
            // a result that comes back after the page has left its activity is dropped
            ctl.pause().stop().destroy();
            ShadowToast.reset();
            // Calls the handler directly with a failed result after the activity is destroyed; no
            // toast may appear once the page has left its activity.
            new LoadingResultHandler(page, new LoadingPopup(ctl.get())).invoke(false, "");
            idle(100);
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void progressRowSumsUrlDownloadsAndKeepsFinishedTask() throws Exception {
        TestServer server = new TestServer().serve("/a.mp4", "video/mp4", new byte[64]);
        start();
        // Shifts give sizes in MB: 10 << 20 is 10 MB done of 40 MB, and bean 8 adds 20 of 80 MB.
        AdStore.downloads.add(bean(7, server.url("/a.mp4"), 10 << 20, 40 << 20, DownloadType.URL));
        AdStore.downloads.add(bean(8, "http://127.0.0.1:9/b.mp4", 20 << 20, 80 << 20, DownloadType.URL));
        // A WEB download of 1 GB; the row sums URL downloads only, so it leaves the totals
        // unchanged.
        AdStore.downloads.add(bean(9, "http://127.0.0.1:9/c.mp4", 1, 1 << 30, DownloadType.WEB));
        EventBus.getDefault().post(new DownloadEventBus(7, DownloadType.URL, false));
        assertEquals(View.VISIBLE, b.layoutLink.getVisibility());
        assertEquals(View.VISIBLE, b.bar.getVisibility());
        // 30 MB of 120 MB across the two URL beans gives 25 percent.
        assertEquals(25, b.bar.getProgress());
        assertEquals("2.0KB", b.tvSpeed.getText().toString());
        assertEquals("30.0MB/120.0MB", b.tvTotal.getText().toString());
        // The event for task 7 leads to a request for its URL; the server stays open until that
        // request arrives, for up to five seconds.
        for (long end = System.currentTimeMillis() + 5000; server.requests.isEmpty() && System.currentTimeMillis() < end; ) Thread.sleep(20);
        server.close();
        assertEquals("/a.mp4", server.requests.get(0).path);
        // no size data: a failure hides the row, a success keeps the finished task
        AdStore.downloads.clear();
        // Zero done and zero total: with no size data, the failure event hides the link row, the
        // bar and the totals.
        AdStore.downloads.add(bean(7, "http://127.0.0.1:9/a.mp4", 0, 0, DownloadType.URL));
        EventBus.getDefault().post(new DownloadEventBus(7, DownloadType.URL, false));
        assertEquals(View.GONE, b.layoutLink.getVisibility());
        assertEquals(View.GONE, b.bar.getVisibility());
        assertEquals(View.GONE, b.layoutTotal.getVisibility());
        AdStore.downloads.clear();
        // A success event for task 7 shows the link row again even with no entries left, and
        // records 7 as the task id.
        EventBus.getDefault().post(new DownloadEventBus(7, DownloadType.URL, true));
        assertEquals(View.VISIBLE, b.layoutLink.getVisibility());
        assertEquals(7, AdStore.INSTANCE.getTaskId());
    }

    @Test
    public void linkRowOpensFinishedFileAfterPipAd() throws Exception {
        start();
        b.layoutLink.setVisibility(View.VISIBLE);
        b.layoutLink.performClick();
        // With no finished download to open, the row shows this toast and hides itself.
        assertEquals("file does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.layoutLink.getVisibility());
        AdStore.localDownloads.add(bean(5, "http://127.0.0.1:9/a.mp4", 9, 9, DownloadType.URL));
        AdStore.INSTANCE.setTaskId(5);
        // Preloads the fbdPip ad so that the click has one to show before opening the file.
        AdUtils.INSTANCE.preload(AdSource.fbdPip);
        idle(100);
        Object ad = AdStore.INSTANCE.findAd(AdSource.fbdPip);
        assertNotNull(ad);
        b.layoutLink.performClick();
        Intent next = StartTest.awaitNextActivity(ctl.get(), 3000);
        assertEquals(PreviewVideoActivity.class.getName(), next.getComponent().getClassName());
        // The preview receives the finished file's local path and its id.
        assertEquals("/f/5.mp4", next.getStringExtra("url"));
        assertEquals(5, next.getLongExtra("id", 0));
        // The stored fbdPip ad must no longer be the preloaded one, showing the click took it.
        assertNotSame(ad, AdStore.INSTANCE.findAd(AdSource.fbdPip));
    }

    @Test
    public void nativeAdOnPageZeroAtMostEvery30s() {
        start();
        // The first resume places an ad and stamps lastAdTime.
        assertTrue(b.layoutContent.getChildCount() > 0);
        long first = page.lastAdTime;
        assertTrue(first > 0);
        b.layoutContent.removeAllViews();
        ctl.pause().resume();
        idle(400);
        // A resume within 30 s keeps the stamp and adds no ad, even though the container was
        // emptied.
        assertEquals(first, page.lastAdTime);
        assertEquals(0, b.layoutContent.getChildCount());
        // Backdating the stamp by 31 s puts the last ad past the 30 s limit, so the next resume
        // loads a new one.
        page.lastAdTime = System.currentTimeMillis() - 31000;
        ctl.pause().resume();
        idle(400);
        assertTrue(page.lastAdTime >= first);
        assertTrue(b.layoutContent.getChildCount() > 0);
        ctl.get().getViewModel().currentPage.set(1);
        // While page 1 is current, no ad is loaded however old the stamp, so the value 1 stays.
        page.lastAdTime = 1;
        ctl.pause().resume();
        idle(400);
        assertEquals(1, page.lastAdTime);
    }

    @Test
    public void jsonFieldParserReadsQuotedDigitAndEscapedValues() {
        JsonFieldParser p = JsonFieldParser.INSTANCE;
        // Covers a quoted string, a bare number read up to the comma, an escaped-slash URL
        // returned unescaped, and an empty string for a missing key.
        assertEquals("720p", JsonFieldParser.extractValue(p, "q", "{\"q\":\"720p\",\"n\":1}"));
        assertEquals("123", JsonFieldParser.extractValue(p, "id", "{\"id\":123,\"x\":\"y\"}"));
        assertEquals("http://h/v.mp4", JsonFieldParser.extractValue(p, "u", "{\"u\":\"http:\\/\\/h\\/v.mp4\"}"));
        assertEquals("", JsonFieldParser.extractValue(p, "u", "{\"v\":\"x\"}"));
    }

    @Test
    public void videoUrlCallbackReportsFailureEmptyBodyAndFoundUrl() throws Exception {
        List<String> got = new ArrayList<>();
        VideoUrlCallback cb = new VideoUrlCallback((ok, url) -> { got.add(ok + " " + url); return Unit.INSTANCE; });
        // Nothing is sent to this address; onFailure and onResponse are called directly with
        // hand-built responses.
        Request req = new Request.Builder().url("http://127.0.0.1:9/p").build();
        okhttp3.Call call = new OkHttpClient().newCall(req);
        cb.onFailure(call, new IOException("refused"));
        for (String body : new String[]{"", "{\"playable_url\":\"http:\\/\\/h\\/v.mp4\"}"}) {
            cb.onResponse(call, new Response.Builder().request(req).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(body, null)).build());
        }
        // A failure and an empty body both report false with an empty URL; the JSON body reports
        // true with the unescaped URL.
        assertEquals(List.of("false ", "false ", "true http://h/v.mp4"), got);
    }
}
