/*
 * Receives the outcome of loading an app-open ad for a source. On success the ad, source, item and
 * load time go to onResult inside an AdResultBean. On failure the same source, item list and
 * callback are handed back to AdUtils.loadAdItem.
 */
package app.ads2;

import com.dornerio.vediophoto.bean.AdItemBean;
import com.dornerio.vediophoto.bean.AdResultBean;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdmobLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdSource source;
    public final AdItemBean item;
    public final List<AdItemBean> items;
    public final Function1<AdResultBean, Unit> onResult;

    public AdmobLoadListener(Function1<? super AdResultBean, Unit> callback, AdSource adSource, AdItemBean adItemBean, List<AdItemBean> list) {
        this.onResult = (Function1<AdResultBean, Unit>) callback;
        this.source = adSource;
        this.item = adItemBean;
        this.items = list;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdUtils.INSTANCE.loadAdItem(source, items, onResult);
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // The load time is taken in milliseconds when this callback runs, not when the request was
        // made.
        onResult.invoke(new AdResultBean(source, item, ad, System.currentTimeMillis(), null));
    }
}
