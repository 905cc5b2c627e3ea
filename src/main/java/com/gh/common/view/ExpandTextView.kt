package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows at most its collapsed number of lines until it is tapped, then all of it.
 */
class ExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var expandMaxLines = 3

    init {
        maxLines = expandMaxLines
        // Only setExpandMaxLines lowers the limit again after a tap.
        setOnClickListener { maxLines = Int.MAX_VALUE }
    }

    /**
     * This also collapses an expanded text, since it resets maxLines.
     */
    fun setExpandMaxLines(lines: Int) {
        expandMaxLines = lines
        maxLines = lines
    }
}
