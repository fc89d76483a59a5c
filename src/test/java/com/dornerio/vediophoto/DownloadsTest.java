/*
 * Robolectric tests of downloads from start to finish: DownloadManager.startDownload fetches from
 * a local TestServer, progress arrives over EventBus, and a finished bean moves from
 * AdStore.downloads to AdStore.localDownloads. After each change, saved() reloads AdStore in a
 * fresh class loader to prove the saved JSON matches the lists in memory. Further tests drive the
 * download page of MainActivity, covering row views, payload refreshes, row buttons and the page's
 * native ad, and the preview screen, covering play, share, delete and leaving through an
 * interstitial. setUp fakes storage, seeds empty lists, resets ad counters and the analytics log,
 * and registers the test on EventBus; tearDown stops Aria tasks, unregisters and closes the
 * server.
 */
package com.dornerio.vediophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.*;
import app.binding.*;
import app.download.DownloadAdapter;
import cn.jzvd.Jzvd;
import com.arialyy.aria.core.Aria;
import com.dornerio.vediophoto.bean.*;
import com.dornerio.vediophoto.ui.*;
import com.dornerio.vediophoto.view.PreView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Copies of the watched bean taken at each event, so earlier progress values survive while the
     * live bean keeps changing.
     */
    final List<DownloadBean> seen = new ArrayList<>();
    /**
     * The most recent download event received, used to check the final success flag.
     */
    DownloadEventBus last;
    TestServer server;

    @Before
    public void setUp() throws IOException {
        // Gives the root path non-zero StatFs figures for the storage checks the download code
        // makes.
        ShadowStatFs.registerStats("/", 100, 100, 100);
        server = new TestServer();
        server.pace = 500;
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        seed();
        AdStore.INSTANCE.setDownload(false);
        AdStore.INSTANCE.setShow(0);
        Collections.fill(AdUtils.loadingFlags, false);
        App.getInstance().onDailyOpen();
        // Cleared after start-up so the list holds only events that the test itself causes.
        AnalyticsLog.events.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws IOException {
        AdStore.downloads.clear();
        Aria.download(DownloadManager.INSTANCE).stopAllTask();
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Subscribe
    public void onEvent(DownloadEventBus e) {
        last = e;
        // A Gson round trip makes a deep copy; storing the live bean would leave every entry
        // showing its latest state.
        for (DownloadBean b : AdStore.downloads) if (b.getTaskId() == e.getTaskId()) seen.add(new Gson().fromJson(new Gson().toJson(b), DownloadBean.class));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Fails the test when the condition does not hold within 20 s.
        assertTrue(StartTest.idleUntil(done, 20000));
    }

    static void start(String url) {
        // Runs queued main-thread work and moves the looper clock 5 ms before each start; 4 is the
        // last argument here, while one test passes 0 with its own directory.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        DownloadManager.startDownload(DownloadManager.INSTANCE, url, DownloadType.URL, null, 4);
    }

    /** Lists as the app keeps them: in memory and saved. */
    static void seed(DownloadBean... beans) {
        AdStore.downloads.clear();
        AdStore.localDownloads.clear();
        // Complete beans go to the finished list and all others to the running list; both lists
        // are then saved as JSON, as the app stores them.
        for (DownloadBean b : beans) (b.isComplete() ? AdStore.localDownloads : AdStore.downloads).add(b);
        AdStore.INSTANCE.setDonwloads(new Gson().toJson(AdStore.downloads));
        AdStore.INSTANCE.setLocalDownload(new Gson().toJson(AdStore.localDownloads));
    }

    /** After a restart: a fresh AdStore class reads the saved lists. */
    void saved() throws Exception {
        // Loads AdStore and every class whose name starts with it from target/classes in a new
        // loader, while everything else is delegated, so AdStore's statics are built again from
        // the saved strings; findLoadedClass stops a class from being defined twice.
        Class<?> store = new URLClassLoader(new URL[]{new File("target/classes").toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                Class<?> c = findLoadedClass(name);
                return c != null ? c : name.startsWith("app.ads2.AdStore") ? findClass(name) : super.loadClass(name, resolve);
            }
        }.loadClass("app.ads2.AdStore");
        // List equality relies on DownloadBean equality, so each field of each bean must have been
        // saved.
        assertEquals(AdStore.downloads, store.getField("downloads").get(null));
        assertEquals(AdStore.localDownloads, store.getField("localDownloads").get(null));
    }

    @Test
    public void downloadRunsToTheFinishedListAndSurvivesARestart() throws Exception {
        byte[] body = new byte[7000];
        // Seed 1 makes the 7000 body bytes the same on every run, so the file can be compared byte
        // for byte.
        new Random(1).nextBytes(body);
        server.serve("/v/clip.mp4", "video/mp4", body);
        // The query string is ignored for naming, so the file still ends in .mp4.
        start(server.url("/v/clip.mp4?x=1"));
        assertEquals("Start downloading", ShadowToast.getTextOfLatestToast());
        assertTrue(AdStore.INSTANCE.isDownload());
        String path = AdStore.downloads.get(0).getLocalUrl();
        // The cache path has its dots escaped, and the name is digits followed by .mp4 under
        // Download.
        assertTrue(path.matches((App.getInstance().getExternalCacheDir() + "/Download/").replace(".", "\\.") + "\\d+\\.mp4"));
        // Called right after the start, this proves the new task was saved before any progress.
        saved();
        await(() -> !AdStore.localDownloads.isEmpty());
        // The first event carries progress 0, and at least one later event must show progress,
        // speed and the full 7000-byte total.
        assertEquals(0, seen.get(0).getProgress());
        assertTrue(seen.stream().anyMatch(b -> b.getProgress() > 0 && b.getSpeed() > 0 && b.getTotalProgress() == 7000));
        DownloadBean done = AdStore.localDownloads.get(0);
        assertTrue(done.isComplete());
        assertEquals(7000, done.getTotalProgress());
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        assertTrue(AdStore.downloads.isEmpty());
        assertTrue(last.isSuccess());
        assertTrue(AnalyticsLog.events.contains("url_download_succ"));
        saved();
    }

    @Test
    public void failIsFlaggedAndALaterRunningClearsIt() throws Exception {
        // Nothing is served at /late.mp4 yet, so the task fails; serving it and then calling
        // resumeTask sets start at once, and error clears only once progress arrives.
        start(server.url("/late.mp4"));
        DownloadBean bean = AdStore.downloads.get(0);
        await(bean::isError);
        assertFalse(bean.isStart());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(seen.get(seen.size() - 1).isError());
        saved();
        server.serve("/late.mp4", "video/mp4", new byte[3000]);
        DownloadManager.INSTANCE.resumeTask(bean.getTaskId());
        assertTrue(bean.isStart());
        saved();
        await(() -> bean.getProgress() > 0);
        assertFalse(bean.isError());
        saved();
        await(() -> !AdStore.localDownloads.isEmpty());
    }

    @Test
    public void fileNameTakesTheLastPieceOfTheLastSegmentOrMp4() throws Exception {
        // The extension comes from the last dot of the last path segment: a.b.webm gives .webm,
        // while clip has no dot, so it gives .mp4 even though the directory and the query contain
        // dots.
        start(server.url("/a.b.webm"));
        start(server.url("/dir.x/clip?q=a.b"));
        assertTrue(AdStore.downloads.get(0).getLocalUrl().matches(".*/Download/\\d+\\.webm"));
        assertTrue(AdStore.downloads.get(1).getLocalUrl().matches(".*/Download/\\d+\\.mp4"));
        // a caller's own directory name, without the default bit
        DownloadManager.startDownload(DownloadManager.INSTANCE, server.url("/c.mp4"), DownloadType.URL, "Download", 0);
        assertEquals(3, AdStore.downloads.size());
        // Waiting until no task is started keeps all three from running into tearDown.
        await(() -> AdStore.downloads.stream().noneMatch(DownloadBean::isStart));
    }

    @Test
    public void knownUrlsAreNotStartedAgain() {
        // 801 is running and 802 is finished; starting either URL again shows its own toast and
        // adds no task.
        seed(bean(801, "a.mp4", false, true, false, 0, 0), bean(802, "b.mp4", true, false, false, 0, 0));
        start(AdStore.downloads.get(0).getUrl());
        assertEquals("Task already exists", ShadowToast.getTextOfLatestToast());
        start(AdStore.localDownloads.get(0).getUrl());
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AdStore.downloads.size() + AdStore.localDownloads.size());
    }

    @Test
    public void sizeFormatAndDiffCallback() {
        // Below 1024 the size is shown in bytes; 1536 is 1.5 x 1024, giving 1.5KB; 3<<20 is 3 MiB,
        // giving 3.0MB; 3L<<29 is 1.5 GiB, shown with two decimals as 1.50GB.
        assertEquals("1023B", UtilsKt.formatSize(1023));
        assertEquals("1.5KB", UtilsKt.formatSize(1536));
        assertEquals("3.0MB", UtilsKt.formatSize(3 << 20));
        assertEquals("1.50GB", UtilsKt.formatSize(3L << 29));
        DownloadAdapter.DownloadDiffCallback diff = new DownloadAdapter.DownloadDiffCallback();
        DownloadBean a = bean(1, "a", false, true, false, 10, 100), b = bean(1, "b", false, true, false, 10, 200);
        // The same id with the same progress counts as the same contents even though name and
        // total differ; changing progress breaks this, and the payload is the new bean.
        assertTrue(diff.areItemsTheSame(a, b) && diff.areContentsTheSame(a, b));
        assertFalse(diff.areItemsTheSame(a, bean(2, "a", false, true, false, 10, 100)));
        b.setProgress(20);
        assertFalse(diff.areContentsTheSame(a, b));
        assertSame(b, diff.getChangePayload(a, b));
    }

    static DownloadBean bean(long id, String name, boolean complete, boolean start, boolean error, long progress, long total) {
        return new DownloadBean("http://127.0.0.1:1/" + name, id, App.getInstance().getExternalCacheDir() + "/Download/" + name, complete, start, error, progress, total, DownloadType.URL, 0);
    }

    static DownloadFragment page(MainActivity main, int page) throws InterruptedException {
        main.getViewModel().selectPage(page);
        DownloadFragment f = (DownloadFragment) main.pages.get(2);
        // Waits until the fragment's resumed state matches the selected page and, on page 2, until
        // every adapter item has a laid-out row.
        await(() -> f.isResumed() == (page == 2) && (page != 2 || rows(f).getChildCount() == f.getAdapter().getItemCount()));
        return f;
    }

    static RecyclerView rows(DownloadFragment f) {
        return ((RecyclerLayoutBinding) f.getBinding()).recyclerView;
    }

    static SwipeItemBinding row(DownloadFragment f, int i) {
        return ((DownloadAdapter.DownloadViewHolder) rows(f).findViewHolderForAdapterPosition(i)).getBinding();
    }

    static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void pageListsRowsRefreshesAndShowsItsNativeAd() throws Exception {
        DownloadBean a = bean(901, "a.mp4", false, true, false, 512, 2048), b = bean(902, "b.mp4", false, false, true, 0, 4096),
                c = bean(903, "c.mp4", true, false, false, 0, 3 << 20), d = bean(904, "d.mp4", true, false, false, 0, 2048);
        write(d);
        ShadowMediaMetadataRetriever.addMetadata(d.getLocalUrl(), MediaMetadataRetriever.METADATA_KEY_DURATION, "83000");
        seed(a, b, c, d);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadFragment f = page(main, 2);
        // Running beans come first in list order, then finished ones: d is shown before c although
        // c was seeded first.
        assertEquals(Arrays.asList(a, b, d, c), f.getAdapter().differ.getCurrentList());
        SwipeItemBinding r = row(f, 0);
        assertEquals("a.mp4", r.tvUnit.getText().toString());
        // 512 of 2048 bytes reads 512B/2.0KB and fills 25 percent of the bar.
        assertEquals("512B/2.0KB", r.tvTitle.getText().toString());
        assertEquals(25, r.proBar.getProgress());
        assertEquals(R.mipmap.download_start, res(r.ivRight.getDrawable()));
        assertEquals(R.drawable.download_shape, res(r.proBar.getProgressDrawable()));
        assertEquals(main.getColor(R.color.crra2a3ad), r.tvTitle.getCurrentTextColor());
        r = row(f, 1);
        assertEquals(R.mipmap.download_download_icon, res(r.ivRight.getDrawable()));
        assertEquals(R.drawable.download_error_shape, res(r.proBar.getProgressDrawable()));
        assertEquals(main.getColor(R.color.crrff6b6b), r.tvTitle.getCurrentTextColor());
        r = row(f, 2);
        assertEquals(View.GONE, r.layoutProgress.getVisibility());
        assertEquals("2.0KB", r.tvTitle.getText().toString());
        // 83000 ms from the metadata is 1 minute 23 seconds; c has no file on disk, so its row
        // shows no duration.
        assertEquals("00:01:23", r.tvProgress.getText().toString());
        assertEquals(View.VISIBLE, r.tvProgress.getVisibility());
        assertEquals(View.GONE, row(f, 3).tvProgress.getVisibility());
        // a row rebound before its thumbnail arrives keeps the new item's picture
        server.pace = 100;
        server.serve("/t.png", "image/png", png());
        // One holder is bound to a bean with a remote thumbnail and then to d, so a late thumbnail
        // must not replace d's picture; the 3 s wait is expected to run out.
        DownloadAdapter adapter = new DownloadAdapter(main, x -> kotlin.Unit.INSTANCE);
        adapter.differ.submitList(Arrays.asList(new DownloadBean(server.url("/t.png"), 905, "t.mp4", false, true, false, 0, 1, DownloadType.URL, 0), d));
        DownloadAdapter.DownloadViewHolder h = adapter.onCreateViewHolder(rows(f), 0);
        adapter.onBindViewHolder(h, 0);
        adapter.onBindViewHolder(h, 1);
        await(() -> h.getBinding().ivLeft.getDrawable() != null);
        Drawable picture = h.getBinding().ivLeft.getDrawable();
        StartTest.idleUntil(() -> h.getBinding().ivLeft.getDrawable() != picture, 3000);
        assertSame(picture, h.getBinding().ivLeft.getDrawable());
        // progress only: the same row rebinds with the payload
        View.OnClickListener l = shadowOf(row(f, 0).ivRight).getOnClickListener();
        a.setProgress(1024);
        EventBus.getDefault().post(new DownloadEventBus(901, DownloadType.URL, false));
        await(() -> row(f, 0).proBar.getProgress() == 50);
        assertSame(l, shadowOf(row(f, 0).ivRight).getOnClickListener());
        await(() -> f.nativeAd != null);
        NativeAd ad = f.nativeAd;
        assertTrue(((RecyclerBinding) f.getBinding()).contentLayout.getChildCount() > 0);
        // While page 0 is shown the fragment is not resumed, so the list keeps 1024 until page 2
        // returns and then shows 1536 of 2048, 75 percent, with the same ad.
        page(main, 0);
        a.setProgress(1536);
        EventBus.getDefault().post(new DownloadEventBus(901, DownloadType.URL, false));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1024, f.getAdapter().differ.getCurrentList().get(0).getProgress());
        page(main, 2);
        await(() -> row(f, 0).proBar.getProgress() == 75);
        assertSame(ad, f.nativeAd);
        // Moving the last load 31 s into the past makes the next return to the page load a new
        // native ad.
        f.lastLoadTime -= 31_000;
        page(main, 0);
        page(main, 2);
        await(() -> f.nativeAd != ad);
    }

    @Test
    public void rowControlsPauseResumeOpenDeleteAndRemove() throws Exception {
        DownloadBean a = bean(911, "a.mp4", false, true, false, 512, 2048), b = bean(912, "b.mp4", true, false, false, 0, 2048);
        seed(a, b);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadFragment f = page(main, 2);
        // The first click on a running row pauses it and saves; the second click resumes it, and
        // each time the icon follows.
        row(f, 0).ivRight.performClick();
        assertFalse(a.isStart());
        saved();
        await(() -> res(row(f, 0).ivRight.getDrawable()) == R.mipmap.download_download_icon);
        row(f, 0).ivRight.performClick();
        assertTrue(a.isStart());
        await(() -> res(row(f, 0).ivRight.getDrawable()) == R.mipmap.download_start);
        // The pip ad is read before the click so the test can check that opening a finished row
        // shows it before starting the preview with url and id extras.
        AdResultBean pip = AdStore.INSTANCE.findAd(AdSource.fbdPip);
        row(f, 1).layout.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertNotNull(((InterstitialAd) pip.getAd()).getFullScreenContentCallback());
        assertEquals(PreviewVideoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(b.getLocalUrl(), next[0].getStringExtra("url"));
        assertEquals(912, next[0].getLongExtra("id", 0));
        // The binding of the deleted running row is kept to click it after its row has left the
        // list.
        SwipeItemBinding gone = row(f, 0);
        row(f, 0).ivRight2.performClick();
        assertTrue(AdStore.downloads.isEmpty());
        saved();
        await(() -> rows(f).getChildCount() == 1);
        // a click on the row that has left the list acts on nothing, not on the row now in its place
        gone.layoutDelete.performClick();
        assertEquals(1, AdStore.localDownloads.size());
        row(f, 0).layoutDelete.performClick();
        assertTrue(AdStore.localDownloads.isEmpty());
        saved();
    }

    ActivityController<PreviewVideoActivity> preview(long id, String name) throws IOException {
        // Seeds one finished 70-byte bean, writes its file, and opens the preview with the url and
        // id extras the download page sends.
        DownloadBean bean = bean(id, name, true, false, false, 0, 70);
        seed(bean);
        write(bean);
        return Robolectric.buildActivity(PreviewVideoActivity.class, new Intent().putExtra("url", bean.getLocalUrl()).putExtra("id", id)).setup();
    }

    // a 1x1 PNG, as the poster
    static void write(DownloadBean bean) throws IOException {
        File file = new File(bean.getLocalUrl());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
    }

    // a 40x40 PNG of noise, some kilobytes long
    static byte[] png() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Random random = new Random(2);
        // 1600 is 40 x 40 pixels, with i % 40 as the column and i / 40 as the row; seeded noise
        // keeps the PNG from compressing small, so it takes a while to arrive.
        for (int i = 0; i < 1600; i++) image.setRGB(i % 40, i / 40, random.nextInt());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static PreviewBinding views(PreviewVideoActivity p) {
        return (PreviewBinding) p.getBinding();
    }

    @Test
    public void previewPlaysSharesReplaysAndReleases() throws Exception {
        ActivityController<PreviewVideoActivity> c = preview(921, "p.mp4");
        PreviewVideoActivity p = c.get();
        PreView v = views(p).preView;
        assertEquals(p.url, v.jzDataSource.getCurrentUrl());
        await(() -> v.posterImageView.getDrawable() != null);
        views(p).ivShare.performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared file is offered through the app's file provider under download/.
        assertEquals(Uri.parse("content://com.dornerio.vediophoto.fileProvider/download/p.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Once the file is gone, share only shows a toast and starts nothing.
        new File(p.url).delete();
        views(p).ivShare.performClick();
        assertEquals("Shared file does not exist", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());
        v.replayTextView.performClick();
        assertSame(v, Jzvd.CURRENT_JZVD);
        // Replay makes this player current and prepares it with a seek position of 1; pausing the
        // activity releases it back to normal.
        assertEquals(1, v.seekToInAdvance);
        assertEquals(Jzvd.STATE_PREPARING, v.state);
        c.pause();
        assertNull(Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_NORMAL, v.state);
    }

    @Test
    public void previewDeleteAndBackLeaveThroughTheAd() throws Exception {
        PreviewVideoActivity p = preview(931, "q.mp4").get();
        // Delete removes the bean, saves, and leaves through an ad, raising show to 1; the lcm
        // slot is then filled again before the next preview.
        views(p).ivDelete.performClick();
        assertTrue(AdStore.localDownloads.isEmpty());
        saved();
        await(p::isFinishing);
        assertEquals(1, AdStore.INSTANCE.getShow());
        await(() -> AdStore.INSTANCE.findAd(AdSource.fbdLcm) != null);
        p = preview(932, "r.mp4").get();
        // The back arrow also leaves through an ad, raising show to 2.
        views(p).ivLeft.performClick();
        await(p::isFinishing);
        assertEquals(2, AdStore.INSTANCE.getShow());
        p = preview(933, "s.mp4").get();
        // With no ad cached, back finishes at once and show stays 2.
        AdStore.INSTANCE.getAdResults().clear();
        p.onBackPressed();
        assertTrue(p.isFinishing());
        assertEquals(2, AdStore.INSTANCE.getShow());
    }
}
