/*
 * Binding for a swipeable list row that hands views from a twelve-slot array to SwipeItemBinding.
 * On its first pass it calls UtilsKt.applyRoundCorners with 12F on the left image and 3F on the
 * progress text. It keeps no variables and observes no fields, so flag 0x1, set at construction or
 * by invalidateAll, is its only trigger.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ditclear.swipelayout.SwipeDragLayout;
import com.dornerio.vediophoto.R;
import com.lihang.ShadowLayout;

import app.ads2.UtilsKt;

public class SwipeDeleteItemBinding extends SwipeItemBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Nine views are found by id and go into slots 3 to 11. Slot 0 is the ShadowLayout root, and
    // slots 1 and 2 (the left image and the progress text) are not listed here; their tags are
    // cleared in the constructor.
    sViewsWithIds.put(R.id.layout_swipe, 3);
    sViewsWithIds.put(R.id.layout_content, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.tv_unit, 6);
    sViewsWithIds.put(R.id.layout_progress_bg, 7);
    sViewsWithIds.put(R.id.pro_bar, 8);
    sViewsWithIds.put(R.id.iv_item1, 9);
    sViewsWithIds.put(R.id.iv_item2, 10);
    sViewsWithIds.put(R.id.layout_delete, 11);
  }

  public SwipeDeleteItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
  }

  private SwipeDeleteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow SwipeItemBinding's parameter order, not slot order. For example, slot 9
    // becomes ivRight, slot 10 becomes ivRight2, and slot 3 is passed as layoutSwipe.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (ConstraintLayout) bindings[4]
        , (RelativeLayout) bindings[11]
        , (Group) bindings[7]
        , (SwipeDragLayout) bindings[3]
        , (ProgressBar) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    this.ivLeft.setTag(null);
    ((ShadowLayout) bindings[0]).setTag(null);
    this.tvProgress.setTag(null);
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
    // Both calls run only when 0x1 was pending, so later passes with no flags set do nothing.
    if ((dirtyFlags & 0x1L) != 0) {
      UtilsKt.applyRoundCorners(this.ivLeft, 12F);
      UtilsKt.applyRoundCorners(this.tvProgress, 3F);
    }
  }
}
