/*
 * Shows the mobile Facebook site in a WebView and lets the user download a video tapped on a page.
 * A script injected on each resource load makes inline videos call getFBVideoUrl, which stores the
 * video's id and URL on the UI thread and colours the download button. WebClickListener and
 * WebDownloadClickAction then read and clear those fields. The pageOnHomeSite flag, set as each
 * page starts, decides whether those calls are accepted. onResume launches WebRefreshCoroutine
 * when the last load is old, and onDestroy releases adBanner.
 */
package ui;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.ads.nativead.NativeAd;

import base.BaseFragment;

import app.binding.WebPageBinding;

import com.dornerio.vediophoto.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ads2.Analytics;

import viewmodel.PageState;

public final class WebFragment extends BaseFragment {
    /**
     * Native ad held by this fragment, destroyed in onDestroy if set.
     */
    public NativeAd adBanner;
    /**
     * Milliseconds timestamp checked by onResume. The initial 0 always triggers a refresh.
     */
    public long lastLoadTime;
    /**
     * PageState is taken from the activity's ViewModelStore with the activity's default factory.
     * It is therefore shared with other fragments of the same activity and outlives this fragment.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PageState.class), new WebFragmentViewModelStore(this), new WebFragmentViewModelFactory(this));
    /**
     * Id and source URL of the last tapped video. An empty videoId means nothing is selected and
     * keeps the download button grey.
     */
    public String videoId = "";
    public String videoUrl = "";
    /**
     * Written in onPageStarted on the UI thread and read in getFBVideoUrl on the JavaScript bridge
     * thread, hence volatile.
     */
    private volatile boolean pageOnHomeSite;

    private static boolean isHomeSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && (host.equalsIgnoreCase("facebook.com") || host.toLowerCase().endsWith(".facebook.com"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ad's resources when the fragment is destroyed.
        if (adBanner != null) {
            adBanner.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload at most once every 30 seconds
        if (this.lastLoadTime == 0 || (System.currentTimeMillis() - this.lastLoadTime) / 1000 > 30) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebRefreshCoroutine(this, null));
        }
    }

    @Override
    public ViewDataBinding createBinding() {
        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_web, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @SuppressLint({"JavascriptInterface"})
    @Override
    public void setupViews() {
        // Called first so the icon starts grey while videoId is empty.
        updateDownloadButton();
        final WebView webView = ((WebPageBinding) getBinding()).webView;
        WebSettings settings = webView.getSettings();
        // The site and the injected script both need JavaScript and DOM storage, and scripts may
        // open windows.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages are always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Sends a desktop Chrome user agent instead of the WebView default.
        settings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.4844.51 Safari/537.36");
        // Exposes getFBVideoUrl, the only @JavascriptInterface method here, to page scripts as
        // fbInterface.getFBVideoUrl. The injected script calls that name.
        webView.addJavascriptInterface(this, "fbInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation re-evaluates the flag from the new URL, so bridge calls from a
                // page off the home site are ignored.
                pageOnHomeSite = isHomeSiteUrl(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The script is injected on every resource load, so elements added later also get
                // wired. Removing each handled element's data-sigil keeps it from being wired
                // twice.
                super.onLoadResource(view, url);
                ((WebPageBinding) getBinding()).tvLink.setText(url);
                // Injects a script that reports inline video sources to getFBVideoUrl when tapped
                webView.loadUrl("javascript:(window.getFBVideo = function() { var allSaverEl = document.querySelectorAll('div[data-sigil]');for(var i=0;i<allSaverEl.length; i++){var sigil = allSaverEl[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete allSaverEl[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(allSaverEl[i].dataset.store);allSaverEl[i].setAttribute('onClick', 'fbInterface.getFBVideoUrl(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
                // Also runs getFBVideo when the page's load event fires.
                webView.loadUrl("javascript:(function() { window.onload=getFBVideo; })()");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ((WebPageBinding) WebFragment.this.getBinding()).proBar.setProgress(newProgress);
                // Above 90% the bar is hidden; otherwise it is shown.
                if (newProgress > 90) {
                    ((WebPageBinding) WebFragment.this.getBinding()).proBar.setVisibility(View.GONE);
                } else {
                    ((WebPageBinding) WebFragment.this.getBinding()).proBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clears the cache, including disk files, before the first page load.
        webView.clearCache(true);
        webView.loadUrl("https://m.facebook.com");
        ((WebPageBinding) getBinding()).ivHome.setOnClickListener(new WebClickListener(this, 0));
        ((WebPageBinding) getBinding()).ivRefresh.setOnClickListener(new WebClickListener(this, 1));
        ((WebPageBinding) getBinding()).ivDownload.setOnClickListener(new WebClickListener(this, 2));
    }

    @JavascriptInterface
    public final void getFBVideoUrl(String url, String id) {
        // Calls made while the current page is off the home site are dropped.
        if (!this.pageOnHomeSite) {
            return;
        }
        // The bridge runs on its own thread, so the fields are written and the button is updated
        // on the UI thread, where they are read.
        requireActivity().runOnUiThread(() -> {
            this.videoId = id;
            this.videoUrl = url;
            updateDownloadButton();
        });
    }

    /**
     * Shows the selection state on the download icon. A null or empty videoId gives a greyscale
     * icon via a zero-saturation ColorMatrix; otherwise the filter is removed.
     */
    public final void updateDownloadButton() {
        if (videoId == null || videoId.length() == 0) {
            // Grey out the download button while no video is selected
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0f);
            ((WebPageBinding) getBinding()).ivDownload.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            // Logged on every call while a video is selected, including repeated calls for the
            // same video.
            Analytics.logEvent("web_download_able");
            ((WebPageBinding) getBinding()).ivDownload.setColorFilter(null);
        }
    }
}
