/*
 * Supplies the activity's view model store, so view models built through it last as long as that
 * store, across configuration changes.
 */
package com.dornerio.vediophoto.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HowToViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        // This throws if the activity is not yet attached to its application.
        return activity.getViewModelStore();
    }

    public HowToViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
