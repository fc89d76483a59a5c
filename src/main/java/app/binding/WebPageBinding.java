/*
 * Abstract data-binding holder for the browser screen. A subclass resolves the layout's views and
 * passes them to the constructor, which hands the component, root and local field count to
 * ViewDataBinding and keeps seven of the views as public final fields.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;

/**
 * Holds the browser screen views. The constructor receives layoutTop and mShadowLayout but stores
 * neither.
 */
public abstract class WebPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ProgressBar proBar;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final WebView webView;

  /**
   * Subclasses pass views in this order; proBar comes after mShadowLayout, not after
   * layoutContent.
   */
  public WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDownload, ImageView ivHome, ImageView ivRefresh, FrameLayout layoutContent,
      LinearLayout layoutTop, ShadowLayout mShadowLayout, ProgressBar proBar, TextView tvLink,
      WebView webView) {
    // The field count tells ViewDataBinding how many observable local fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownload = ivDownload;
    this.ivHome = ivHome;
    this.ivRefresh = ivRefresh;
    this.layoutContent = layoutContent;
    // The fields are assigned by name, so the parameter order does not decide where each view
    // goes.
    this.proBar = proBar;
    this.tvLink = tvLink;
    this.webView = webView;
  }
}
