/*
 * Receives an ad result. If the result is non-null, it launches AdLoadBlock for the fragment and
 * that result, and a null result is ignored.
 */
package ui;

import com.dornerio.vediophoto.bean.AdResultBean;
import com.dornerio.vediophoto.ui.DownloadFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AdResultLambda extends Lambda implements Function1 {
    public final DownloadFragment fragment;

    public AdResultLambda(DownloadFragment fragment) {
        super(1); this.fragment = fragment;
    }

    @Override
    public Object invoke(Object data) {
        AdResultBean adResult = (AdResultBean) data;
        if (adResult != null) {
            // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed. It starts with an empty context and default start, taking
            // its dispatcher from the scope.
            BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new AdLoadBlock(fragment, adResult, null)
            );
        }
        return Unit.INSTANCE;
    }
}
