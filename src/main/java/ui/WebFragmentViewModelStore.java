/*
 * Supplies the host activity's ViewModelStore, so WebFragment's PageState is kept per activity,
 * not per fragment, and survives fragment recreation.
 */
package ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WebFragmentViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final  Fragment fragment;

    public WebFragmentViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public ViewModelStore invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
