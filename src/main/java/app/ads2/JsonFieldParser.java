package app.ads2;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.qp0;

public final class JsonFieldParser {
    public static final JsonFieldParser INSTANCE = new JsonFieldParser();

    // Returns the value of the first "key": entry found in the raw text, or an empty string.
    public static final String extractValue(JsonFieldParser parser, String key, String json) {
        // key goes into the regex unescaped. The value is either the text up to the next quote or
        // a run of digits, e.g. "id":123 gives 123.
        Matcher matcher = Pattern.compile("\"" + key + "\":(\"(.*?)\"|(\\d*))").matcher(json);
        if (!matcher.find()) {
            return "";
        }
        String group = matcher.group();
        qp0.g(group, "matcher.group()");
        List parts = pb.l_2.P(group, new String[]{"\":"}, false, 0, 6);
        // Quotes are stripped and "\/" becomes "/", so "url":"a\/b.mp4" gives a/b.mp4.
        return parts.size() <= 1 ? "" : pb.h_2.t(pb.h_2.t((String) parts.get(1), "\"", "", false, 4), "\\/", "/", false, 4);
    }
}
