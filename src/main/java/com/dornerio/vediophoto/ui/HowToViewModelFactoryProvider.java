/*
 * Returns the activity's default view model factory on each invoke, as the factory producer for a
 * ViewModelLazy.
 */
package com.dornerio.vediophoto.ui;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HowToViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        // Nothing is cached here. ViewModelLazy calls this only while it has no value yet.
        return activity.getDefaultViewModelProviderFactory();
    }

    public HowToViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
