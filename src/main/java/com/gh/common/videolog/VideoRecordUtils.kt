package com.gh.common.videolog

import com.gh.common.util.SPUtils

/**
 * The videos this device played: their ids, each once.
 */
object VideoRecordUtils {

    private const val KEY = "video_play_records"

    @JvmStatic
    fun addPlayRecord(videoId: String) {
        // Adding an id that is already stored leaves the set unchanged.
        SPUtils.putStringSet2(KEY, SPUtils.getStringSet2(KEY) + videoId)
    }

    @JvmStatic
    fun getPlayRecords(): Set<String> = SPUtils.getStringSet2(KEY)
}
