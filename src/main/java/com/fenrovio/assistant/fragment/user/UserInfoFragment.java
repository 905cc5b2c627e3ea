/*
 * Lists the user's profile values and opens an editor for each row. onViewCreated pairs ROW_IDS
 * with EDIT_TYPES by index, so the row at index i opens the editor for EDIT_TYPES[i]. onResume
 * fills the values from UserManager. It shows the id card as verified only when the card has a
 * non-empty name.
 */
package com.fenrovio.assistant.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.gamecenter.UserInfoEditActivity;
import com.gh.gamecenter.entity.IdCardEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;

/**
 * Shows the logged-in user's editable details; each row opens UserInfoEditActivity with the edit
 * type that UserInfoEditFragment handles. Values are read again on resume, after an edit.
 */
public class UserInfoFragment extends NormalFragment {

    /**
     * Same length and order as EDIT_TYPES. A row added to one array needs its type at the same
     * index in the other; otherwise a row opens the wrong editor, or a longer ROW_IDS overruns
     * EDIT_TYPES.
     */
    private static final int[] ROW_IDS = {R.id.userinfo_row_name, R.id.userinfo_row_gender, R.id.userinfo_row_introduce,
            R.id.userinfo_row_qq, R.id.userinfo_row_mobile, R.id.userinfo_row_id_card};
    private static final String[] EDIT_TYPES = {"name", "gender", "introduce", "qq", "mobile", "id_card"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.title_userinfo));
        for (int i = 0; i < ROW_IDS.length; i++) {
            String editType = EDIT_TYPES[i];
            // Each lambda keeps the editType of its own loop pass.
            view.findViewById(ROW_IDS[i]).setOnClickListener(v ->
                    startActivity(UserInfoEditActivity.createIntent(requireContext(), editType)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        UserInfoEntity userInfo = UserManager.getInstance().getUserInfoEntity();
        // Nothing is filled before the view exists or while no user info is loaded, and any
        // earlier texts stay.
        if (view == null || userInfo == null) return;

        ((TextView) view.findViewById(R.id.userinfo_name_tv)).setText(userInfo.getName());
        ((TextView) view.findViewById(R.id.userinfo_gender_tv)).setText(userInfo.getGender());
        ((TextView) view.findViewById(R.id.userinfo_introduce_value_tv)).setText(userInfo.getIntroduce());
        ((TextView) view.findViewById(R.id.userinfo_qq_tv)).setText(userInfo.getQq());
        ((TextView) view.findViewById(R.id.userinfo_mobile_tv)).setText(userInfo.getMobile());
        IdCardEntity idCard = userInfo.getIdCard();
        // For example, a card whose name is "" counts as not verified, the same as a null card or
        // a null name.
        boolean verified = idCard != null && idCard.getName() != null && !idCard.getName().isEmpty();
        ((TextView) view.findViewById(R.id.userinfo_id_card_tv)).setText(verified ? "已认证" : "未认证");
    }
}
