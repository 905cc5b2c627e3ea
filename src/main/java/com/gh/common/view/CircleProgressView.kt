/*
 * update stores the degrees and the text, then invalidates. onDraw sweeps an arc clockwise from 12
 * o'clock (-90°), then draws the text. One Paint is shared by both, switched between STROKE and
 * FILL.
 */
package com.gh.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.gh.assistant.R

/**
 * A ring filled clockwise from the top by degrees (0 to 360), with a text in its middle.
 */
class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var degrees = 0
        private set
    private var text = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.theme)
        textAlign = Paint.Align.CENTER
    }
    private val rect = RectF()

    fun update(degrees: Int, text: String) {
        this.degrees = degrees
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2
        // Insetting by half the stroke keeps the 3dp ring from being clipped at the view's edges.
        rect.set(inset, inset, width - inset, height - inset)
        // Canvas draws the whole ring for sweeps of 360 or more; a negative value sweeps
        // anticlockwise.
        canvas.drawArc(rect, -90f, degrees.toFloat(), false, paint)
        if (text.isNotEmpty()) {
            paint.style = Paint.Style.FILL
            // The y passed is the text baseline, so the glyphs sit just above the vertical centre.
            canvas.drawText(text, width / 2f, height / 2f, paint)
            // STROKE is restored so the next arc is drawn as a ring again.
            paint.style = Paint.Style.STROKE
        }
    }
}
