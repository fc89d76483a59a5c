/*
 * Provides one shared Function1 that ignores the AdResultBean and returns Unit, for callers that
 * must supply an ad result callback but do not act on the result.
 */
package app.ads2;

import com.dornerio.vediophoto.bean.AdResultBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpAdResultCallback extends Lambda<Unit> implements Function1<AdResultBean, Unit> {
    public static final NoOpAdResultCallback INSTANCE = new NoOpAdResultCallback();

    public NoOpAdResultCallback() {
        super(1);
    }

    @Override
    public Unit invoke(AdResultBean adResultBean) {
        return Unit.INSTANCE;
    }
}
