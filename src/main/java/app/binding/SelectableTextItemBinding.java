/*
 * Concrete binding for the selectable text item. Each setter stores its value, sets a dirty bit
 * and requests a rebind, and executeBindings later turns the pending bits into view updates. The
 * selected flag drives the inner ConstraintLayout's background, the check icon and the text color,
 * while the label drives only the text. Dirty bits are read and cleared under the instance lock,
 * so a change that arrives during a pass is kept for the next one.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.dornerio.vediophoto.R;
import com.lihang.ShadowLayout;

public class SelectableTextItemBinding extends SelectableTextBinding {
  // 0x1: selected changed, 0x2: label changed, 0x4: rebind everything
  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout mboundView1;

  @NonNull
  public final ImageView mboundView3;

  public SelectableTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The private constructor reads four slots: the ShadowLayout root at 0, the ConstraintLayout
    // at 1, the TextView at 2 and the ImageView at 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null));
  }

  private SelectableTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        );
    ((ShadowLayout) bindings[0]).setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.textView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Starting at 0x4 makes the first executeBindings pass both the 0x5 and 0x6 checks, so every
      // view is set once even if no setter is ever called.
      this.mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    this.mSelected = selected;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property id 3 is the same id that setVariable routes to setSelected.
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public void setLabel(@Nullable String label) {
    this.mLabel = label;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value of the wrong type throws ClassCastException, and an unknown id returns false without
    // touching any state.
    if (variableId == 3) setSelected((Boolean) variable);
    else if (variableId == 5) setLabel((String) variable);
    else return false;
    return true;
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
    Boolean selected = mSelected;
    Drawable ivChecked = null;
    String label = mLabel;
    int textColor;
    int backgroundColor;
    if ((dirtyFlags & 0x5L) != 0) {
      // A null selected value is shown as unselected. Example: setSelected(true) leaves the flags
      // at 0x1, which passes this check and picks the select icon, white text and the crr6badff
      // background. It fails the 0x6 check, so the label text is not set again.
      boolean selectedBoolean = selected == null ? false : selected;
      if (selectedBoolean) {
        dirtyFlags |= 0x10L;
        dirtyFlags |= 0x40L;
        dirtyFlags |= 0x100L;
      }
      else {
        dirtyFlags |= 0x8L;
        dirtyFlags |= 0x20L;
        dirtyFlags |= 0x80L;
      }
      int iconRes = selectedBoolean ? R.mipmap.download_video_select_icon : R.mipmap.download_video_unselect_icon;
      textColor = selectedBoolean
          ? ViewDataBinding.getColorFromResource(textView, R.color.white)
          : ViewDataBinding.getColorFromResource(textView, R.color.black);
      backgroundColor = ViewDataBinding.getColorFromResource(mboundView1, selectedBoolean ? R.color.crr6badff : R.color.white);
      Context context = getRoot().getContext();
      ivChecked = AppCompatResources.getDrawable(context, iconRes);
    }
    else {
      // These are placeholders only; they never reach the views, because the same 0x5 check guards
      // the updates below.
      backgroundColor = 0;
      textColor = 0;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView1.setBackground(new ColorDrawable(backgroundColor));
      this.mboundView3.setImageDrawable(ivChecked);
      this.textView.setTextColor(textColor);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.textView, label);
    }
  }
}
