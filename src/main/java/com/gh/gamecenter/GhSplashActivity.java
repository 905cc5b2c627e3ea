/*
 * Shows a splash layout, asks Core to check for updates on every resume, and three seconds later
 * hands off to Core's splash redirect if Core reports the app installed. The resumed flag is set
 * in onResume and cleared in onPause, so a delayed callback that fires after the activity has left
 * the foreground does not redirect. Each onResume posts its own callback, and every callback
 * checks the flag only when it runs.
 */
package com.gh.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GhSplashActivity extends Activity {


    private Handler handler = new Handler(Looper.getMainLooper());
    private Core core = null;

    private boolean resumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gh.assistant.R.layout.activity_splash);
        core = new Core(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        core.checkUpdate();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (core.isAppInstalled()) {
                    // 跳转到启动页
                    if (resumed) {
                        core.redirectToSplash();
                    }
                }
            }
        }, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
}
