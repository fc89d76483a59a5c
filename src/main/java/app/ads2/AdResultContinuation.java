package app.ads2;

import com.dornerio.vediophoto.bean.AdResultBean;

/**
 * Bridges a result callback to a continuation by resuming it with the AdResultBean. The returned
 * unit value carries nothing.
 */
public final class AdResultContinuation extends ib.k_2 implements hb.l_2 {
    public final qb.f_2<AdResultBean> continuation;

    public AdResultContinuation(qb.f_2<? super AdResultBean> continuation) {
        super(1);
        this.continuation = (qb.f_2<AdResultBean>) continuation;
    }

    @Override
    public Object j(Object obj) {
        AdResultBean adResultBean = (AdResultBean) obj;
        this.continuation.e(adResultBean);
        return xa.l_2.a;
    }
}
