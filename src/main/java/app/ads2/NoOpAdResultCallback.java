package app.ads2;

import com.dornerio.vediophoto.bean.AdResultBean;

/**
 * Shared callback that ignores the AdResultBean, for callers that need no result.
 */
public final class NoOpAdResultCallback extends ib.k_2 implements hb.l_2 {
    public static final NoOpAdResultCallback INSTANCE = new NoOpAdResultCallback();

    public NoOpAdResultCallback() {
        super(1);
    }

    @Override
    public Object j(Object obj) {
        AdResultBean adResultBean = (AdResultBean) obj;
        return xa.l_2.a;
    }
}
