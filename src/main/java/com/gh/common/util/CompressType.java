package com.gh.common.util;

/**
 * Which side of an image is brought down to the size limit when it is compressed.
 */
public enum CompressType {
    /**
     * With LIMIT_SHORT the shorter side meets the limit; with LIMIT_LONG the longer side does.
     */
    LIMIT_SHORT, LIMIT_LONG
}
