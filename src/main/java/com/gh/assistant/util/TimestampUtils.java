/*
 * Appends a timestamp query parameter rounded down to a window of cd milliseconds, so the same URL
 * built within one window is identical; removeTimestamp strips it again. Each known endpoint
 * pattern shifts the window start by its own offset from BASE.
 */
package com.gh.assistant.util;

import androidx.collection.ArrayMap;

import java.util.regex.Pattern;

/**
 * 时间戳url对照表
 */

public class TimestampUtils {

    // 时间戳基准
    private static final long BASE = 1426608000000l;

    /**
     * Maps regex patterns to millisecond offsets and is built on first use. ArrayMap iterates in
     * hash order, not in the order entries are put, so when two patterns match one URL, which
     * offset wins does not follow the listing.
     */
    private static ArrayMap<String,Integer> map;

    public static long getTimestamp(String url,int cd){
        if (map == null) {
            map = new ArrayMap<>();
            map.put("^http://api.toolbox.example/v2/version$", 5);
            map.put("^http://api.toolbox.example/v2/disclaimer$", 10);
            map.put("^http://api.toolbox.example/v2/stat/download$", 15);
            map.put("^http://api.toolbox.example/v2/version\\?version_name=.+\\&channel=.+$", 20);
            map.put("^http://api.toolbox.example/v1d45/news\\?type_group=.+\\&offset=.+\\&limit=20$", 25);
            map.put("^http://api.toolbox.example/v1d45/news/.+/digest$", 30);
            map.put("^http://api.toolbox.example/v1d45/news/.+/detail$", 35);
            map.put("^http://api.toolbox.example/v1d45/news/.+/suggestion$", 40);
            map.put("^http://api.toolbox.example/v1d45/game/remenkapai$", 45);
            map.put("^http://api.toolbox.example/v1d45/game/.+/news\\?limit=3$", 50);
            map.put("^http://api.toolbox.example/v1d45/game/.+/news\\?limit=20\\&offset=.+$", 55);
            map.put("^http://api.toolbox.example/v1d45/game/.+/news\\?limit=20\\&offset=.+\\&type=.+$", 60);
            map.put("^http://api.toolbox.example/v1d45/search/game/default$", 65);
            map.put("^http://api.toolbox.example/v1d45/search/game\\?keyword=.+$", 70);
            map.put("^http://api.toolbox.example/v1d45/search/news\\?game_id=.+\\&keyword=.+\\&page=.+\\&limit=20$", 75);
            map.put("^http://api.toolbox.example/v1d45/support/setting/ui$", 80);
            map.put("^http://api.toolbox.example/v1d45/support/setting/platform$", 85);
            map.put("^http://api.toolbox.example/v1d45/support/package/.+/game/digest$", 90);
            map.put("^http://api.toolbox.example/v1d45/support/package/unused\\?skip=.+$", 95);
            map.put("^http://api.toolbox.example/v1d45/support/package/update\\?package=.+$", 100);
            map.put("^http://api.toolbox.example/v1d45/support/package/latest\\?package=.+$", 105);
            map.put("^http://api.toolbox.example/v1d45/support/setting/download/.+/switch2\\?version=.+$", 110);
            map.put("^http://api.toolbox.example/v1d46/support/suggestion$", 115);
            map.put("^http://api.toolbox.example/v1d50/index/slides$", 120);
            map.put("^http://api.toolbox.example/v1d50/game/chajian$", 125);
            map.put("^http://api.toolbox.example/v1d50/game/tuijian$", 130);
            map.put("^http://api.toolbox.example/v1d50/game/column/.+\\?page=.+$", 135);
            map.put("^http://api.toolbox.example/v1d50/game/danjiyouxi\\?limit=20\\&offset=.+$", 140);
            map.put("^http://api.toolbox.example/v1d50/news/zixun\\?limit=10\\&offset=.+$", 145);
            map.put("^http://api.toolbox.example/v1d50/news/yuanchuang\\?limit=10\\&offset=.+$", 150);
            map.put("^http://api.toolbox.example/v2d0/game/.+/digest$", 155);
            map.put("^http://api.toolbox.example/v2d0/game/.+/detail$", 160);
            map.put("^http://api.toolbox.example/v2d0/game/.+/news_digest$", 165);
            map.put("^http://api.toolbox.example/v2d0/zixun/guanzhu\\?key=.+\\&limit=10\\&offset=.+$", 170);
            map.put("^http://api.toolbox.example/v2d0/zixun/guanzhu\\?game_id=.+\\&limit=10\\&offset=.+$", 175);
            map.put("^http://api.toolbox.example/v2d0/device/.+/concern$", 180);
            map.put("^http://api.toolbox.example/v2d0/device/.+/concern/.+$", 185);
        }

        // A URL that matches no pattern uses BASE unchanged.
        long base = BASE;
        for (String key : map.keySet()) {
            if (Pattern.matches(key, url)) {//对匹配的url加上它的偏移量
                Utils.log("url add base = " + url);
                base += map.get(key);
                break;
            }
        }
        // Example: with cd 60000 and now − base = 125000, the division gives 2, so the result is
        // base + 120000, the start of the current window. A cd of 0 throws ArithmeticException.
        long now = System.currentTimeMillis();
        Utils.log("url now timestamp = " + now);
        // 整数除法先舍去余数，结果为cd的整数倍
        return (long) (Math.ceil((now - base) / cd) * cd + base);
    }

    public static String addTimestamp(String url,int cd){
        // Patterns are matched against the URL before the parameter is added. The parameter joins
        // with "&" when a query already exists, and with "?" otherwise.
        if (url.contains("?")) {
            url = url + "&" + "timestamp" + "=" + getTimestamp(url,cd);
            Utils.log("url = " + url);
        } else {
            url = url + "?" + "timestamp" + "=" + getTimestamp(url,cd);
            Utils.log("url = " + url);
        }
        return url;
    }

    //移除url中的时间戳
    public static String removeTimestamp(String url){
        // timestamp=15010527987
        int index = url.lastIndexOf("timestamp");
        // timestamp=15010527987
        String param = url.substring(index);
        // ?timestamp=1501052798
        // &timestamp=1501052798
        String separator = url.substring(index - 1, index);
        // Cuts at the separator before the last "timestamp", then re-appends with that separator
        // whatever parameters followed it. Example: "a?timestamp=1&b=2" becomes "a?b=2", and
        // "a?x=1&timestamp=5" becomes "a?x=1". The URL must contain "timestamp" after at least one
        // character.
        url = url.substring(0, index - 1);
        // &hehe= haha
        index = param.indexOf("&");
        if( index != -1){
            url = url + separator + param.substring(index + 1);
        }
        return url;
    }
}
