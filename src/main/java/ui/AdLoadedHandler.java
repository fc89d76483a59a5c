package ui;

import com.google.android.gms.ads.nativead.NativeAd;

import com.dornerio.vediophoto.bean.AdResultBean;
import com.dornerio.vediophoto.ui.UrlFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import tasks.AdResultTask;

/**
 * A null result is ignored. A real result destroys the earlier ad, stamps lastAdTime, and shows
 * the ad on the UI thread.
 */
public final class AdLoadedHandler extends Lambda<Unit> implements Function1<AdResultBean, Unit> {
    public final  UrlFragment fragment;

    public AdLoadedHandler(UrlFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AdResultBean it) {
        if (it != null) {
            NativeAd nativeAd = this.fragment.getNativeAd();
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            // This time is in epoch milliseconds.
            this.fragment.lastAdTime = System.currentTimeMillis();
            this.fragment.requireActivity().runOnUiThread(new AdResultTask(this.fragment, it));
        }
        return Unit.INSTANCE;
    }
}
