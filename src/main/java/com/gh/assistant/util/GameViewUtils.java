/*
 * Builds small coloured tag TextViews for a LinearLayout and turns a seconds timestamp into a
 * day-plus-hour label. Both setLabelList overloads clear the layout first and then fill it through
 * getGameTagView, which picks the background and text colour from the tag text. getGameTestDate
 * does all of its day arithmetic in the Asia/Shanghai time zone.
 */
package com.gh.assistant.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gh.assistant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GameViewUtils {
    /**
     * Shows at most the first three tags. A null or empty list shows the single default tag
     * instead, so the layout is never left empty.
     */
    public static void setLabelList(Context context, LinearLayout layout, List<String> tag) {
        layout.removeAllViews();
        if (tag == null || tag.isEmpty()) {
            layout.addView(getGameTagView(context, "官方版"));
        } else {
            int size;
            if (tag.size() > 3) {
                size = 3;
            } else {
                size = tag.size();
            }
            for (int i = 0; i < size; i++) {
                layout.addView(getGameTagView(context, tag.get(i)));
            }
        }
    }

    /**
     * Adds one view per comma-separated piece, with no cap. A null or empty string leaves the
     * layout empty, and String.split drops trailing empty pieces, so "a,b," gives two views.
     */
    public static void setLabelList(Context context, LinearLayout layout, String tag) {
        layout.removeAllViews();
        if (tag != null && !tag.isEmpty()) {
            String[] tagList = tag.split(",");
            for (int i = 0; i < tagList.length; i++) {
                layout.addView(getGameTagView(context, tagList[i]));
            }
        }
    }

    public static TextView getGameTagView(Context context, String tagStr) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        float density = context.getResources().getDisplayMetrics().density;
        // The cast applies after the multiply, so density 2.75 gives 13px.
        layoutParams.setMargins(0, 0, (int) (density * 5), 0);
        TextView tag = new TextView(context);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tag.setSingleLine(true);
        tag.setText(tagStr);
        // The two labels named here are green, the one named next is red, and any other text is
        // blue.
        if ("官方版".equals(tagStr) || "已关注".equals(tagStr)) {
            tag.setBackgroundResource(R.drawable.border_green_bg);
            tag.setTextColor(Color.parseColor("#05c400"));
        } else if ("已安装".equals(tagStr)) {
            tag.setBackgroundResource(R.drawable.border_red_bg);
            tag.setTextColor(Color.parseColor("#bc2132"));
        } else {
            tag.setBackgroundResource(R.drawable.border_blue_bg);
            tag.setTextColor(Color.parseColor("#1ba4fc"));
        }
        tag.setLayoutParams(layoutParams);
        // Here the cast applies before the multiply, so with density 2.75 each side gets 8px of
        // padding but the bottom gets only 2px.
        tag.setPadding((int) (density * 3), 0, (int) (density * 3), (int) density * 1);
        return tag;
    }

    /**
     * Takes seconds since the epoch and builds the label from a day word plus the hour in Shanghai
     * time. Today, tomorrow, the day after and yesterday get a day word; any other time gets MM-dd
     * and the hour.
     */
    public static String getGameTestDate(long alphaTime) {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        df1.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        String testTime;
        try {


            // Formatting the current time as a date and parsing it back gives today's midnight in
            // Shanghai, which is the base for the day ranges below.
            long currentDay = df1.parse(df1.format(new Date())).getTime();
            // Appending three zeros is the same as multiplying by 1000, so 1,500 seconds becomes
            // 1,500,000 milliseconds.
            long betaTime = Long.parseLong(alphaTime + "000");
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            calendar.setTimeInMillis(betaTime);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // Each range is a half-open span of 86,400,000 ms counted from midnight. A time 30
            // hours after midnight falls in the second range and gets its Shanghai hour, 6, and
            // products up to three days stay within int range.
            if (betaTime >= currentDay &&
                    betaTime < currentDay + 24 * 3600 * 1000) {
                testTime = "今天" + hour + "点";
            } else if (betaTime >= currentDay + 24 * 3600 * 1000 &&
                    betaTime < currentDay + 2 * 24 * 3600 * 1000) {
                testTime = "明天" + hour + "点";
            } else if (betaTime >= currentDay + 2 * 24 * 3600 * 1000 &&
                    betaTime < currentDay + 3 * 24 * 3600 * 1000) {
                testTime = "后天" + hour + "点";
            } else if (betaTime >= currentDay - 24 * 3600 * 1000 &&
                    betaTime < currentDay) {
                testTime = "昨天" + hour + "点";
            } else {
                SimpleDateFormat df2 = new SimpleDateFormat("MM-dd", Locale.CHINA);
                testTime = df2.format(betaTime) + " " + hour + "点";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Builds the same MM-dd label as the last branch above; this runs only when the
            // round-tripped date cannot be parsed.
            long betaTime = Long.parseLong(alphaTime + "000");
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            calendar.setTimeInMillis(betaTime);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            SimpleDateFormat df2 = new SimpleDateFormat("MM-dd", Locale.CHINA);
            testTime = df2.format(betaTime) + " " + hour + "点";
        }
        return testTime;
    }
}
