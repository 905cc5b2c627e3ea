/*
 * A no-argument callback, used to run code after a download button click.
 */
package com.gh.common.util;

public interface EmptyCallback {
    void onCallback();
}
