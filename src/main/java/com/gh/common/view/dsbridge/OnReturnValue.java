package com.gh.common.view.dsbridge;

/**
 * Receives, on the main thread, the value a page-script handler returned to DWebView.callHandler.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
