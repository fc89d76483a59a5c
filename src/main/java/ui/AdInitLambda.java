package ui;

import com.dornerio.vediophoto.ui.DownloadFragment;

import app.ads2.AdSource;

import app.ads2.AdUtils;

public final class AdInitLambda extends ib.k_2 implements hb.a_2 {
    public final DownloadFragment fragment;

    public AdInitLambda(DownloadFragment fragment) {
        super(0); this.fragment = fragment;
    }

    @Override
    public Object b() {
        DownloadFragment fragment = this.fragment;
        int maxRetries = DownloadFragment.MAX_RETRIES;
        AdUtils.INSTANCE.getResultData(AdSource.fbdAdw, new AdResultLambda(fragment));
        return xa.l_2.a;
    }
}
