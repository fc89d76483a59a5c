/*
 * Asks AdUtils for a result from the fbdAdw ad source and routes it to a WebAdLoadedHandler bound
 * to the same WebFragment.
 */
package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ads2.AdSource;
import app.ads2.AdUtils;

public final class WebAdRequester extends Lambda<Unit> implements Function0<Unit> {
    public final  WebFragment fragment;

    public WebAdRequester(WebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        AdUtils.INSTANCE.getResultData(AdSource.fbdAdw, new WebAdLoadedHandler(this.fragment));
        return Unit.INSTANCE;
    }
}
