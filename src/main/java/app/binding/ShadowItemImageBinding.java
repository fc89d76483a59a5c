/*
 * Binding for a scrolling layout with one image view and a shadow container. It holds no variables
 * and observes no fields, so its only work is one call to UtilsKt.applyRoundCorners on the image
 * with 8F. Construction and invalidateAll each set flag 0x1 and request a rebind, and
 * executeBindings clears the flags and makes that call when 0x1 was set.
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

public class ShadowItemImageBinding extends ShadowItemBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  @NonNull
  public final AppCompatImageView mboundView1;

  static {
    sViewsWithIds = new SparseIntArray();
    // The shadow layout is found by its id and placed in slot 2 of the three-slot array. Slot 0 is
    // the NestedScrollView root and slot 1 is the image, which is not listed here.
    sViewsWithIds.put(R.id.mShadowLayout, 2);
  }

  public ShadowItemImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sViewsWithIds));
  }

  private ShadowItemImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ShadowLayout) bindings[2]
        );
    ((NestedScrollView) bindings[0]).setTag(null);
    this.mboundView1 = (AppCompatImageView) bindings[1];
    this.mboundView1.setTag(null);
    root.setTag(R.id.dataBinding, this);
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
    if ((dirtyFlags & 0x1L) != 0) {
      UtilsKt.applyRoundCorners(this.mboundView1, 8F);
    }
  }
}
