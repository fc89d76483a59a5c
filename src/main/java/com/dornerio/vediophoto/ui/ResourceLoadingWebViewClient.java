/*
 * Passes each resource load on to the default WebViewClient behavior and adds nothing of its own.
 */
package com.dornerio.vediophoto.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ResourceLoadingWebViewClient extends WebViewClient {
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
