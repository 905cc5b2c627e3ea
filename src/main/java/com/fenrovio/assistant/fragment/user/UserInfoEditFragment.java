/*
 * Screen for editing one field of the signed-in user's profile, picked by the "editType" argument:
 * nickname, QQ, mobile, gender, introduction or ID-card verification. onCreate reads the type,
 * sets up the toolbar save button and subscribes to the view model's edit response. onViewCreated
 * shows the matching panel filled from a snapshot of the user info. The save button, the commit
 * button or a gender tap validates the input and passes it, with editType, to the view model
 * behind a wait dialog. The response either finishes the activity or, for ID cards, switches the
 * panel to its verified, masked state.
 */
package com.fenrovio.assistant.fragment.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.assistant.R;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.TextHelper;
import com.gh.gamecenter.entity.IdCardEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.JSONObjectResponse;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.user.ApiResponse;
import com.gh.gamecenter.user.UserViewModel;
import com.fenrovio.assistant.HaloApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads editType in onCreate, so the fragment needs an arguments bundle holding that key.
 */
public class UserInfoEditFragment extends NormalFragment {

    @BindView(R.id.userinfo_sex_man_select)
    View mUserinfoSexmanSelect;
    @BindView(R.id.userinfo_sex_woman_select)
    View mUserinfoSexWomanSelect;
    @BindView(R.id.userinfo_nickname_et)
    EditText mUserinfoNicknameEt;
    @BindView(R.id.userinfo_nickname_tv)
    TextView mUserinfoNicknameTv;
    @BindView(R.id.userinfo_contact_et)
    EditText mUserinfoContactEt;
    @BindView(R.id.userinfo_qq_et)
    EditText mUserinfoQQEt;
    @BindView(R.id.userinfo_mobile_et)
    EditText mUserinfoMobileEt;
    @BindView(R.id.userinfo_contact_iv)
    ImageView mUserinfoContactIv;
    @BindView(R.id.userinfo_edit_sex)
    View mUserinfoEditSex;
    @BindView(R.id.userinfo_edit_nickname)
    View mUserinfoEditNickname;
    @BindView(R.id.userinfo_edit_contact)
    View mUserinfoEditContact;
    @BindView(R.id.userinfo_edit_qq)
    View mUserinfoEditQQ;
    @BindView(R.id.userinfo_edit_mobile)
    View mUserinfoEditMobile;
    @BindView(R.id.userinfo_commit)
    TextView mUserinfoCommit;
    @BindView(R.id.userinfo_verified_success)
    View mUserinfoVerifiedSuccess;
    @BindView(R.id.userinfo_id_card_name_et)
    EditText mIdCardNameEt;
    @BindView(R.id.userinfo_id_card_et)
    EditText mIdCardEt;
    @BindView(R.id.userinfo_edit_id_card)
    View mIdCard;
    @BindView(R.id.userinfo_edit_introduce)
    View mUserInfoIntroduce;
    @BindView(R.id.userinfo_introduce_et)
    EditText mUserInfoIntroduceEt;
    @BindView(R.id.userinfo_introduce_tv)
    TextView mUserInfoIntroduceTv;
    @BindView(R.id.userinfo_information_tv)
    TextView mUserInfoInformationTv;
    /**
     * Taken from UserManager once in onCreate. Panels are filled from this copy, and the nickname
     * "unchanged" check compares against it.
     */
    private UserInfoEntity userInfo;
    /**
     * Null until the first submit. Besides showing progress, it tells the response observer
     * whether this fragment has sent a request yet.
     */
    private Dialog loadingDialog;
    /**
     * Fetched in onCreate, before any view exists, so setupByEditType and the response observer
     * can show or hide it per edit type.
     */
    private MenuItem saveMenuItem;
    private UserViewModel viewModel;

    /**
     * One of "name", "qq", "id_card", "mobile", "gender" or "introduce". It picks the visible
     * panel and the submit branch, and it goes to the view model with every value.
     */
    private String editType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        editType = getArguments().getString("editType");

        setToolbarMenuRes(R.menu.menu_button);
        // The toolbar menu must be inflated before this lookup. The action view's text is
        // relabelled to the save string.
        saveMenuItem = getToolbarMenuItem(R.id.menu_button);
        TextView saveText = saveMenuItem.getActionView().findViewById(R.id.tv_menu_button);
        saveText.setText(R.string.menu_text_save);

        if ("id_card".equals(editType)) {
            // Only the verification screen shows the server-provided explanatory text, so it is
            // fetched only for that type.
            loadAuthText();
        }

        userInfo = UserManager.getInstance().getUserInfoEntity();


