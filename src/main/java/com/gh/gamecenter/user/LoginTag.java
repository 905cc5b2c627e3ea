package com.gh.gamecenter.user;

/**
 * The ways to sign in.
 */
public enum LoginTag {
    /**
     * name() is sent as the login type, except phone, which is sent as "mobile".
     */
    phone, qq, wechat, weibo, douyin
}
