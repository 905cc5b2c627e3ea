package com.gh.common.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text cut to its maximum lines with "...展开" at the end when longer; a tap shows it whole.
 * initWidth gives the width the text is measured against before the view is laid out.
 */
class ExpandAndCloseTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var initWidth = 0
    private var originalText: CharSequence = ""
    private var expanded = false
    private var collapsedMaxLines = 0

    init {
        setOnClickListener {
            // A tap expands only a cut text; when the whole text fits, text already equals
            // originalText and nothing happens.
            if (!expanded && text != originalText) {
                expanded = true
                collapsedMaxLines = maxLines
                maxLines = Int.MAX_VALUE
                text = originalText
            }
        }
    }

    fun initWidth(width: Int) {
        initWidth = width
    }

    fun setOriginalText(originalText: CharSequence?) {
        this.originalText = originalText ?: ""
        // New text starts collapsed, so the limit saved on expanding is restored before maxLines
        // is read below.
        if (expanded) maxLines = collapsedMaxLines
        expanded = false
        val width = initWidth - paddingLeft - paddingRight
        val layout = StaticLayout(this.originalText, paint, maxOf(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        text = if (maxLines in 1 until layout.lineCount) {
            // The suffix replaces the tail of the last allowed line: a line ending at 60 keeps 55
            // characters.
            val end = maxOf(0, layout.getLineEnd(maxLines - 1) - EXPAND_TEXT.length)
            "${this.originalText.subSequence(0, end)}$EXPAND_TEXT"
        } else {
            this.originalText
        }
    }

    companion object {
        private const val EXPAND_TEXT = "...展开"
    }
}
