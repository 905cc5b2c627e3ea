package com.gh.common.util;

import java.util.regex.Pattern;

public class PatternUtils {
    /**
     * isPhoneNumber is looser: 12000000000 passes it, but isMobile rejects it.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text).matches();
    }

    /**
     * A mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
