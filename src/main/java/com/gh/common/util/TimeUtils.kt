package com.gh.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * Formats a time given in seconds with the SimpleDateFormat pattern.
     */
    fun formatTime(timeInSeconds: Long, pattern: String): String {
        // Seconds are turned into milliseconds. Locale.CHINA fixes the month and weekday names,
        // and the time zone is the device's own.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeInSeconds * 1000))
    }
}
