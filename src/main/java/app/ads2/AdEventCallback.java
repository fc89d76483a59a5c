package app.ads2;

import com.dornerio.vediophoto.bean.AdResultBean;

/**
 * Forwards full-screen ad lifecycle events to the callback and keeps the shared click and show
 * counters in AdStore.
 */
public final class AdEventCallback extends p5.j_2 {
    public final hb.l_2<AdEvent, xa.l_2> callback;
    public final AdResultBean result;

    public AdEventCallback(hb.l_2<? super AdEvent, xa.l_2> callback, AdResultBean adResultBean) {
        this.callback = (hb.l_2<AdEvent, xa.l_2>) callback;
        this.result = adResultBean;
    }

    @Override
    public void a() {
        AdStore adStore = AdStore.INSTANCE;
        adStore.setClickCount(adStore.getClickCount() + 1);
        this.callback.j(AdEvent.CLICK);
    }

    @Override
    public void b() {
        this.callback.j(AdEvent.CLOSE);
        // After a close, the next ad of the same source is preloaded, except for fbdKakd.
        if (this.result.getType() != AdSource.fbdKakd) {
            AdUtils.INSTANCE.preload(this.result.getType());
        }
    }

    @Override
    public void c(p5.a_2 error) {
        // A show failure is reported as CLOSE, so callers see no separate error event.
        this.callback.j(AdEvent.CLOSE);
    }

    @Override
    public void d() {
        AdStore adStore = AdStore.INSTANCE;
        adStore.setShowCount(adStore.getShowCount() + 1);
        this.callback.j(AdEvent.SHOW);
    }
}
