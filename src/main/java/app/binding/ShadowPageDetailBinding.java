/*
 * Binding for a scrolling page with two image views and a shadow container. It has no variables or
 * observed fields, and its only state is flag 0x1, set at construction and by invalidateAll. When
 * 0x1 is pending, executeBindings clears the flags and calls UtilsKt.applyRoundCorners with 8F on
 * both images.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dornerio.vediophoto.R;
import com.lihang.ShadowLayout;

import app.ads2.UtilsKt;

public class ShadowPageDetailBinding extends ShadowPageBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final AppCompatImageView mboundView1;

  @NonNull
  public final AppCompatImageView mboundView2;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 3 of the four-slot array takes the shadow layout found by id. Slot 0 is the
    // NestedScrollView root, and slots 1 and 2 are the two images, which are not listed here.
    sViewsWithIds.put(R.id.mShadowLayout, 3);
  }

  public ShadowPageDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
  }

  private ShadowPageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ShadowLayout) bindings[3]
        );
    ((NestedScrollView) bindings[0]).setTag(null);
    this.mboundView1 = (AppCompatImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (AppCompatImageView) bindings[2];
    this.mboundView2.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Setting 0x1 makes the first pass apply the corners, and hasPendingBindings reports true
    // until that pass runs.
    synchronized(this) {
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
    if ((dirtyFlags & 0x1L) != 0) {
      UtilsKt.applyRoundCorners(this.mboundView1, 8F);
      UtilsKt.applyRoundCorners(this.mboundView2, 8F);
    }
  }
}
