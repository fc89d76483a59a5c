/*
 * When invoked, asks AdUtils for ad data from the fbdAdw source and hands the result to an
 * AdResultLambda bound to the same fragment.
 */
package ui;

import com.dornerio.vediophoto.ui.DownloadFragment;

import app.ads2.AdSource;

import app.ads2.AdUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdInitLambda extends Lambda<Unit> implements Function0<Unit> {
    public final DownloadFragment fragment;

    public AdInitLambda(DownloadFragment fragment) {
        super(0); this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        AdUtils.INSTANCE.getResultData(AdSource.fbdAdw, new AdResultLambda(fragment));
        return Unit.INSTANCE;
    }
}
