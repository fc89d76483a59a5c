/*
 * Abstract binding base for a text item with a TextView and two nullable variables, a selected
 * flag and a label. The getters read the backing fields, while the setters are abstract so a
 * subclass can record what changed and rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SelectableTextBinding extends ViewDataBinding {
  public Boolean mSelected;

  public String mLabel;

  @NonNull
  public final TextView textView;

  public SelectableTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setLabel(@Nullable String label);
}
