package com.gh.common.util;

public class StringUtils {

    /**
     * Joins the parts in order; a null part is skipped.
     */
    public static String buildString(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // Empty parts add nothing, so all-null parts give "".
            if (part != null) builder.append(part);
        }
        return builder.toString();
    }

    public static String combineString(String... parts) {
        return buildString(parts);
    }

    /**
     * "first（second）", the form used for a name followed by its id.
     */
    public static String combineTwoString(String first, String second) {
        // The brackets are full-width. ("Name", "12") gives "Name（12）", and a null second part
        // gives "Name（）".
        return buildString(first, "（", second, "）");
    }

    public static String combine(String first, String second) {
        return combineTwoString(first, second);
    }
}
