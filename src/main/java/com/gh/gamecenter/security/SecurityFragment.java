/*
 * Inflates fragment_security and sets the page title in onCreate. onClick picks its action by the
 * id of the tapped view, and ids it does not list are ignored.
 */
package com.gh.gamecenter.security;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gh.assistant.R;
import com.gh.common.util.DirectUtils;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;

/**
 * Account and security page: the bind-phone row opens binding (or changing, when a phone is
 * already bound) and the contact row opens the customer-service conversation.
 */
public class SecurityFragment extends NormalFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_security;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_security));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_container:
                UserInfoEntity userInfo = UserManager.getInstance().getUserInfoEntity();
                // The change flow is used only when user info exists and its login mobile is
                // non-empty. No user info, or an empty mobile, leads to the bind flow.
                boolean changePhone = userInfo != null && !TextUtils.isEmpty(userInfo.getLoginMobile());
                startActivity(BindPhoneActivity.Companion.getIntent(requireContext(), changePhone));
                break;
            case R.id.security_contact:
                DirectUtils.directToQqConversation(requireContext(), null);
                break;
        }
    }
}
