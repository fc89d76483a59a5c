/*
 * Binds a preview layout with no variables. It maps five views by id into the superclass fields
 * and keeps only a first-binding bit that executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dornerio.vediophoto.R;
import com.dornerio.vediophoto.view.PreView;

/**
 * No variables and no observed fields, so onFieldChange always reports no change and
 * executeBindings() only clears the flags.
 */
public class PreviewLayoutBinding extends PreviewBinding {

    /**
     * Places these five ids at slots 1 to 5 of the bindings array; slot 0 is the root
     * ConstraintLayout.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.layout_top, 1);
        VIEW_IDS.put(R.id.pre_view, 2);
        VIEW_IDS.put(R.id.iv_left, 3);
        VIEW_IDS.put(R.id.iv_share, 4);
        VIEW_IDS.put(R.id.iv_delete, 5);
    }

    /**
     * The -1 holds only until the constructor body sets 1L.
     */
    public long dirtyFlags = -1;

    public PreviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Size 6 covers the root slot and the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, VIEW_IDS));
    }

    /**
     * Slots 5, 3 and 4 go to delete, left and share, following the superclass parameter order.
     */
    private PreviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0, (ImageView) bindings[5],
                (ImageView) bindings[3], (ImageView) bindings[4], (View) bindings[1], (PreView) bindings[2]);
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
            // Resets to the single first-binding bit. With nothing bound, the next pass only
            // clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so setting any variable reports false.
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
            // Stays true from construction or invalidateAll until the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
