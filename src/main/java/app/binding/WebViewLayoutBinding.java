/*
 * Binds a web view layout with no variables. It maps four views by id into the superclass fields
 * and keeps only a first-binding bit that executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dornerio.vediophoto.R;

/**
 * No variables or observed fields: onFieldChange always reports no change and executeBindings()
 * only clears the flags.
 */
public class WebViewLayoutBinding extends WebViewBinding {

    /**
     * Places these ids at slots 1 to 4; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.view_status, 1);
        VIEW_IDS.put(R.id.layout_top, 2);
        VIEW_IDS.put(R.id.iv_back, 3);
        VIEW_IDS.put(R.id.web_view, 4);
    }

    /**
     * The -1 holds only until the constructor body sets 1L.
     */
    public long dirtyFlags = -1;

    public WebViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 covers the root slot and the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, VIEW_IDS));
    }

    private WebViewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: iv_back at slot 3, layout_top at 2, view_status
        // at 1, web_view at 4.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3],
                (RelativeLayout) bindings[2], (View) bindings[1], (WebView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 1L leaves a pending first binding until executeBindings() clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the first-binding bit, so hasPendingBindings reports true until the next
            // pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is rejected.
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
