package com.gh.gamecenter.video.upload.view

/**
 * The video file being posted: its path, its URL once uploaded, duration (seconds), size (bytes)
 * and format.
 */
data class VideoFileEntity(
        var filePath: String,
        var url: String?,
        var duration: Long,
        var size: Long,
        var format: String)
