package app.ads2;

import com.dornerio.vediophoto.bean.AdItemBean;
import com.dornerio.vediophoto.bean.AdResultBean;

import java.util.List;

import app.ads.qp0;

public final class AdmobEventListener extends p5.b_2 {
    public final AdSource source;
    public final AdItemBean item;
    public final AdResultBean result;
    public final List<AdItemBean> items;
    public final hb.l_2<AdResultBean, xa.l_2> onResult;

    public AdmobEventListener(AdSource adSource, AdItemBean adItemBean, AdResultBean adResultBean, List<AdItemBean> list, hb.l_2<? super AdResultBean, xa.l_2> callback) {
        this.source = adSource;
        this.item = adItemBean;
        this.result = adResultBean;
        this.items = list;
        this.onResult = (hb.l_2<AdResultBean, xa.l_2>) callback;
    }

    @Override
    public void B() {
        // Clicks are neither counted nor forwarded while this source's loading flag is set. A null
        // entry would fail when it is unboxed.
        if (((Boolean) AdUtils.loadingFlags.get(source.code))) {
            return;
        }
        AdStore adStore = AdStore.INSTANCE;
        adStore.setClickCount(adStore.getClickCount() + 1);
        hb.a_2<xa.l_2> adClick = result.getAdClick();
        // adClick is optional on the result, so a missing handler only skips the call.
        if (adClick != null) {
            adClick.b();
        }
    }

    @Override
    public void c(p5.k_2 error) {
        qp0.h(error, "p0");
        qp0.h(source + "  " + item.getOdkg() + "  fail  admob  adId:" + item.getLtof() + "  pri:" + item.getNbm() + "  fail:" + error.b, "msg");
        // A failure falls back to loadAdItem with the same list and callback.
        AdUtils.INSTANCE.loadAdItem(source, items, onResult);
    }

    @Override
    public void d() {
        AdStore adStore = AdStore.INSTANCE;
        // Shows are counted here, but unlike AdEventCallback no event is sent to a callback.
        adStore.setShowCount(adStore.getShowCount() + 1);
        qp0.h(source + "  " + item.getOdkg() + "  show  admob", "msg");
    }
}
