/*
 * Runs on the UI thread after a link lookup finishes. It closes the loading popup, then either
 * opens a download popup for the found URL or shows a toast. LoadingResultHandler creates it with
 * the lookup's outcome.
 */
package ui;

import com.dornerio.vediophoto.popup.DownloadVideoPop;
import com.dornerio.vediophoto.popup.LoadingPopup;
import com.dornerio.vediophoto.ui.UrlFragment;

import app.ads2.UtilsKt;

public final class LoadingDismissTask implements Runnable {
    public final  LoadingPopup loadingPopup;
    public final  boolean isVideo;
    public final  UrlFragment fragment;
    public final  String downloadUrl;

    public LoadingDismissTask(LoadingPopup loadingPopup, boolean isVideo, UrlFragment fragment, String downloadUrl) {
        this.loadingPopup = loadingPopup;
        this.isVideo = isVideo;
        this.fragment = fragment;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void run() {
        loadingPopup.dismiss();
        // A false isVideo means the lookup found no video, so the user only gets the toast.
        if (isVideo) {
            // The fragment may have left its activity while this task waited for the UI thread.
            if (!fragment.isAdded()) {
                return;
            }
            DownloadVideoPop it = new DownloadVideoPop(fragment.requireActivity());
            // A choice made in the popup goes to the shared UrlButtonClickAction, which logs the
            // click and starts a URL-type download.
            it.resultCallback = UrlButtonClickAction.INSTANCE;
            it.showForUrl(downloadUrl);
            return;
        }
        UtilsKt.showToast("Unrecognized");
    }
}