        viewModel = ViewModelProviders.of(this, new UserViewModel.Factory(getActivity().getApplication())).get(UserViewModel.class);
        // Observing with the fragment as lifecycle owner means results arrive on the main thread
        // while the fragment is alive, and the observer is removed when it is destroyed.
        viewModel.getEditResponse().observe(this, response -> {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // A response that arrives while loadingDialog is still null did not come from a submit
            // on this screen, so it is ignored. An empty body is treated the same way.
            if (loadingDialog == null || response == null || response.getData() == null) {
                return;
            }

            if (TextUtils.equals("id_card", editType)) {
                mUserinfoVerifiedSuccess.setVisibility(View.VISIBLE);
                mUserInfoInformationTv.setVisibility(View.GONE);
                mUserinfoCommit.setVisibility(View.GONE);
                mIdCardNameEt.setEnabled(false);
                mIdCardEt.setEnabled(false);
                // Keeps the first character and turns every later character into an asterisk. A
                // three-character name becomes its first character plus "**".
                StringBuilder nameStar = new StringBuilder(mIdCardNameEt.getText().toString().substring(0, 1));
                for (int i = 0; i < mIdCardNameEt.getText().toString().length() - 1; i++) {
                    nameStar.append("*");
                }
                mIdCardNameEt.setText(nameStar.toString());
                // An 18-character ID whose first 17 characters are digits keeps its first digit
                // and its final character, with 16 asterisks between them. Any other text is left
                // unchanged.
                mIdCardEt.setText(mIdCardEt.getText().toString().replaceAll("(\\d)\\d{16}([0-9Xx])", "$1****************$2"));
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(false);
                }
                // The screen stays open on success and only reports back. Callers read the boolean
                // "auth_success" extra together with RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("auth_success", true));
            } else {
                // Every other edit type closes the screen as soon as the server answers with data.
                getActivity().finish();
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a logged-in user snapshot no panel is made visible and the title is never set.
        if (userInfo != null) {
            setupByEditType();
        }
    }


    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);

