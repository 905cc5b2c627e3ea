/*
 * Connects UserInfoEditFragment's annotated fields to views in its inflated layout and routes four
 * clickable views to the fragment's onViewClicked. The constructor does all lookups and listener
 * wiring at once. unbind then clears the fields and detaches the listeners, and it may run only
 * once per instance.
 */
package com.fenrovio.assistant.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;

/**
 * The Unbinder returned for the fragment. Calling unbind releases the view references held by the
 * fragment.
 */
public class UserInfoEditFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is how a second unbind call is
   * detected.
   */
  private UserInfoEditFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields are cleared.
   */
  private View viewContactIv;

  private View viewCommit;

  private View viewSexMan;

  private View viewSexWoman;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the constructor throw
   * instead of leaving a null field.
   */
  public UserInfoEditFragment_ViewBinding(final UserInfoEditFragment target, View source) {
    this.target = target;

    View view;
    target.mUserinfoEditSex = Utils.findRequiredView(source, R.id.userinfo_edit_sex, "field 'mUserinfoEditSex'");
    target.mUserinfoNicknameEt = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname_et, "field 'mUserinfoNicknameEt'", EditText.class);
    target.mUserinfoNicknameTv = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname_tv, "field 'mUserinfoNicknameTv'", TextView.class);
    target.mUserinfoEditNickname = Utils.findRequiredView(source, R.id.userinfo_edit_nickname, "field 'mUserinfoEditNickname'");
    target.mUserinfoContactEt = Utils.findRequiredViewAsType(source, R.id.userinfo_contact_et, "field 'mUserinfoContactEt'", EditText.class);
    target.mUserinfoQQEt = Utils.findRequiredViewAsType(source, R.id.userinfo_qq_et, "field 'mUserinfoQQEt'", EditText.class);
    target.mUserinfoMobileEt = Utils.findRequiredViewAsType(source, R.id.userinfo_mobile_et, "field 'mUserinfoMobileEt'", EditText.class);
    // This view fills both a field and a click handler. It is looked up once, cast to ImageView
    // for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.userinfo_contact_iv, "field 'mUserinfoContactIv' and method 'onViewClicked'");
    target.mUserinfoContactIv = Utils.castView(view, R.id.userinfo_contact_iv, "field 'mUserinfoContactIv'", ImageView.class);
    viewContactIv = view;
    // Clicks are passed through a debouncing wrapper before they reach the fragment's single
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mUserinfoEditContact = Utils.findRequiredView(source, R.id.userinfo_edit_contact, "field 'mUserinfoEditContact'");
    target.mUserinfoEditQQ = Utils.findRequiredView(source, R.id.userinfo_edit_qq, "field 'mUserinfoEditQQ'");
    target.mUserinfoEditMobile = Utils.findRequiredView(source, R.id.userinfo_edit_mobile, "field 'mUserinfoEditMobile'");
    target.mUserinfoSexmanSelect = Utils.findRequiredView(source, R.id.userinfo_sex_man_select, "field 'mUserinfoSexmanSelect'");
    target.mUserinfoSexWomanSelect = Utils.findRequiredView(source, R.id.userinfo_sex_woman_select, "field 'mUserinfoSexWomanSelect'");
    target.mIdCard = Utils.findRequiredView(source, R.id.userinfo_edit_id_card, "field 'mIdCard'");
    target.mIdCardNameEt = Utils.findRequiredViewAsType(source, R.id.userinfo_id_card_name_et, "field 'mIdCardNameEt'", EditText.class);
    target.mIdCardEt = Utils.findRequiredViewAsType(source, R.id.userinfo_id_card_et, "field 'mIdCardEt'", EditText.class);
    target.mUserInfoIntroduce = Utils.findRequiredView(source, R.id.userinfo_edit_introduce, "field 'mUserInfoIntroduce'");
    target.mUserInfoIntroduceEt = Utils.findRequiredViewAsType(source, R.id.userinfo_introduce_et, "field 'mUserInfoIntroduceEt'", EditText.class);
    target.mUserInfoIntroduceTv = Utils.findRequiredViewAsType(source, R.id.userinfo_introduce_tv, "field 'mUserInfoIntroduceTv'", TextView.class);
    target.mUserInfoInformationTv = Utils.findRequiredViewAsType(source, R.id.userinfo_information_tv, "field 'mUserInfoInformationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_commit, "field 'mUserinfoCommit' and method 'onViewClicked'");
    target.mUserinfoCommit = Utils.castView(view, R.id.userinfo_commit, "field 'mUserinfoCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mUserinfoVerifiedSuccess = Utils.findRequiredView(source, R.id.userinfo_verified_success, "field 'mUserinfoVerifiedSuccess'");
    // The two gender rows have no fields in the fragment. They are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.userinfo_sex_man, "method 'onViewClicked'");
    viewSexMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_sex_woman, "method 'onViewClicked'");
    viewSexWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditFragment target = this.target;
    // Fails fast on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the instance counts as unbound even though the fragment's
    // fields are nulled next.
    this.target = null;

    target.mUserinfoEditSex = null;
    target.mUserinfoNicknameEt = null;
    target.mUserinfoNicknameTv = null;
    target.mUserinfoEditNickname = null;
    target.mUserinfoContactEt = null;
    target.mUserinfoQQEt = null;
    target.mUserinfoMobileEt = null;
    target.mUserinfoContactIv = null;
    target.mUserinfoEditContact = null;
    target.mUserinfoEditQQ = null;
    target.mUserinfoEditMobile = null;
    target.mUserinfoSexmanSelect = null;
    target.mUserinfoSexWomanSelect = null;
    target.mIdCard = null;
    target.mIdCardNameEt = null;
    target.mIdCardEt = null;
    target.mUserInfoIntroduce = null;
    target.mUserInfoIntroduceEt = null;
    target.mUserInfoIntroduceTv = null;
    target.mUserInfoInformationTv = null;
    target.mUserinfoCommit = null;
    target.mUserinfoVerifiedSuccess = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer hold on to it.
    viewContactIv.setOnClickListener(null);
    viewContactIv = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewSexWoman.setOnClickListener(null);
    viewSexWoman = null;
  }
}
