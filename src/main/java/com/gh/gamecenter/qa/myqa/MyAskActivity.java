/*
 * Builds the intent for the my-Q&A screen, hosting MyAskWrapperFragment with a fixed entrance in
 * its bundle.
 */
package com.gh.gamecenter.qa.myqa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;

public class MyAskActivity extends NormalActivity {

    public static Intent newIntent(Context context) {
        Bundle bundle = new Bundle();
        // MyAskWrapperFragment reads this value under the "entrance" key and passes it on to each
        // of its tabs.
        bundle.putString("entrance", "(我的光环)+(我的问答)");
        return createIntentWithBundle(context, MyAskActivity.class, MyAskWrapperFragment.class, bundle);
    }

}
