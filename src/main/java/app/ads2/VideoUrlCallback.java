/*
 * Reads an OkHttp response for a video link. The body text is scanned with JsonFieldParser for the
 * first "playable_url" value, which is passed on as (true, url). A network failure, a missing
 * body, or a missing or empty value all report (false, ""), so the caller cannot tell these cases
 * apart.
 */
package app.ads2;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VideoUrlCallback implements Callback {
    public final Function2<Boolean, String, Unit> callback;

    public VideoUrlCallback(Function2<? super Boolean, ? super String, Unit> callback) {
        this.callback = (Function2<Boolean, String, Unit>) callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.callback.invoke(Boolean.FALSE, "");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() reads the whole body into memory; a null body becomes empty text and leads to
        // the false result.
        String text = body != null ? body.string() : null;
        if (text == null) {
            text = "";
        }
        String playableUrl = JsonFieldParser.extractValue(JsonFieldParser.INSTANCE, "playable_url", text);
        JsonFieldParser.extractValue(JsonFieldParser.INSTANCE, "all_video_dash_prefetch_representations", text);
        if (!playableUrl.isEmpty()) {
            this.callback.invoke(Boolean.TRUE, playableUrl);
        } else {
            this.callback.invoke(Boolean.FALSE, "");
        }
    }
}
