/*
 * Application subclass that, at process start, creates the single Volley request queue shared
 * through the static mQueue field, then starts MTA statistics through StatService with debug
 * logging on.
 */
package com.gh.assistant.app;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class AppController extends Application {
    public static RequestQueue mQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化volley
        mQueue = Volley.newRequestQueue(this);

        //for mta
        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, "onCreate","");
        // A failed MTA start is only logged, so the app keeps running without statistics.
        try {
            StatService.startStatService(this, "YOUR_MTA_APP_KEY"
                    , "2.2.0");
        } catch (MtaSDkException e) {
            // MTA初始化失败
            Log.e("MainActivity", "MTA初始化失败");
        }
    }
}
