/*
 * Callback for the download popup opened by WebClickListener. It logs the click and clears
 * videoId, starts the download of the chosen URL, then calls updateDownloadButton, which greys the
 * button until another video is tapped.
 */
package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ads2.Analytics;
import app.ads2.DownloadManager;

public final class WebDownloadClickAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final  WebFragment fragment;

    public WebDownloadClickAction(WebFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String it) {
        Analytics.logEvent("web_button_click");
        this.fragment.videoId = "";
        DownloadManager.startDownload(DownloadManager.INSTANCE, it, null, null, 6);
        this.fragment.updateDownloadButton();
        return Unit.INSTANCE;
    }
}
