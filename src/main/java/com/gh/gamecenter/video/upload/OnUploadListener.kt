package com.gh.gamecenter.video.upload

/**
 * Hears an upload: its progress (bytes sent of the total, bytes a second), its URL, or its error.
 * Called on a background thread.
 */
interface OnUploadListener {
    /**
     * totalSize is the file's length; speed is bytes a second since sending began.
     */
    fun onProgress(uploadFilePath: String, uploadedSize: Long, totalSize: Long, speed: Long)

    fun onSuccess(uploadFilePath: String, url: String)

    fun onError(uploadFilePath: String, errorMsg: String)
}
