/*
 * Returns the given activity's default view model factory each time it is invoked, for use as a
 * ViewModelLazy factory producer.
 */
package com.dornerio.vediophoto.ui;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        // ViewModelLazy calls this only while its value is still unset.
        return activity.getDefaultViewModelProviderFactory();
    }

    public MainViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
