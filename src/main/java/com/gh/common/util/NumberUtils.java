package com.gh.common.util;

import java.util.Locale;

public class NumberUtils {

    /**
     * Counts under 10000 as they are; larger ones in 万 with one decimal, a trailing ".0" left
     * out: 12345 -> "1.2万", 20000 -> "2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) return String.valueOf(count);
        // 99999 gives "10.0", trimmed to "10万". Negative counts stay as they are.
        String text = String.format(Locale.CHINA, "%.1f", count / 10000f);
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + "万";
    }

    public static String formatNumber(int number) {
        return formatCount(number);
    }
}
