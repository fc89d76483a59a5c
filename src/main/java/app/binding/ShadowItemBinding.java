/*
 * Abstract binding base whose constructor takes a ShadowLayout along with the usual binding
 * arguments, and which stores no view fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;

public abstract class ShadowItemBinding extends ViewDataBinding {
  public ShadowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadowLayout mShadowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
