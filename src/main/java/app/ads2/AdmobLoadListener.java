package app.ads2;

import com.dornerio.vediophoto.bean.AdItemBean;
import com.dornerio.vediophoto.bean.AdResultBean;

import java.util.List;

import app.ads.qp0;

/**
 * Wraps a loaded ad in an AdResultBean for onResult. On failure, it hands the same source, list
 * and callback back to loadAdItem.
 */
public final class AdmobLoadListener extends r5.a_2.a_3 {
    public final AdSource source;
    public final AdItemBean item;
    public final List<AdItemBean> items;
    public final hb.l_2<AdResultBean, xa.l_2> onResult;

    public AdmobLoadListener(hb.l_2<? super AdResultBean, xa.l_2> callback, AdSource adSource, AdItemBean adItemBean, List<AdItemBean> list) {
        this.onResult = (hb.l_2<AdResultBean, xa.l_2>) callback;
        this.source = adSource;
        this.item = adItemBean;
        this.items = list;
    }

    @Override
    public void a(p5.k_2 error) {
        qp0.h(source + "  " + item.getOdkg() + "  fail  admob  adId:" + item.getLtof() + "  pri:" + item.getNbm() + "  fail:" + error.b, "msg");
        // onResult is not called on this path; the callback goes to loadAdItem instead.
        AdUtils.INSTANCE.loadAdItem(source, items, onResult);
    }

    @Override
    public void b(Object obj) {
        r5.a_2 ad = (r5.a_2) obj;
        onResult.j(new AdResultBean(source, item, ad, 0, null, 24, null));
        qp0.h(source + "  " + item.getOdkg() + "  success  admob  adId:" + item.getLtof() + "  pri:" + item.getNbm(), "msg");
    }
}
