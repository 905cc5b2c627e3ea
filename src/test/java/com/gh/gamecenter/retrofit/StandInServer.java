package com.gh.gamecenter.retrofit;

import java.io.File;
import java.io.IOException;

import stubs.api.ApiStandInServer;

/**
 * One API stand-in per test JVM; RetrofitManager and UserRepository are built anew against it.
 */
public class StandInServer {

    private static ApiStandInServer server;

    public static synchronized ApiStandInServer get() throws IOException {
        if (server == null) {
            server = new ApiStandInServer(new File("stubs/data"));
            // Port 0 lets the system pick a free port; baseUrl() reports the chosen one.
            server.start(0);
            // Set before any RetrofitManager is built against it, and kept for the JVM's lifetime.
            System.setProperty("assistant.api.base_url", server.baseUrl());
        }
        // An earlier test (of the same sandbox) may have built RetrofitManager before the property.
        try {
            for (Class<?> singleton : new Class<?>[]{RetrofitManager.class, com.gh.gamecenter.user.UserRepository.class}) {
                java.lang.reflect.Field instance = singleton.getDeclaredField("sInstance");
                instance.setAccessible(true);
                // Nulling sInstance makes the next getInstance build a new instance that reads the
                // property.
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }
}
