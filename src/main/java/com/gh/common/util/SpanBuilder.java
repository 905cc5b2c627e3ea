/*
 * Each of color, colorString and image adds one span to the same SpannableStringBuilder and
 * returns this, so calls chain. build returns that builder itself, not a copy, so spans added
 * after build still change the returned text. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later
 * at either edge of a range is not styled.
 */
package com.gh.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.view.CenterImageSpan;

/**
 * Builds styled text: colours and images over character ranges [start, end).
 */
public class SpanBuilder {
    private final SpannableStringBuilder builder;

    public SpanBuilder(CharSequence text) {
        builder = new SpannableStringBuilder(text);
    }

    public SpanBuilder color(Context context, int start, int end, int colorRes) {
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * colorString is "#RRGGBB" or "#AARRGGBB".
     */
    public SpanBuilder colorString(int start, int end, String colorString) {
        // Color.parseColor throws IllegalArgumentException for any other form, for example "#FFF".
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Shows the drawable, at its own size and centred on the line, in place of the range.
     */
    public SpanBuilder image(int start, int end, int drawableRes) {
        // The drawable is loaded from the application context, not from a caller's context.
        Drawable drawable = ContextCompat.getDrawable(HaloApp.getInstance().getApp(), drawableRes);
        // When the resource can't be loaded, no span is set and the range stays as plain text.
        if (drawable != null) {
            // ImageSpan sizes itself from the bounds, and CenterImageSpan centres on
            // bounds().bottom, so without this the image takes no room.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.setSpan(new CenterImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Same as image.
     */
    public SpanBuilder setDrawable(int start, int end, int drawableRes) {
        return image(start, end, drawableRes);
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