        if (item.getItemId() == R.id.menu_button) {
            // The toolbar button and the commit button both lead into submit(), which branches on
            // editType.
            submit();
        }
    }

    /**
     * 不同的编辑类型进行相应的界面初始化操作
     */
    private void setupByEditType() {

        String title = "";
        // An editType that no case matches leaves every panel hidden and sets an empty title.
        switch (editType) {
            case "name":
                // 编辑昵称
                mUserinfoEditNickname.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                mUserinfoNicknameEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserinfoNicknameEt));
                // The filter caps input at 12 characters and shows the given message when the cap
                // is reached. The watcher's "(n/12)" counter uses the same limit.
                mUserinfoNicknameEt.setFilters(new InputFilter[]{TextHelper.getFilter(12, "最多12个字")});

                title = getString(R.string.title_nickname_change);
                String nickname = userInfo.getName();
                if (!TextUtils.isEmpty(nickname)) {
                    mUserinfoNicknameEt.setText(nickname);
                    // Puts the cursor after the prefilled text so the user can continue typing at
                    // the end.
                    mUserinfoNicknameEt.setSelection(mUserinfoNicknameEt.getText().toString().trim().length());
                }
                break;
            case "qq":
                // QQ 号
                mUserinfoEditQQ.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                mUserinfoQQEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserinfoQQEt));

                title = getString(R.string.title_contact);
                String qq = userInfo.getQq();
                if (!TextUtils.isEmpty(qq)) {
                    mUserinfoQQEt.setText(qq);
                    mUserinfoQQEt.setSelection(mUserinfoQQEt.getText().toString().trim().length());
                }
                // The 12-character filter is added after the stored value is set. A longer stored
                // value is therefore shown in full, but further typing is capped.
                mUserinfoQQEt.setFilters(new InputFilter[]{TextHelper.getFilter(12, "QQ号最多12位")});

                break;
            case "id_card":
                // 实名认证
                if (saveMenuItem != null) {
                    TextView tvSave = saveMenuItem.getActionView().findViewById(R.id.tv_menu_button);
                    // In this mode the toolbar button's label is hidden. Submission goes through
                    // the on-screen commit button, which also logs an event.
                    tvSave.setVisibility(View.GONE);
                }

                mIdCard.setVisibility(View.VISIBLE);
                IdCardEntity idCard = userInfo.getIdCard();
                // A stored ID card with a non-empty name means the user is already verified.
                // Inputs are masked and locked, and the commit button is hidden.
                if (idCard != null && !TextUtils.isEmpty(idCard.getName())) {
                    StringBuilder nameStar = new StringBuilder(idCard.getName().substring(0, 1));
                    for (int i = 0; i < idCard.getName().length() - 1; i++) {
                        nameStar.append("*");
                    }
                    mIdCardNameEt.setText(nameStar.toString());
                    mIdCardEt.setText(idCard.getId().replaceAll("(\\d)\\d{16}([0-9Xx])", "$1****************$2"));
                    mIdCardNameEt.setEnabled(false);
                    mIdCardEt.setEnabled(false);
                    mUserinfoCommit.setVisibility(View.GONE);
                    mUserinfoVerifiedSuccess.setVisibility(View.VISIBLE);
                    mUserInfoInformationTv.setVisibility(View.GONE);

                    if (saveMenuItem != null) {
                        saveMenuItem.setVisible(false);
                    }
                } else {
                    // Unverified users get input caps of 20 characters for the name and 18 for the
                    // ID number. These match the length checks in submit().
                    if (saveMenuItem != null) {
                        saveMenuItem.setVisible(true);
                    }
                    mIdCardNameEt.setFilters(new InputFilter[]{TextHelper.getFilter(20, "最多20个字")});
                    mIdCardEt.setFilters(new InputFilter[]{TextHelper.getFilter(18, "最多18个字")});
                }

                title = "实名认证";
                break;
            case "mobile":
                // 手机号码
                mUserinfoEditMobile.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                mUserinfoMobileEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserinfoMobileEt));

                title = getString(R.string.title_contact);
                String mobile = userInfo.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    mUserinfoMobileEt.setText(mobile);
                    mUserinfoMobileEt.setSelection(mUserinfoMobileEt.getText().toString().trim().length());
                }
                mUserinfoMobileEt.setFilters(new InputFilter[]{TextHelper.getFilter(11, "手机号最多11位")});

                break;
            case "gender":
                // 性别
                mUserinfoEditSex.setVisibility(View.VISIBLE);
                title = getString(R.string.title_gender_select);
                String sex = userInfo.getGender();

                if (saveMenuItem != null) {
                    // The gender panel has no save step, because tapping a gender option submits
                    // straight away in onViewClicked.
                    saveMenuItem.setVisible(false);
                }

                // Only the male string resource marks male. Any other non-empty value shows the
                // female tick, and an empty value shows neither.
                if (!TextUtils.isEmpty(sex)) {
                    if (getString(R.string.gender_male).equals(sex)) {
                        mUserinfoSexmanSelect.setVisibility(View.VISIBLE);
                        mUserinfoSexWomanSelect.setVisibility(View.GONE);
                    } else {
                        mUserinfoSexmanSelect.setVisibility(View.GONE);
                        mUserinfoSexWomanSelect.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case "introduce":
                // 编辑简介

                mUserInfoIntroduce.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                mUserInfoIntroduceEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserInfoIntroduceEt));
                mUserInfoIntroduceEt.setFilters(new InputFilter[]{TextHelper.getFilter(30, "最多30个字")});

                title = getString(R.string.userinfo_introduce);
                String introduce = userInfo.getIntroduce();
                if (!TextUtils.isEmpty(introduce)) {
                    mUserInfoIntroduceEt.setText(introduce);
                    mUserInfoIntroduceEt.setSelection(mUserInfoIntroduceEt.getText().toString().trim().length());
                }

                break;
        }


        // Runs after the switch, so each case only has to pick its title.
        setToolbarTitle(title);

    }

    /**
     * 保存操作，完成更新请求的发出和响应回馈
     */
    private void submit() {


        // Each type has its own validation before updateUserInfo. QQ is sent exactly as typed,
        // with no checks, so an empty value is also submitted.
        if ("name".equals(editType)) {
            // 提交昵称
            String nickname = mUserinfoNicknameEt.getText().toString().trim();

            if (!TextUtils.isEmpty(nickname)) {
                // After trimming, every remaining space is removed: " a b " becomes "ab". A result
                // equal to the stored name closes the screen without sending a request.
                nickname = nickname.replace(" ", "");
                if (nickname.equals(userInfo.getName())) {
                    getActivity().finish();
                    return;
                }
                updateUserInfo(nickname);
            } else {
                toast(R.string.nickname_empty_hint);
            }
        } else if ("qq".equals(editType)) {
            // 提交联系方式
            // 更新用户信息
            updateUserInfo(mUserinfoQQEt.getText().toString());

        } else if ("mobile".equals(editType)) {
            // 提交手机号码
            String mobile = mUserinfoMobileEt.getText().toString();
            // An empty field is allowed and submitted to clear the number. Otherwise it must start
            // with "1" and have at least 11 characters, which with the 11-character filter means
            // exactly 11. "1380000" is rejected for length.
            if (mobile.length() != 0 && (mobile.length() < 11 || !mobile.startsWith("1"))) {
                toast("手机号格式错误，请检查并重新输入");
                return;
            }

            // 更新用户信息
            updateUserInfo(mobile);

        } else if ("introduce".equals(editType)) {
            // Each run of whitespace, including line breaks, collapses to one space after
            // trimming: "a   b\n c" becomes "a b c".
            String text = mUserInfoIntroduceEt.getText().toString().trim();
            // 替换多个连续的空格
            text = text.replaceAll("\\s+", " ");
            updateUserInfo(text);

        } else if ("id_card".equals(editType)) {
            // 实名认证
            String name = mIdCardNameEt.getText().toString();
            String idCard = mIdCardEt.getText().toString();
            if (TextUtils.isEmpty(name)) {
                toast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                toast("请输入身份证号码");
                return;
            }

            // Checks run in this order: empty name, empty ID, name shorter than 2, name not made
            // only of CJK Unified Ideographs, ID shorter than 18, ID pattern. The first failure
            // shows a toast and stops.
            if (name.length() < 2) {
                toast("姓名至少2个汉字");
                return;
            }

            if (!name.matches("[\\u4e00-\\u9fa5]+")) {
                toast("姓名无效，请重新输入");
                return;
            }


            if (idCard.length() < 18) {
                toast("必须使用18位的身份证号码");
                return;
            }

            // The pattern requires exactly 18 characters: a non-zero digit, five digits, a
            // four-digit year starting 1-9, two month digits (0x or 10-12), two day digits (00-29
            // or 30-31), three digits, and a final digit or X/x.
            if (!idCard.matches("^[1-9]\\d{5}([1-9]\\d{3})(0\\d|1[0-2])([0-2]\\d|3[0-1])\\d{3}[\\dXx]$")) {
                toast("身份证无效，请重新输入");
                return;
            }

            // Nothing is sent until the user confirms in this dialog. Confirming runs submitIdCard
            // with the already validated values.
            VerifiedConfirmDialog dialog = new VerifiedConfirmDialog(requireContext(), "我的光环_新", "实名认证");
            dialog.show();
            dialog.setConfirmListener(() -> submitIdCard(idCard, name));
        }
    }

    /**
     * Sends the ID card as a JSON string {"id": ..., "name": ...} in the single value slot that
     * updateUserInfo takes. It returns null to satisfy the Kotlin Unit-returning listener type.
     */
    private Unit submitIdCard(String idCard, String name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", idCard);
            obj.put("name", name);
            updateUserInfo(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Click handler for the four views that the binding class wires up.
     */
    @OnClick({R.id.userinfo_sex_man, R.id.userinfo_sex_woman, R.id.userinfo_contact_iv, R.id.userinfo_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userinfo_sex_man:
                // Sends the localised gender string itself as the value. The response observer
                // then finishes the activity.
                updateUserInfo(getString(R.string.gender_male));
                break;
            case R.id.userinfo_sex_woman:
                updateUserInfo(getString(R.string.gender_female));
                break;
            case R.id.userinfo_contact_iv:
                // Clears the contact field. This icon is shown or hidden by the text watcher
                // attached to the QQ and mobile inputs.
                mUserinfoContactEt.setText("");
                break;
            case R.id.userinfo_commit:
                //记录埋点
                MtaHelper.onEvent("我的光环_新", new String[]{"实名认证", "提交"});
                // The event is logged before validation, so rejected submissions are counted as
                // well.
                submit();
                break;
        }
    }

    /**
     * 提交修改用户信息
     */
    private void updateUserInfo(String value) {
        // 显示加载 dialog
        loadingDialog = DialogUtils.showWaitDialog(getActivity(), "正在修改信息...");

        // 更新用户资料
        viewModel.editUserInfo(value, editType);
    }

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread. The
     * disposable is not kept, so the request is not cancelled when the fragment goes away.
     */
    @SuppressLint("CheckResult")
    private void loadAuthText() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApp()).getApi().getAuthText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JSONObjectResponse() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            // Expects a string under the "text" key. If the key is missing,
                            // JSONException is caught and the information view keeps its previous
                            // text.
                            String text = response.getString("text");
                            mUserInfoInformationTv.setText(text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One instance is created per watched field. It compares the stored EditText by reference to
     * decide which counter or icon to update.
     */
    private class UserInfoEditTextWatcher implements TextWatcher {

        private EditText editText;

        public UserInfoEditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This is the length after input filters are applied, so the counters never go above
            // their caps of 12 and 30.
            int len = s.length();

            if (editText == mUserinfoNicknameEt) {
                mUserinfoNicknameTv.setText(String.format(Locale.CHINA, "(%d/12)", len));

            } else if (editText == mUserInfoIntroduceEt) {
                mUserInfoIntroduceTv.setText(String.format(Locale.CHINA, "(%d/30)", len));

            } else {
                // For any other watched field (QQ or mobile), the clear icon is shown only while
                // the field has text.
                if (len > 0) {
                    mUserinfoContactIv.setVisibility(View.VISIBLE);
                } else {
                    mUserinfoContactIv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
