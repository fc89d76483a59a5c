/*
 * Concrete binding for the link-download page, built on DownloadLayoutBinding. mapBindings fills a
 * seventeen-slot array: the root is in slot 0, eight views come from slots 1 to 8, and eight more
 * are found by id. The constructor passes thirteen views up and keeps three for itself. There are
 * no variables or observed fields, so the only bound work is one run of UtilsKt.applyRoundCorners
 * calls, triggered by flag 0x1 from the constructor or from invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dornerio.vediophoto.R;
import com.lihang.ShadowLayout;

import app.ads2.UtilsKt;

/**
 * Binds the URL page and rounds the corners of its panels on the first executeBindings
 * after construction.
 */
public class UrlPageBinding extends DownloadLayoutBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final NestedScrollView mboundView4;

  @NonNull
  public final AppCompatImageView mboundView7;

  @NonNull
  public final AppCompatImageView mboundView8;

  static {
    sViewsWithIds = new SparseIntArray();
    // The ids map to slots 9 to 16, while slots 0 to 8 hold the root and the views whose tags are
    // cleared in the constructor.
    sViewsWithIds.put(R.id.tv_link, 9);
    sViewsWithIds.put(R.id.tv_download, 10);
    sViewsWithIds.put(R.id.iv_download_icon, 11);
    sViewsWithIds.put(R.id.bar, 12);
    sViewsWithIds.put(R.id.layout_speed_bg, 13);
    sViewsWithIds.put(R.id.tv_speed, 14);
    sViewsWithIds.put(R.id.tv_total, 15);
    sViewsWithIds.put(R.id.layout_content, 16);
  }

  public UrlPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sViewsWithIds));
  }

  private UrlPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow DownloadLayoutBinding's parameter order, so slot 2 goes in as layoutTotal
    // ahead of slot 13 as layoutSpeedBg.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[12]
        , (AppCompatEditText) bindings[1]
        , (ImageView) bindings[11]
        , (ShadowLayout) bindings[16]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        );
    this.etLink.setTag(null);
    this.layoutDownload.setTag(null);
    this.layoutLink.setTag(null);
    this.layoutTotal.setTag(null);
    this.linearLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView4 = (NestedScrollView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView7 = (AppCompatImageView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (AppCompatImageView) bindings[8];
    this.mboundView8.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Starting at 0x1 lets the first pass round the corners, and hasPendingBindings stays true
      // until that pass runs.
      this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is rejected.
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x1, so this block runs once. It passes 12F for
    // the link field and five other views, and 8F for the two images; later passes with no flag
    // set skip it.
    if ((dirtyFlags & 0x1L) != 0) {
      UtilsKt.applyRoundCorners(this.etLink, 12F);
      UtilsKt.applyRoundCorners(this.layoutDownload, 12F);
      UtilsKt.applyRoundCorners(this.layoutLink, 12F);
      UtilsKt.applyRoundCorners(this.layoutTotal, 12F);
      UtilsKt.applyRoundCorners(this.linearLayout, 12F);
      UtilsKt.applyRoundCorners(this.mboundView4, 12F);
      UtilsKt.applyRoundCorners(this.mboundView7, 8F);
      UtilsKt.applyRoundCorners(this.mboundView8, 8F);
    }
  }
}
