package ui;

import ads.Cancellable;

import com.dornerio.vediophoto.bean.AdResultBean;
import com.dornerio.vediophoto.ui.UrlFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import tasks.AdResultTask;

/**
 * A null result is ignored. A real result cancels any pending task, stamps lastAdTime, and shows
 * the ad on the UI thread.
 */
public final class AdLoadedHandler extends Lambda implements Function1<AdResultBean, Unit> {
    public final  UrlFragment fragment;

    public AdLoadedHandler(UrlFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AdResultBean adResultBean) {
        AdResultBean it = adResultBean;
        if (it != null) {
            Cancellable cancellable = this.fragment.pendingTask;
            if (cancellable != null) {
                cancellable.cancel();
            }
            // This time is in epoch milliseconds.
            this.fragment.lastAdTime = System.currentTimeMillis();
            this.fragment.requireActivity().runOnUiThread(new AdResultTask(this.fragment, it));
        }
        return Unit.INSTANCE;
    }
}
