/*
 * Connects the personal-profile fragment to its layout. It fills the fragment's view fields, gives
 * twelve views a debouncing click listener that forwards to onViewClicked, and keeps those twelve
 * views in private fields. source must already contain every bound id, because each lookup is
 * required and throws when an id is absent. unbind reverses the work in two passes, first nulling
 * the fragment's view fields and then detaching and dropping each stored listener view, and it may
 * be called only once.
 */
package com.gh.gamecenter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.R;
import com.google.android.material.appbar.AppBarLayout;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills; unbind nulls it, which marks the binding as
     * spent.
     */
    private PersonalFragment target;

    /**
     * Views that forward clicks are kept here so unbind can remove their listeners even after the
     * fragment's own fields are nulled; three of them have no fragment field at all.
     */
    private View viewCollapsingToolbar;

    private View viewPersonalLogin;

    private View viewPersonalUserName;

    private View viewUserIcon;

    private View viewToolbar;

    private View viewPersonalHome;

    private View viewUserIconSmall;

    private View viewPersonalInfo;

    private View viewPersonalBadge;

    private View viewArrow;

    private View viewPersonalMsg;

    private View viewPersonalUserNameSmall;

    /**
     * Lookups run in a fixed sequence, and the first absent id aborts the constructor with an
     * exception, leaving later fields unset.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        target.mListRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mListRefresh'", SwipeRefreshLayout.class);
        // The appbar, toolbar and collapsingToolbar ids come from com.gh.assistant.R rather than
        // this module's R, so the layout must use the ids defined there.
        target.appbar = Utils.findRequiredViewAsType(source, com.gh.assistant.R.id.appbar, "field 'appbar'", AppBarLayout.class);
        View view;
        // The toolbar is found as a plain View first so the same instance can be cast for the
        // field and also get the click listener.
        view = Utils.findRequiredView(source, com.gh.assistant.R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
        target.toolbar = Utils.castView(view, com.gh.assistant.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        viewToolbar = view;
        // Every listener captures target, so the views keep the fragment reachable until unbind
        // removes the listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mPersonalSign is bound without a listener, so taps on it are not routed through this
        // binding.
        target.mPersonalSign = Utils.findRequiredViewAsType(source, R.id.personal_sign, "field 'mPersonalSign'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.personal_msg, "field 'mPersonalMsg' and method 'onViewClicked'");
        target.mPersonalMsg = Utils.castView(view, R.id.personal_msg, "field 'mPersonalMsg'", ImageView.class);
        viewPersonalMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoginMessageHint = Utils.findRequiredViewAsType(source, R.id.login_message_hint, "field 'mLoginMessageHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personal_user_icon, "field 'mUserIcon' and method 'onViewClicked'");
        target.mUserIcon = Utils.castView(view, R.id.personal_user_icon, "field 'mUserIcon'", AvatarBorderView.class);
        viewUserIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The small icon is a SimpleDraweeView while the large one is an AvatarBorderView; both
        // pass the clicked view to onViewClicked, so the handler receives which one was tapped.
        view = Utils.findRequiredView(source, R.id.personal_user_small_icon, "field 'mUserIconSmall' and method 'onViewClicked'");
        target.mUserIconSmall = Utils.castView(view, R.id.personal_user_small_icon, "field 'mUserIconSmall'", SimpleDraweeView.class);
        viewUserIconSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mPersonalLogin is kept as a plain View, so there is no cast, and the stored listener
        // view is the same object as the fragment field.
        target.mPersonalLogin = Utils.findRequiredView(source, R.id.personal_login, "field 'mPersonalLogin' and method 'onViewClicked'");
        viewPersonalLogin = target.mPersonalLogin;
        viewPersonalLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_home, "field 'mPersonalHome' and method 'onViewClicked'");
        target.mPersonalHome = Utils.castView(view, R.id.personal_home, "field 'mPersonalHome'", TextView.class);
        viewPersonalHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'mPersonalUserName' and method 'onViewClicked'");
        target.mPersonalUserName = Utils.castView(view, R.id.personal_user_name, "field 'mPersonalUserName'", TextView.class);
        viewPersonalUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_user_name_small, "field 'mPersonalUserNameSmall' and method 'onViewClicked'");
        target.mPersonalUserNameSmall = Utils.castView(view, R.id.personal_user_name_small, "field 'mPersonalUserNameSmall'", TextView.class);
        viewPersonalUserNameSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_badge, "field 'mPersonalBadge' and method 'onViewClicked'");
        target.mPersonalBadge = Utils.castView(view, R.id.personal_badge, "field 'mPersonalBadge'", RelativeLayout.class);
        viewPersonalBadge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view and the six bound after it are display-only: each fills a field but gets no
        // click handling.
        target.mPersonalBadgeTv = Utils.findRequiredViewAsType(source, R.id.personal_badge_tv, "field 'mPersonalBadgeTv'", TextView.class);
        target.mPersonalBadgeIcon = Utils.findRequiredViewAsType(source, R.id.personal_badge_icon, "field 'mPersonalBadgeIcon'", SimpleDraweeView.class);
        target.mPersonalBadgeTips = Utils.findRequiredView(source, R.id.personal_badge_tips, "field 'mPersonalBadgeTips'");
        target.mFuncRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_func, "field 'mFuncRecyclerView'", RecyclerView.class);
        target.personalNewFansTips = Utils.findRequiredView(source, R.id.personal_new_fans_tips, "field 'personalNewFansTips'");
        target.mPersonalBackground = Utils.findRequiredViewAsType(source, R.id.personal_background, "field 'mPersonalBackground'", SimpleDraweeView.class);
        target.mPersonalBackgroundShadow = Utils.findRequiredView(source, R.id.personal_background_shadow, "field 'mPersonalBackgroundShadow'");
        // collapsingToolbar, iv_arrow and personal_info only forward clicks; the fragment has no
        // field for them, so the private fields here are the only references this binding keeps.
        view = Utils.findRequiredView(source, com.gh.assistant.R.id.collapsingToolbar, "method 'onViewClicked'");
        viewCollapsingToolbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onViewClicked'");
        viewArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info, "method 'onViewClicked'");
        viewPersonalInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Copying target to a local and nulling the field first makes a second call throw instead of
     * touching the views again.
     */
    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are released here; views that also had listeners stay
        // reachable through this binding's private fields for the second pass.
        target.mListRefresh = null;
        target.appbar = null;
        target.toolbar = null;
        target.mPersonalSign = null;
        target.mPersonalMsg = null;
        target.mLoginMessageHint = null;
        target.mUserIcon = null;
        target.mUserIconSmall = null;
        target.mPersonalLogin = null;
        target.mPersonalHome = null;
        target.mPersonalUserName = null;
        target.mPersonalUserNameSmall = null;
        target.mPersonalBadge = null;
        target.mPersonalBadgeTv = null;
        target.mPersonalBadgeIcon = null;
        target.mPersonalBadgeTips = null;
        target.mFuncRecyclerView = null;
        target.personalNewFansTips = null;
        target.mPersonalBackground = null;
        target.mPersonalBackgroundShadow = null;

        // Setting each listener to null drops the view's reference to the captured fragment, and
        // nulling the field then releases the view from this binding.
        viewToolbar.setOnClickListener(null);
        viewToolbar = null;
        viewPersonalMsg.setOnClickListener(null);
        viewPersonalMsg = null;
        viewUserIcon.setOnClickListener(null);
        viewUserIcon = null;
        viewUserIconSmall.setOnClickListener(null);
        viewUserIconSmall = null;
        viewPersonalLogin.setOnClickListener(null);
        viewPersonalLogin = null;
        viewPersonalHome.setOnClickListener(null);
        viewPersonalHome = null;
        viewPersonalUserName.setOnClickListener(null);
        viewPersonalUserName = null;
        viewPersonalUserNameSmall.setOnClickListener(null);
        viewPersonalUserNameSmall = null;
        viewPersonalBadge.setOnClickListener(null);
        viewPersonalBadge = null;
        // The three listener-only views are detached in the same way as the rest, so each of the
        // twelve stored views is cleared exactly once.
        viewCollapsingToolbar.setOnClickListener(null);
        viewCollapsingToolbar = null;
        viewArrow.setOnClickListener(null);
        viewArrow = null;
        viewPersonalInfo.setOnClickListener(null);
        viewPersonalInfo = null;
    }
}
