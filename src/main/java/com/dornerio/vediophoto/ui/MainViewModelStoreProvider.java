/*
 * Returns the given activity's view model store on each invoke, so the PageState built through it
 * lives in that activity's store.
 */
package com.dornerio.vediophoto.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        // This throws if the activity has not yet been attached to its application.
        return activity.getViewModelStore();
    }

    public MainViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
