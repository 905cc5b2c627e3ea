package com.gh.common

/**
 * Holds the base64 image that a web page hands over, until the viewer or the share sheet reads it.
 */
object Base64ImageHolder {
    /**
     * Empty until set. It holds one image, and each set replaces the last.
     */
    private var image = ""

    @JvmStatic
    fun setBase64(base64: String) {
        image = base64
    }

    @JvmStatic
    fun getBase64(): String = image
}
