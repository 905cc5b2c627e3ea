/*
 * On launch this activity reads the stored "brand_new_user" flag. A returning user goes straight
 * to HomeActivity. A new user must first accept the privacy dialog; refusing shows the policy
 * dialog, and that dialog's callback brings the privacy dialog back. Every route to HomeActivity
 * passes through startLoginActivity, which clears the stored flag and forwards this activity's
 * launch extras.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gh.assistant.home.HomeActivity;
import com.gh.base.BaseActivity;
import com.gh.common.dialog.PrivacyDialogFragment;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.entity.PrivacyPolicyEntity;

import kotlin.Unit;

/**
 * 首次登录的欢迎界面
 */

public class SplashScreenActivity extends BaseActivity {

    /**
     * Snapshot of the stored flag, taken at the start of onCreate and defaulting to true when the
     * key is absent. It is not updated when startLoginActivity clears the stored value.
     */
    private boolean brandNewUser;


    /**
     * The launcher action and category plus FLAG_ACTIVITY_NEW_TASK let a caller outside an
     * activity start the splash as a task root. The bundle becomes the extras that
     * startLoginActivity later forwards to HomeActivity.
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        brandNewUser = SPUtils.getBooleanOrDefault("brand_new_user", true);
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task forward, this new instance closes at once
        // and leaves the running screens on top.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            finish();
            return;
        }


        if (brandNewUser) {
            resetLoginDialogFlag();
        } else {
            startLoginActivity();
        }
    }

    @Override
    protected boolean shouldUseButterKnife() {
        return false;
    }

    private void resetLoginDialogFlag() {
        PrivacyDialogFragment.showPrivacyDialog(this,
                (Boolean agreed) -> handlePrivacyResult(agreed));
    }

    //region <Listener>

    private Unit handlePrivacyResult(Boolean agreed) {
        if (agreed) {
            startLoginActivity();
        } else {
            // Refusing does not end the flow: when the policy dialog's callback fires,
            // resetLoginDialogFlag shows the privacy dialog again, and this repeats until the user
            // agrees.
            DialogUtils.showPrivacyPolicyDialog(this, com.gh.gamecenter.entity.PrivacyPolicyEntity.createDefaultData(), () -> resetLoginDialogFlag());
        }
        // The lambda is typed to return Kotlin Unit, so the method returns null to satisfy that
        // type.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {


            // Back is consumed and ignored for returning users. For new users it skips the dialog,
            // opens HomeActivity, and still passes the key on to the default handler.
            if (!brandNewUser) {
                return true;
            } else {
                startLoginActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startLoginActivity() {
        // Cleared before leaving, so the next launch skips the privacy dialog.
        SPUtils.putBoolean2("brand_new_user", false);
        Bundle bundle = getIntent().getExtras();
        Intent intent = new Intent(this, HomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        SplashScreenActivity.this.finish();
    }

    //endregion
}
