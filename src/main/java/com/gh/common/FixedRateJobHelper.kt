/*
 * Holds a last-execute timestamp starting at 0, settable only inside this object.
 */
package com.gh.common

object FixedRateJobHelper {
    var lastExecuteTime = 0L
        get() = field
        private set
}
