/*
 * Requests a result from the fbdCns ad source and passes it to an AdLoadedHandler bound to the
 * same UrlFragment, so a loaded ad ends up on that fragment.
 */
package ui;

import com.dornerio.vediophoto.ui.UrlFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ads2.AdSource;
import app.ads2.AdUtils;

public final class CnsAdRequester extends Lambda<Unit> implements Function0<Unit> {
    public final  UrlFragment fragment;

    public CnsAdRequester(UrlFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        AdUtils.INSTANCE.getResultData(AdSource.fbdCns, new AdLoadedHandler(this.fragment));
        return Unit.INSTANCE;
    }
}
