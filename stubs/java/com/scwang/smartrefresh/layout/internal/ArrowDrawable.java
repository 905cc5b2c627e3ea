// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a downward arrow in one colour.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        mPaint.setStrokeWidth(Math.max(1f, w / 10));
        mPaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(b.left + w / 2, b.top);
        path.lineTo(b.left + w / 2, b.bottom);
        path.moveTo(b.left + w / 5, b.top + h * 0.6f);
        path.lineTo(b.left + w / 2, b.bottom);
        path.lineTo(b.left + w * 0.8f, b.top + h * 0.6f);
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
