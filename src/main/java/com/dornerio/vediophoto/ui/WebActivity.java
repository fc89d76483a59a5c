/*
 * Shows a status view padded below the system status bar, a back icon, and a WebView. setupViews
 * first adds the status bar height to the view's top padding and, depending on the view's type and
 * height, to its height. It then enables JavaScript and DOM storage, turns off caching, and loads
 * a fixed document address.
 */
package com.dornerio.vediophoto.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseActivity;
import app.binding.WebViewBinding;
import display.DisplayUtils;
import ui.ClickHandler;
import statusbar.ToolbarHeightUpdater;
import statusbar.ViewHeightUpdater;

import com.dornerio.vediophoto.R;

public final class WebActivity extends BaseActivity {
    @Override
    public ViewDataBinding createBinding() {
        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_web, null, false, null);
    }

    @Override
    public void setupViews() {
        View view = ((WebViewBinding) getBinding()).viewStatus;
        // Push the status view below the system status bar
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        // For example, with a 24 px bar and 8 px of existing top padding, the new top padding is
        // 32 px.
        view.setPadding(paddingLeft, DisplayUtils.getStatusBarHeight() + paddingTop, view.getPaddingRight(),
                view.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A fixed toolbar height grows by the bar height at once, and the other cases are posted
        // until after layout.
        if (view instanceof Toolbar) {
            int height = layoutParams.height;
            if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
                // For example, a toolbar fixed at 56 px becomes 80 px under a 24 px bar.
                layoutParams.height = DisplayUtils.getStatusBarHeight() + height;
                view.setLayoutParams(layoutParams);
            } else {
                // WRAP_CONTENT and MATCH_PARENT are negative flag values, not sizes, so the real
                // height is only known after layout. That is why the update is posted.
                view.post(new ToolbarHeightUpdater(view, layoutParams));
            }
        } else {
            int height = layoutParams.height;
            // A WRAP_CONTENT height is left unchanged, and the padding added above is the only
            // change to the view.
            if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = DisplayUtils.getStatusBarHeight() + height;
                    view.setLayoutParams(layoutParams);
                } else {
                    // A MATCH_PARENT height has no pixel value yet, so the update waits until
                    // after layout, as in the toolbar branch.
                    view.post(new ViewHeightUpdater(view, layoutParams));
                }
            }
        }
        ((WebViewBinding) getBinding()).ivBack.setOnClickListener(new ClickHandler(this));
        WebView webView = ((WebViewBinding) getBinding()).webView;
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // This lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network. clearCache below also drops files already cached.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is set before loadUrl, so it sees the resources of the first page.
        webView.setWebViewClient(new ResourceLoadingWebViewClient());
        webView.clearCache(true);
        // This is loaded last, after every setting and the client are in place, so the first load
        // uses all of them.
        webView.loadUrl("https://docs.google.com/document/d/1QWy-RhoovqG2bhwQWmpbWgGJ-yb1DI5uyIH0QJ4JTQY/edit?usp=sharing");
    }
}
