package com.gh.gamecenter.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gh.gamecenter.retrofit.RetrofitManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects usage events by type. They are kept in memory, saved to preferences with saveData and
 * sent to the server with submitData; what was sent is forgotten only once the server took it.
 */
public class DataCollectionManager {

    private static final String KEY_EVENTS = "data_collection_events";

    private static DataCollectionManager sInstance;

    private final Context mContext;

    private final Gson mGson = new Gson();

    /** Events by type; each event is its fields plus "time" (seconds). */
    private final Map<String, List<Map<String, Object>>> mEvents = new HashMap<>();

    public static synchronized DataCollectionManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton holds no activity.
            sInstance = new DataCollectionManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private DataCollectionManager(Context context) {
        mContext = context;
        String saved = preferences().getString(KEY_EVENTS, null);
        if (saved != null) {
            Map<String, List<Map<String, Object>>> events = mGson.fromJson(saved,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
            // A saved JSON null parses to null, and the manager then starts empty. Gson reads
            // numbers into Object as Double, so a restored "time" is a Double, not the Long that
            // addEvent stores.
            if (events != null) mEvents.putAll(events);
        }
    }

    public static void onEvent(Context context, String type, Map<String, Object> event) {
        getInstance(context).addEvent(type, event);
    }

    private synchronized void addEvent(String type, Map<String, Object> event) {
        // The copy keeps the caller's map free of "time", and later changes to the caller's map do
        // not reach the queue.
        Map<String, Object> copy = new HashMap<>(event);
        // Seconds, not milliseconds: 1,700,000,000,123 ms gives 1,700,000,000.
        copy.put("time", System.currentTimeMillis() / 1000);
        List<Map<String, Object>> list = mEvents.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mEvents.put(type, list);
        }
        list.add(copy);
    }

    /**
     * Keeps the events not sent yet for the next launch.
     */
    public synchronized void saveData() {
        preferences().edit().putString(KEY_EVENTS, mGson.toJson(mEvents)).apply();
    }

    /**
     * Sends each type's events; a type whose send succeeds loses the events that were sent.
     */
    public synchronized void submitData() {
        for (Map.Entry<String, List<Map<String, Object>>> entry : mEvents.entrySet()) {
            if (entry.getValue().isEmpty()) continue;
            final String type = entry.getKey();
            // This is a snapshot. Events added while the request is on the way are not in it, so
            // they survive the removal in onSubmitted.
            final List<Map<String, Object>> sent = new ArrayList<>(entry.getValue());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(sent));
            RetrofitManager.getInstance(mContext).getApi().postDataCollection(type, body)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> onSubmitted(type, sent), Throwable::printStackTrace);
        }
    }

    private synchronized void onSubmitted(String type, List<Map<String, Object>> sent) {
        List<Map<String, Object>> list = mEvents.get(type);
        // Only the events of the snapshot are dropped, matched by equals. The rest are then saved
        // at once.
        if (list != null) list.removeAll(sent);
        saveData();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }
}
