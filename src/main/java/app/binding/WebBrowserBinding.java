/*
 * Binding for a browser screen that locates its views and passes them to WebPageBinding, with no
 * variables, observed fields or view updates of its own. Flag 0x1 is still set at construction and
 * by invalidateAll. So a rebind is requested, and hasPendingBindings reports true until
 * executeBindings runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dornerio.vediophoto.R;
import com.lihang.ShadowLayout;

public class WebBrowserBinding extends WebPageBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 9 are found by id, and slot 0 is the ConstraintLayout root, whose tag is cleared
    // in the constructor.
    sViewsWithIds.put(R.id.layout_top, 1);
    sViewsWithIds.put(R.id.iv_home, 2);
    sViewsWithIds.put(R.id.mShadowLayout, 3);
    sViewsWithIds.put(R.id.tv_link, 4);
    sViewsWithIds.put(R.id.iv_refresh, 5);
    sViewsWithIds.put(R.id.pro_bar, 6);
    sViewsWithIds.put(R.id.web_view, 7);
    sViewsWithIds.put(R.id.layout_content, 8);
    sViewsWithIds.put(R.id.iv_download, 9);
  }

  public WebBrowserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sViewsWithIds));
  }

  private WebBrowserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow WebPageBinding's parameter order, not slot order: slot 9, the download
    // image, comes first and slot 1, the top layout, comes fifth.
    super(bindingComponent, root, 0
        , (ImageView) bindings[9]
        , (ImageView) bindings[2]
        , (ImageView) bindings[5]
        , (FrameLayout) bindings[8]
        , (LinearLayout) bindings[1]
        , (ShadowLayout) bindings[3]
        , (ProgressBar) bindings[6]
        , (TextView) bindings[4]
        , (WebView) bindings[7]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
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
    // Every variable id is rejected and returns false.
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a field change never triggers a rebind.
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
    // nothing is bound here; only the pending flags are cleared
    synchronized(this) {
      // Afterwards hasPendingBindings returns false until invalidateAll sets 0x1 again.
      mDirtyFlags = 0;
    }
  }
}
