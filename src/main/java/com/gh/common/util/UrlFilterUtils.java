package com.gh.common.util;

import android.text.TextUtils;

/**
 * The "filter" query value of the API: key:value pairs joined by commas, e.g.
 * "package:com.a,type:check". A pair with an empty value is left out.
 */
public class UrlFilterUtils {
    public static String getFilterQuery(String... kv) {
        StringBuilder builder = new StringBuilder();
        // kv is read as key, value pairs, and a trailing key with no value is ignored. ("package",
        // "com.a", "type", "") gives "package:com.a".
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (TextUtils.isEmpty(kv[i + 1])) continue;
            if (builder.length() > 0) builder.append(',');
            builder.append(kv[i]).append(':').append(kv[i + 1]);
        }
        return builder.toString();
    }
}
