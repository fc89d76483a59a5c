/*
 * Handles WebFragment's three toolbar buttons, picked by the which index that setupViews passes. 0
 * returns the web view to the mobile Facebook home page. 1 reloads the current page. Any other
 * value opens a download popup for the selected video.
 */
package ui;

import android.view.View;

import app.binding.WebPageBinding;

import com.dornerio.vediophoto.popup.DownloadVideoPop;

import app.ads2.Analytics;

public final class WebClickListener implements View.OnClickListener {
    public final int which;
    public final WebFragment fragment;

    public WebClickListener(WebFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ((WebPageBinding) fragment.getBinding()).webView.loadUrl("https://m.facebook.com");
                return;
            case 1:
                ((WebPageBinding) fragment.getBinding()).webView.reload();
                return;
            default:
                Analytics.logEvent("web_download_click");
                String videoId = fragment.videoId;
                // Nothing is selected, either because no video was tapped or because
                // WebDownloadClickAction cleared videoId after the last download. The click stops
                // after the first event.
                if (videoId == null || videoId.length() == 0) {
                    return;
                }
                Analytics.logEvent("web_download_ableclick");
                DownloadVideoPop it = new DownloadVideoPop(fragment.requireActivity());
                // The popup's choice goes to WebDownloadClickAction, which starts the download and
                // clears the selection.
                it.resultCallback = new WebDownloadClickAction(fragment);
                it.showForUrl(fragment.videoUrl);
                return;
        }
    }
}
