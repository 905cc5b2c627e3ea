/*
 * Only draw is overridden. The span's size still comes from the drawable's bounds, so callers must
 * set the bounds first, as SpanBuilder.image does.
 */
package com.gh.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An image span centred on the line's text rather than sitting on its baseline.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: ascent -30, descent 10, drawable bottom 40. Then transY = y - 10 - 20 = y - 30,
        // so the image covers y-30 to y+10, centred on the text.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation from moving later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
