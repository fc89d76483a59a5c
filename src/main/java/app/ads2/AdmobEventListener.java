/*
 * Tracks events of an ad shown through an AdListener. Each impression adds one to AdStore's show
 * counter. A click adds one to the click counter and runs the result's adClick hook, unless the
 * loading flag for this source is set. A load failure hands the source, item list and callback
 * back to AdUtils.loadAdItem.
 */
package app.ads2;

import com.dornerio.vediophoto.bean.AdItemBean;
import com.dornerio.vediophoto.bean.AdResultBean;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdmobEventListener extends AdListener {
    public final AdSource source;
    public final AdItemBean item;
    public final AdResultBean result;
    public final List<AdItemBean> items;
    public final Function1<AdResultBean, Unit> onResult;

    public AdmobEventListener(AdSource adSource, AdItemBean adItemBean, AdResultBean adResultBean, List<AdItemBean> list, Function1<? super AdResultBean, Unit> callback) {
        this.source = adSource;
        this.item = adItemBean;
        this.result = adResultBean;
        this.items = list;
        this.onResult = (Function1<AdResultBean, Unit>) callback;
    }

    @Override
    public void onAdClicked() {
        // The flag is read by source.code, so fbdAdw reads index 2; while it is true the click is
        // neither counted nor forwarded.
        if (((Boolean) AdUtils.loadingFlags.get(source.code))) {
            return;
        }
        AdStore adStore = AdStore.INSTANCE;
        adStore.setClick(adStore.getClick() + 1);
        Function0<Unit> adClick = result.getAdClick();
        if (adClick != null) {
            adClick.invoke();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdUtils.INSTANCE.loadAdItem(source, items, onResult);
    }

    @Override
    public void onAdImpression() {
        AdStore adStore = AdStore.INSTANCE;
        adStore.setShow(adStore.getShow() + 1);
    }
}
