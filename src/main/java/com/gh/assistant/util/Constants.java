/*
 * Shared constants: extra keys for download actions, download limits, message codes for download
 * and feedback handling, refresh intervals in milliseconds, and input validation patterns.
 */
package com.gh.assistant.util;

public class Constants {

    public static final String KEY_DOWNLOAD_ACTION = "key_download_action";
    public static final String KEY_DOWNLOAD_ENTRY = "key_download_entry";

    //最大下载任务并行数
    public static final int MAX_DOWNLOAD_THREAD_SIZE = 3;
    //最大同时下载任务数（相当于下载队列大小）
    public static final int MAX_DOWNLOADING_SIZE = 3;
    //速度计算时间间隔
    public static final long SPEED_CHECK_INTERVAL = 1000L;//1s

    //任务暂停
    public static final int PAUSE_DOWNLOAD_TASK = 292;
    //任务继续
    public static final int CONTINUE_DOWNLOAD_TASK = 291;
    //下载任务index上滚（向前查找）
    public static final int DOWNLOAD_ROLL = 293;
    //发送资讯反馈
    public static final int SEND_NEWS_FEEDBACK = 294;
    //发送评论反馈
    public static final int SEND_COMMENT_FEEDBACK = 295;

    /**
     * 5*60*1000 = 300000 ms. In the patterns below, an account is a letter or underscore followed
     * by 5 to 17 word characters, 6 to 18 in all; a password starts with a letter, 6 to 32 in all;
     * a mobile number is 11 digits starting with 13x, 15x other than 154, 180, or 185 to 189.
     */
    public static final int GAME_CD= 5*60*1000;//5分钟
    //注册、登录用户名匹配
    public static final String REGEX_ACCOUNT = "^[a-zA-Z_]\\w{5,17}$";
    //注册、登录用户密码匹配
    public static final String REGEX_PASSWORD = "^[a-zA-Z]\\w{5,31}$";
    //注册、登录电话号码匹配
    public static final String REGEX_MOBILE = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
    //注册、登录字符输入限制
    public static final String INPUT_RULE = "0123456789abcdefghijklnmopqrstuvwxyzABCDEFGHIJKLNMOPQRSTUVWXYZ_";
    //关注游戏更新时间
    public static final int UPDATE_CD = 5*60*1000;//5分钟
    //资讯刷新时间
    public static final int NEWS_CD = 10*60*1000;//10分钟
    //热门游戏刷新时间
    public static final int PLATFORM_CD = 10*60*1000;//10分钟
    //游戏评论刷新时间
    public static final int COMMENT_CD = 1*60*1000;//1分钟
    //搜索游戏刷新时间
    public static final int SEARCH_CD = 5*60*1000;//5分钟
    //每页加载游戏数据个数
    public static final int DATA_AMOUNT = 20;
}
