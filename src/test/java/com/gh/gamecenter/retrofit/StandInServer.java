package com.gh.gamecenter.retrofit;

import java.io.File;
import java.io.IOException;

import stubs.api.ApiStandInServer;

/**
 * One API stand-in per test JVM, since RetrofitManager keeps the base URL it was first built with.
 */
public class StandInServer {

    private static ApiStandInServer server;

    public static synchronized ApiStandInServer get() throws IOException {
        if (server == null) {
            server = new ApiStandInServer(new File("stubs/data"));
            server.start(0);
            System.setProperty("assistant.api.base_url", server.baseUrl());
        }
        return server;
    }
}
