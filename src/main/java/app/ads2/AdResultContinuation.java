/*
 * Turns a callback-based ad load into a coroutine result: used wherever a Function1 of
 * AdResultBean is expected, it resumes the waiting continuation with the bean it receives.
 */
package app.ads2;

import com.dornerio.vediophoto.bean.AdResultBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;

public final class AdResultContinuation extends Lambda<Unit> implements Function1<AdResultBean, Unit> {
    public final CancellableContinuation<AdResultBean> continuation;

    public AdResultContinuation(CancellableContinuation<? super AdResultBean> continuation) {
        super(1);
        this.continuation = (CancellableContinuation<AdResultBean>) continuation;
    }

    @Override
    public Unit invoke(AdResultBean adResultBean) {
        // Invoke each instance at most once, because a continuation cannot be resumed a second
        // time.
        this.continuation.resumeWith(adResultBean);
        return Unit.INSTANCE;
    }
}
