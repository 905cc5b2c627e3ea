package com.gh.common.exposure

/**
 * One step of where a shown game came from, e.g. ("专题", "name-图集滚动"); a list of them, outer
 * first, makes the whole path.
 */
data class ExposureSource(val k: String, val v: String = "")
