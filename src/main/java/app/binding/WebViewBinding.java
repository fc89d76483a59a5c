/*
 * Gives subclasses and callers the back icon, status view and WebView of a web screen through
 * final fields set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;

    public final View viewStatus;

    public final WebView webView;

    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBackView, RelativeLayout layoutTop, View viewStatusView, WebView webViewView) {
        super(_bindingComponent, _root, _localFieldCount);
        ivBack = ivBackView;
        viewStatus = viewStatusView;
        webView = webViewView;
    }
}
