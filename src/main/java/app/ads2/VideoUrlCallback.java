package app.ads2;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reports (true, url) when the response body holds a non-empty playable_url. Reports (false, "")
 * on a network failure, a missing body or an empty value.
 */
public final class VideoUrlCallback implements Callback {
    public final Function2<Boolean, String, Unit> callback;

    public VideoUrlCallback(Function2<? super Boolean, ? super String, Unit> callback) {
        this.callback = (Function2<Boolean, String, Unit>) callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.callback.invoke(Boolean.FALSE, "");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        ResponseBody body = response.body();
        String text = body != null ? body.string() : null;
        if (text == null) {
            text = "";
        }
        JsonFieldParser parser = JsonFieldParser.INSTANCE;
        String playableUrl = JsonFieldParser.extractValue(parser, "playable_url", text);
        // This lookup's result is discarded; only playable_url decides the outcome.
        JsonFieldParser.extractValue(parser, "all_video_dash_prefetch_representations", text);
        if (!(playableUrl.length() == 0)) {
            this.callback.invoke(Boolean.TRUE, playableUrl);
        } else {
            this.callback.invoke(Boolean.FALSE, "");
        }
    }
}
