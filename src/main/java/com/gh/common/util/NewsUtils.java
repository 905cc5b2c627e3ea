package com.gh.common.util;

import android.content.Context;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * News list helpers: the type label of a row, counting a read of an article, and the publish time.
 */
public class NewsUtils {

    /**
     * Shows the article type (攻略, 公告, 活动, ...) as the row's label, coloured by type; a row
     * without a type shows no label.
     */
    public static void setNewsType(TextView textView, String type, int priority, int position) {
        // An empty or null type hides the label, so a reused row shows no stale type.
        if (type == null || type.isEmpty()) {
            textView.setVisibility(android.view.View.GONE);
            return;
        }
        textView.setVisibility(android.view.View.VISIBLE);
        textView.setText(type);
        int color;
        // 活动 and 公告 in red, 攻略 in green, any other type in the theme colour.
        if ("活动".equals(type) || "公告".equals(type)) {
            color = R.color.news_type_red;
        } else if ("攻略".equals(type)) {
            color = R.color.news_type_green;
        } else {
            color = R.color.theme;
        }
        textView.setTextColor(textView.getContext().getResources().getColor(color));
    }

    /**
     * Tells the server the article was read once more.
     */
    public static void updateNewsViews(Context context, String newsId) {
        RetrofitManager.getInstance(context).getApi().postNewsViews(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>());
    }

    /**
     * A time in seconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long timeInSeconds) {
        return TimeUtils.INSTANCE.formatTime(timeInSeconds, "yyyy-MM-dd HH:mm");
    }
}
