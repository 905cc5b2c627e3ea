/*
 * Robolectric tests that call the app's ApiService, from RetrofitManager, against the server
 * returned once per class by StandInServer.get(). They check three round trips: the assistant
 * setting, whose download URL lies under the server's base URL and serves the same bytes as the
 * APK file on disk; a device check that knows a device on its second post; and a reservation
 * delete, made with a temporary access token, that removes the stored reservation record.
 */
package com.gh.gamecenter.retrofit;

import android.app.Application;


import com.gh.assistant.home.model.Setting;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.TokenEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.service.ApiService;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * The tests run with the plain Android Application class instead of the application the app's
 * manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceStandInTest {

    private static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.get();
    }

    /**
     * Each call goes through the RetrofitManager instance for the test application.
     */
    private static ApiService api() {
        return RetrofitManager.getInstance(RuntimeEnvironment.getApplication()).getApi();
    }

    @Test
    public void assistantSettingComesFromTheBaseUrlPropertyAndItsApkDownloads() throws Exception {
        Setting setting = api().getAssistantSetting("3.1", "GH_TEST").blockingGet();

        assertEquals("5fa90fe143d91a022e0d3400", setting.getId());
        assertEquals("on", setting.getSwitches().getDownload());
        assertEquals("once_a_day", setting.getSwitches().getPush());
        // The download URL is built on the server's base URL, so it points at the same local
        // server.
        assertEquals(server.baseUrl() + "files/companion.apk", setting.getDownloadUrl());
        // A plain OkHttpClient fetches the file, outside the app's own client, and the bytes are
        // compared with the file read through a path relative to the working directory.
        byte[] apk = new OkHttpClient().newCall(new Request.Builder().url(setting.getDownloadUrl()).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/companion.apk").toPath()), apk);
    }

    @Test
    public void aDevicePostedOnceIsKnownTheSecondTime() throws Exception {
        // nanoTime makes the android_id new on every run, so the first post always meets a device
        // the server has not seen.
        String info = "{\"android_id\":\"test-device-" + System.nanoTime() + "\",\"model\":\"Pixel\"}";

        String first = api().checkDevice(RequestBody.create(MediaType.parse("application/json"), info))
                .blockingFirst().string();
        String second = api().checkDevice(RequestBody.create(MediaType.parse("application/json"), info))
                .blockingFirst().string();

        // On first contact the reply carries an empty device_id; the second post of the same body
        // gets a non-empty one.
        assertEquals("", new JSONObject(first).getString("device_id"));
        assertNotEquals("", new JSONObject(second).getString("device_id"));
    }

    @Test
    public void aReservationDeletedThroughTheApiIsGoneFromTheStandIn() throws Exception {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", "reservation-token");
        token.addProperty("user_id", "5f3a1c2b9e8d7f0012ab0001");
        // Long.MAX_VALUE / 1000 is the largest value that still fits in a long after being
        // multiplied by 1000, which makes it a far-off expiry.
        token.addProperty("access_expire", Long.MAX_VALUE / 1000);
        server.records("tokens").add(token);
        JsonObject reservation = new JsonObject();
        reservation.addProperty("user_id", "5f3a1c2b9e8d7f0012ab0001");
        reservation.addProperty("game_id", "5e0a0c1f2d3e4f5a6b7c8d01");
        // The API call does not send a user; the server finds this record through the token's
        // user_id and the game_id in the body.
        server.records("reservations").add(reservation);
        LoginTokenEntity login = new LoginTokenEntity();
        login.setAccessToken(new TokenEntity("reservation-token", Long.MAX_VALUE));
        // The app sends this token with its requests, and it matches the token record added above.
        UserManager.getInstance().setLoginTokenEntity(login);
        try {
            api().deleteGameReservation(RequestBody.create(MediaType.parse("application/json"),
                    "{\"game_id\":\"5e0a0c1f2d3e4f5a6b7c8d01\"}")).blockingGet();
        } finally {
            UserManager.getInstance().logout();
            server.records("tokens").remove(token);
        }
        // contains compares by JsonObject equality, so any remaining record with this user and
        // game would fail the check.
        assertFalse(server.records("reservations").contains(reservation));
    }
}
