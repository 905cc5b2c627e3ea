package com.gh.gamecenter.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {

    @Test
    public void aNewerReleaseIsReportedAndOffered() throws Exception {
        StandInServer.get().records("app_releases").add(JsonParser.parseString(
                "{\"version_name\":\"3.2\",\"version_code\":32,\"content\":\"\",\"url\":\"/files/companion.apk\"}").getAsJsonObject());
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // An AppCompat theme for the dialog the check shows.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original after handleMessage
                // returns.
                messages.add(Message.obtain(msg));
            }
        };

        UpdateManager.getInstance(activity).checkUpdate(false, handler);
        // Polls for up to five seconds, idling the main looper so posted messages reach the
        // handler.
        for (int i = 0; i < 100 && messages.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, messages.get(0).what);
        assertEquals("3.2", messages.get(0).obj);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
