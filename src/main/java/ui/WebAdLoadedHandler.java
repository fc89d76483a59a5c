/*
 * Receives the result of the fbdAdw ad request made by WebAdRequester. A null result is dropped. A
 * real one is handed to WebAdLoadCoroutine, launched in the WebFragment's lifecycle scope so it is
 * cancelled if the fragment is destroyed.
 */
package ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dornerio.vediophoto.bean.AdResultBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WebAdLoadedHandler extends Lambda<Unit> implements Function1<AdResultBean, Unit> {
    public final  WebFragment fragment;

    public WebAdLoadedHandler(WebFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AdResultBean it) {
        if (it != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebAdLoadCoroutine(this.fragment, it, null));
        }
        return Unit.INSTANCE;
    }
}
