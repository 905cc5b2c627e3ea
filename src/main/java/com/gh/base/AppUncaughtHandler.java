package com.gh.base;

import android.content.Context;

import io.sentry.Sentry;

/**
 * Reports a caught crash to the crash reporter that HaloApp set up.
 */
public class AppUncaughtHandler {

    /**
     * Sends the throwable to Sentry without rethrowing it, so the caller carries on.
     */
    public static void reportException(Context context, Throwable throwable) {
        Sentry.captureException(throwable);
    }
}
