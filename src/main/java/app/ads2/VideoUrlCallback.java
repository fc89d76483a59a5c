package app.ads2;

import java.io.IOException;

import app.ads.qp0;

import ub.d0_2;
import ub.f0_2;

/**
 * Reports (true, url) when the response body holds a non-empty playable_url. Reports (false, "")
 * on a network failure, a missing body or an empty value.
 */
public final class VideoUrlCallback implements ub.g_2 {
    public final hb.p_2<Boolean, String, xa.l_2> callback;

    public VideoUrlCallback(hb.p_2<? super Boolean, ? super String, xa.l_2> callback) {
        this.callback = (hb.p_2<Boolean, String, xa.l_2>) callback;
    }

    @Override
    public void a(ub.f_2 call, IOException e) {
        qp0.h(call, "call");
        this.callback.h(Boolean.FALSE, "");
    }

    @Override
    public void b(ub.f_2 call, d0_2 response) {
        qp0.h(call, "call");
        f0_2 body = response.w;
        String text = body != null ? body.k() : null;
        if (text == null) {
            text = "";
        }
        JsonFieldParser parser = JsonFieldParser.INSTANCE;
        String playableUrl = JsonFieldParser.extractValue(parser, "playable_url", text);
        // This lookup's result is discarded; only playable_url decides the outcome.
        JsonFieldParser.extractValue(parser, "all_video_dash_prefetch_representations", text);
        if (!(playableUrl.length() == 0)) {
            this.callback.h(Boolean.TRUE, playableUrl);
        } else {
            this.callback.h(Boolean.FALSE, "");
        }
    }
}
