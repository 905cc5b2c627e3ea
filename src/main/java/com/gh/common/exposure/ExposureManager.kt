/*
 * Keeps the ids of sent events in a set shared across threads, and sends an event only when its id
 * is new to that set, for the life of the process.
 */
package com.gh.common.exposure

import com.gh.common.loghub.LoghubUtils
import java.util.Collections

/**
 * Sends exposure events to the log service, each event once.
 */
object ExposureManager {
    private const val LOG_STORE = "exposure"
    private val loggedIds = Collections.synchronizedSet(HashSet<String>())

    @JvmStatic
    fun log(event: ExposureEvent) {
        if (loggedIds.add(event.id)) {
            LoghubUtils.log(event.toJson(), LOG_STORE, false)
        }
    }

    @JvmStatic
    fun log(events: List<ExposureEvent>) {
        events.forEach { log(it) }
    }
}
