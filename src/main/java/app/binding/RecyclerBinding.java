package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.download.DownloadAdapter;

/**
 * Base for a list layout holding a DownloadAdapter, which the subclass passes to its RecyclerView.
 */
public abstract class RecyclerBinding extends ViewDataBinding {

    public DownloadAdapter adapter;

    public final FrameLayout contentLayout;

    public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layoutContent) {
        super(_bindingComponent, _root, _localFieldCount);

        contentLayout = layoutContent;
    }

    /**
     * The subclass stores the adapter and hands it to the RecyclerView on the next
     * executeBindings() pass.
     */
    public abstract void setAdapter(DownloadAdapter adapter);
}
