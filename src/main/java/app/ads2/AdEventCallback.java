/*
 * Relays full-screen ad events to a Kotlin callback and keeps AdStore's click and show counters
 * current. A click or impression adds one to its counter before the callback receives CLICK or
 * SHOW. A dismissal reports CLOSE and then asks AdUtils to preload the same source again, except
 * for fbdKakd. A failure to show also reports CLOSE, so callers handle it like a dismissal, but no
 * preload follows.
 */
package app.ads2;

import com.dornerio.vediophoto.bean.AdResultBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdEventCallback extends FullScreenContentCallback {
    public final Function1<AdEvent, Unit> callback;
    public final AdResultBean result;

    public AdEventCallback(Function1<? super AdEvent, Unit> callback, AdResultBean adResultBean) {
        this.callback = (Function1<AdEvent, Unit>) callback;
        this.result = adResultBean;
    }

    @Override
    public void onAdClicked() {
        AdStore adStore = AdStore.INSTANCE;
        adStore.setClick(adStore.getClick() + 1);
        this.callback.invoke(AdEvent.CLICK);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.callback.invoke(AdEvent.CLOSE);
        if (this.result.getType() != AdSource.fbdKakd) {
            AdUtils.INSTANCE.preload(this.result.getType());
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        this.callback.invoke(AdEvent.CLOSE);
    }

    @Override
    public void onAdImpression() {
        AdStore adStore = AdStore.INSTANCE;
        adStore.setShow(adStore.getShow() + 1);
        this.callback.invoke(AdEvent.SHOW);
    }
}
