/*
 * Abstract view binding base that holds final, non-null references to the views of a download
 * layout. These are a progress bar, a link input, a download icon, a shadow container, several
 * linear layouts and four text views. Subclasses locate the views and pass them once through the
 * constructor, and the fields never change after that.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;

public abstract class DownloadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar bar;

  @NonNull
  public final AppCompatEditText etLink;

  @NonNull
  public final ImageView ivDownloadIcon;

  @NonNull
  public final ShadowLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final LinearLayout layoutLink;

  @NonNull
  public final LinearLayout layoutSpeedBg;

  @NonNull
  public final LinearLayout layoutTotal;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotal;

  /**
   * Arguments are taken by position. Here layoutTotal comes before layoutSpeedBg, though the
   * fields are declared the other way round, so a subclass must follow this parameter order or the
   * two layouts end up swapped.
   */
  public DownloadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar bar, AppCompatEditText etLink, ImageView ivDownloadIcon,
      ShadowLayout layoutContent, LinearLayout layoutDownload, LinearLayout layoutLink,
      LinearLayout layoutTotal, LinearLayout layoutSpeedBg, LinearLayout linearLayout,
      TextView tvDownload, TextView tvLink, TextView tvSpeed, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.etLink = etLink;
    this.ivDownloadIcon = ivDownloadIcon;
    this.layoutContent = layoutContent;
    this.layoutDownload = layoutDownload;
    this.layoutLink = layoutLink;
    this.layoutTotal = layoutTotal;
    this.layoutSpeedBg = layoutSpeedBg;
    this.linearLayout = linearLayout;
    this.tvDownload = tvDownload;
    this.tvLink = tvLink;
    this.tvSpeed = tvSpeed;
    this.tvTotal = tvTotal;
  }
}
