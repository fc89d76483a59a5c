/*
 * Binds a RecyclerView to a DownloadAdapter variable. setAdapter, or setVariable with id 1, stores
 * the adapter and sets bit 0x1, while construction and invalidateAll set bit 0x2. executeBindings
 * hands the current adapter to the RecyclerView when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadAdapter;

import com.dornerio.vediophoto.R;

/**
 * A single variable, the adapter, and no observed fields, so onFieldChange always reports no
 * change.
 */
public class RecyclerLayoutBinding extends RecyclerBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Only layout_content gets a fixed slot by id, 2. Slot 1 is read as the RecyclerView and
        // slot 0 as the root ConstraintLayout.
        VIEW_IDS.put(R.id.layout_content, 2);
    }

    public final RecyclerView recyclerView;

    /**
     * The -1 holds only until the constructor body sets 2L.
     */
    public long dirtyFlags = -1;

    public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, VIEW_IDS));
    }

    private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 2L is the first-binding bit, so the first pass sets the adapter even if none was
            // given, passing null.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setAdapter(DownloadAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // 0x1 makes the next executeBindings() pass hand the new adapter to the RecyclerView.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable id 1 changed.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites with 0x2, which alone makes the next pass reapply the adapter.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1, the adapter, is accepted; other ids return false.
        if (variableId != 1) return false;
        setAdapter((DownloadAdapter) variable);
        return true;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear form one locked step, so an adapter set during the pass is applied on the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final DownloadAdapter adapter = this.adapter;

        // 0x1: adapter replaced, 0x2: first binding
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(adapter);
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
