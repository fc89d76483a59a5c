package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ads2.Analytics;
import app.ads2.DownloadManager;
import app.ads2.DownloadType;

/**
 * This action keeps no state, so one shared INSTANCE serves every dialog. It starts a URL-type
 * download for the chosen link.
 */
public final class UrlButtonClickAction extends Lambda<Unit> implements Function1<String, Unit> {
    public static final UrlButtonClickAction INSTANCE = new UrlButtonClickAction();

    public UrlButtonClickAction() {
        super(1);
    }

    @Override
    public Unit invoke(String it) {
        Analytics.logEvent("url_button_click");
        // In this call, mask 4 leaves only the third argument at its default, so the null
        // passed for it is ignored.
        DownloadManager.startDownload(DownloadManager.INSTANCE, it, DownloadType.URL, null, 4);
        return Unit.INSTANCE;
    }
}
