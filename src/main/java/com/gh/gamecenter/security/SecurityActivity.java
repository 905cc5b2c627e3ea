/*
 * Builds, through createIntentWithBundle, an intent for SecurityActivity that carries
 * SecurityFragment and a bundle holding the entrance and whether the page was opened from login.
 */
package com.gh.gamecenter.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.NormalActivity;

public class SecurityActivity extends NormalActivity {

    public static Intent createIntent(Context context, String entrance, boolean fromLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putBoolean("fromLogin", fromLogin);
        return createIntentWithBundle(context, SecurityActivity.class, SecurityFragment.class, bundle);
    }
}
