package ui;

import com.dornerio.vediophoto.bean.AdResultBean;
import com.dornerio.vediophoto.ui.DownloadFragment;

import async.Builders;

import extensions.LifecycleExt;

public final class AdResultLambda extends ib.k_2 implements hb.l_2 {
    public final DownloadFragment fragment;

    public AdResultLambda(DownloadFragment fragment) {
        super(1); this.fragment = fragment;
    }

    @Override
    public Object j(Object data) {
        AdResultBean adResult = (AdResultBean) data;
        if (adResult != null) {
            Builders.launch(
                LifecycleExt.lifecycleScope(fragment), null, 0,
                    new AdLoadBlock(fragment, adResult, null), 3, null
            );
        }
        return xa.l_2.a;
    }
}
