package com.gh.common.xapk

/**
 * Where the unpacking of a downloaded xapk stands; kept by name in the entity's meta "unzip_status".
 */
enum class XapkUnzipStatus {
    /**
     * Set before unpacking starts; SUCCESS or FAILURE follows once it ends.
     */
    UNZIPPING,
    SUCCESS,
    FAILURE
}
