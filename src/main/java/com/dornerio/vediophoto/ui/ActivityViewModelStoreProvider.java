/*
 * Returns the hosting activity's view model store on each invoke, so any view model looked up
 * through it belongs to the activity rather than the fragment.
 */
package com.dornerio.vediophoto.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        // It is called lazily, so the fragment must be attached by the time the view model is
        // first read.
        return fragment.requireActivity().getViewModelStore();
    }

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
