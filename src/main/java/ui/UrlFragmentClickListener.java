/*
 * Handles three buttons on UrlFragment, chosen by the which index given at construction. 0 opens a
 * preview of the download whose task id matches AdStore's current task id. 1 pastes the clipboard
 * into the link field. Any other value fetches the typed link. The fetch shows a LoadingPopup and
 * requests the page with OkHttp in the background. VideoUrlCallback then reports the reply to a
 * LoadingResultHandler, which dismisses the popup and opens a download popup on the UI thread.
 */
package ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.DownloadLayoutBinding;

import com.dornerio.vediophoto.R;
import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.popup.LoadingPopup;
import com.dornerio.vediophoto.ui.UrlFragment;

import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.ads2.AdStore;
import app.ads2.Analytics;
import app.ads2.UtilsKt;
import app.ads2.VideoUrlCallback;

public final class UrlFragmentClickListener implements View.OnClickListener {
    public final int which;
    public final UrlFragment fragment;

    public UrlFragmentClickListener(UrlFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                DownloadBean downloadBean;
                // Linear search for the first local download whose task id equals AdStore's
                // current one. downloadBean stays null when the list is empty or nothing matches.
                Iterator<DownloadBean> it = AdStore.localDownloads.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        downloadBean = null;
                        break;
                    }
                    downloadBean = it.next();
                    if (downloadBean.getTaskId() == AdStore.INSTANCE.getTaskId()) {
                        break;
                    }
                }
                if (downloadBean != null) {
                    // The preview coroutine runs in the fragment's lifecycle scope, so it is
                    // cancelled if the fragment is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenPreviewCoroutine(this.fragment, downloadBean, null));
                    return;
                }
                // No matching download: tell the user and clear the progress indicator the
                // fragment may be showing.
                UtilsKt.showToast("file does not exist");
                this.fragment.hideProgress();
                return;
            }
            case 1:
                this.fragment.pasteFromClipboard(true);
                return;
            default: {
                Analytics.logEvent("url_download_click");
                String text = String.valueOf(((DownloadLayoutBinding) fragment.getBinding()).etLink.getText());
                if (!text.startsWith("http://") && !text.startsWith("https://")) {
                    Analytics.logEvent("url_inva");
                    UtilsKt.showToast("Invalid link");
                } else {
                    Analytics.logEvent("url_download_able");
                    LoadingPopup popup = new LoadingPopup(fragment.requireContext());
                    popup.setContentView(R.layout.pop_loading);
                    // Back presses cannot close the popup, so it stays up until LoadingDismissTask
                    // dismisses it.
                    popup.setBackPressEnable(false);
                    popup.showPopupWindow();
                    String input = String.valueOf(((DownloadLayoutBinding) fragment.getBinding()).etLink.getText());
                    LoadingResultHandler handler = new LoadingResultHandler(fragment, popup);
                    // Links typed without a scheme are requested over https
                    String url = !input.startsWith("http://") && !input.startsWith("https://")
                            ? "https://" + input : input;
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    // These headers match what a desktop browser sends when it navigates to a
                    // page.
                    builder.addHeader("accept",
                            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
                    builder.addHeader("user-agent",
                            "Mozilla/5.0 (MAC NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36");
                    builder.addHeader("sec-ch-ua-mobile", "?0");
                    builder.addHeader("sec-ch-ua-platform", "macOS");
                    builder.addHeader("sec-fetch-dest", "document");
                    builder.addHeader("sec-fetch-mode", "navigate");
                    builder.addHeader("sec-fetch-site", "none");
                    builder.addHeader("sec-fetch-user", "?1");
                    builder.addHeader("upgrade-insecure-requests", "1");
                    Request request = builder.build();
                    // A new OkHttpClient is built on every click. enqueue runs the call
                    // asynchronously, so onClick returns at once and the outcome arrives later
                    // through callback.
                    Call call = new OkHttpClient().newCall(request);
                    VideoUrlCallback callback = new VideoUrlCallback(handler);
                    call.enqueue(callback);
                }
                return;
            }
        }
    }
}
