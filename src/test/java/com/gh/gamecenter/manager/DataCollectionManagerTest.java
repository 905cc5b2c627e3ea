package com.gh.gamecenter.manager;

import android.app.Application;

import com.gh.gamecenter.retrofit.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.api.ApiStandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCollectionManagerTest {

    @Test
    public void submittedEventsReachTheServerOnce() throws Exception {
        ApiStandInServer server = StandInServer.get();
        Application app = RuntimeEnvironment.getApplication();
        DataCollectionManager.onEvent(app, "click-item", Collections.singletonMap("news_id", "n1"));

        DataCollectionManager.getInstance(app).submitData();
        List<JsonObject> events = server.records("data_events");
        for (int i = 0; i < 100 && events.isEmpty(); i++) Thread.sleep(50);
        // The answer is in once the sent event is forgotten.
        java.lang.reflect.Field kept = DataCollectionManager.class.getDeclaredField("mEvents");
        kept.setAccessible(true);
        // mEvents maps each event type to its pending events; the cast is unchecked.
        Map<?, ? extends List<?>> pending = (Map<?, ? extends List<?>>) kept.get(DataCollectionManager.getInstance(app));
        for (int i = 0; i < 200 && !pending.get("click-item").isEmpty(); i++) Thread.sleep(50);
        // If the event were still pending, this submit would send it a second time.
        DataCollectionManager.getInstance(app).submitData();
        Thread.sleep(300);

        assertEquals(1, events.size());
        assertEquals("n1", events.get(0).get("news_id").getAsString());
        assertEquals("click-item", events.get(0).get("type").getAsString());
    }
}
