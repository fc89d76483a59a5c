package ui;

import android.view.View;

import app.binding.WebPageBinding;

import com.dornerio.vediophoto.popup.DownloadVideoPop;

import app.ads2.Analytics;

/**
 * One listener serves the browser toolbar. 0 loads the home page, 1 reloads, and any other value
 * opens the download dialog for the last reported video.
 */
public final class WebClickListener implements View.OnClickListener {
    public final int which;
    public final WebFragment fragment;

    public WebClickListener(WebFragment webFragment, int i) {
        this.which = i;
        this.fragment = webFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                WebFragment webFragment = this.fragment;
                ((WebPageBinding) webFragment.getBinding()).webView.loadUrl("https://m.facebook.com");
                return;
            case 1:
                WebFragment webFragment2 = this.fragment;
                ((WebPageBinding) webFragment2.getBinding()).webView.reload();
                return;
            default:
                WebFragment webFragment3 = this.fragment;
                Analytics analytics = Analytics.INSTANCE;
                analytics.logEvent("web_download_click");
                String str = webFragment3.videoId;
                // A click is logged but does nothing until getFBVideoUrl has stored a video id.
                if (str == null || str.length() == 0) {
                    return;
                }
                analytics.logEvent("web_download_ableclick");
                DownloadVideoPop it = new DownloadVideoPop(webFragment3.requireActivity());
                it.resultCallback = new WebDownloadClickAction(webFragment3);
                // The dialog gets videoUrl, while videoId only gates the button.
                // WebDownloadClickAction clears videoId once a download starts.
                it.showForUrl(webFragment3.videoUrl);
                return;
        }
    }
}
