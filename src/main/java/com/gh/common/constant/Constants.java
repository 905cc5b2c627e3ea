package com.gh.common.constant;

/**
 * Preference keys shared by several screens.
 */
public class Constants {
    // How many times the bind-phone tip was shown after a login through each third-party account.
    public static final String BIND_PHONE_TIP_COUNT_QQ = "bind_phone_tip_count_qq";
    /**
     * One key per account type keeps each count separate.
     */
    public static final String BIND_PHONE_TIP_COUNT_WECHAT = "bind_phone_tip_count_wechat";
    public static final String BIND_PHONE_TIP_COUNT_WEIBO = "bind_phone_tip_count_weibo";
    public static final String BIND_PHONE_TIP_COUNT_DOUYIN = "bind_phone_tip_count_douyin";

    /**
     * These strings are the stored keys, so renaming one loses the value kept under it.
     */
    public static final String SP_MARK_INSTALLED_GAME_USER_HOME = "mark_installed_game_user_home";
}
