package com.gh.common.view.dsbridge;

/**
 * Given to an asynchronous bridge method (one whose second parameter is this type); the method
 * hands its result to the page script through it, once or in several parts.
 */
public interface CompletionHandler<T> {
    /**
     * Sends the result and ends the call.
     */
    void complete(T retValue);

    /**
     * Ends the call without a result.
     */
    void complete();

    /**
     * Sends a partial result; the call stays open.
     */
    void setProgressData(T value);
}
