package app.ads2;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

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
        List<String> parts = StringsKt.split(group, new String[]{"\":"}, false, 0);
        // Quotes are stripped and "\/" becomes "/", so "url":"a\/b.mp4" gives a/b.mp4.
        return parts.size() <= 1 ? "" : StringsKt.replace(StringsKt.replace(parts.get(1), "\"", "", false), "\\/", "/", false);
    }
}
