/*
 * Lays out one game item of a horizontal subject row and wraps its name text to fit the view. The
 * adapter calls bindRemark for each bound game. It first scans every game in the subject to decide
 * whether each remark slot appears at all, then shows or hides this game's own remark lines and
 * colors its dot by a time window. setHorizontalNameAndGravity sets the text at once and, after
 * the next layout pass gives the view a width, swaps in a copy that fitTextToWidth has broken into
 * lines.
 */
package com.gh.gamecenter.game.horizontal

import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.gh.assistant.R
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.setDotColor
import com.gh.gamecenter.databinding.GameHorizontalItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectEntity

class GameHorizontalItemViewHolder(val binding: GameHorizontalItemBinding) : BaseRecyclerViewHolder<GameEntity>(binding.root) {

    /**
     * A slot that no game in the subject uses is GONE. A slot that only other games use is
     * INVISIBLE here, so every item in the row keeps the same height.
     */
    fun bindRemark(subjectEntity: SubjectEntity, gameEntity: GameEntity) {
        if (subjectEntity.typeStyle == "remark") {
            var showFirst = false
            var showSecond = false
            // The loop stops early once both lines are known to be needed. It throws if the
            // subject has no data list.
            for (entity in subjectEntity.data!!) {
                showFirst = showFirst || entity.assignRemark.firstLine.isNotEmpty()
                showSecond = showSecond || entity.assignRemark.secondLine.isNotEmpty()
                if (showFirst && showSecond) {
                    break
                }
            }
            if (showFirst) {
                if (gameEntity.assignRemark.firstLine.isNotEmpty()) {
                    binding.firstRemark.visibility = View.VISIBLE
                    binding.lineContainer.visibility = View.VISIBLE
                    // Both times are scaled by 1000 so they compare with currentTimeMillis.
                    val start = gameEntity.assignRemark.startTime * 1000L
                    val end = gameEntity.assignRemark.endTime * 1000L
                    val current = System.currentTimeMillis()
                    // The dot gets the theme color in two cases: the start has passed and the end
                    // is later than now or earlier than the start, or there is no start and the
                    // end is still ahead. Every other case gets the grey dot.
                    if ((start < current && (end > current || start > end))) {
                        binding.remarkDot.setDotColor(R.color.theme, 5f)
                    } else if (start == 0L && end > current) {
                        binding.remarkDot.setDotColor(R.color.theme, 5f)
                    } else if (start == 0L && end == 0L) {
                        binding.remarkDot.setDotColor(R.color.text_cccccc, 5f)
                    } else {
                        binding.remarkDot.setDotColor(R.color.text_cccccc, 5f)
                    }
                } else {
                    binding.firstRemark.visibility = View.INVISIBLE
                    binding.lineContainer.visibility = View.INVISIBLE
                }
            } else {
                binding.firstRemark.visibility = View.GONE
                binding.lineContainer.visibility = View.GONE
            }
            if (showSecond) {
                if (gameEntity.assignRemark.secondLine.isNotEmpty()) {
                    binding.secondRemark.visibility = View.VISIBLE
                } else {
                    binding.secondRemark.visibility = View.INVISIBLE
                }
            } else {
                binding.secondRemark.visibility = View.GONE
            }

        } else {
            binding.firstRemark.visibility = View.GONE
            binding.secondRemark.visibility = View.GONE
            binding.lineContainer.visibility = View.GONE
        }
    }

    companion object {

        @JvmStatic
        fun setHorizontalNameAndGravity(view: TextView, str: String?) {
            view.text = str
            // The width is zero until layout, so wrapping waits for the next global layout. The
            // listener removes itself first so it runs only once, and a null or empty result
            // leaves the plain text in place.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val ellipsisText = view.fitTextToWidth()
                    if (!TextUtils.isEmpty(ellipsisText)) {
                        view.text = ellipsisText
                    }
                }
            })
        }

        /**
         * Breaks each source line character by character wherever the summed measured width passes
         * the view width minus padding. Example with width 100 and every character 30 wide: "abcd"
         * sums to 30, 60 and 90, then 120 puts a newline before d, giving "abc\nd". Returns null
         * before layout.
         */
        private fun TextView.fitTextToWidth(): String? {
            try {
                val source = this.text.toString()
                val textPaint: TextPaint = this.paint
                val width: Int = this.width
                if (width == 0) return null
                val textWidth =
                    (width - this.paddingLeft - this.paddingRight).toFloat()
                val text = source.replace("\r".toRegex(), "")
                    .split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                val allChar = StringBuilder()
                for (word in text) {
                    if (textPaint.measureText(word) <= textWidth) {
                        allChar.append(word)
                    } else {
                        var dis = 0f
                        var i = 0
                        while (i != word.length) {
                            val c = word[i]
                            val length: Float = textPaint.measureText(c.toString())
                            dis += length
                            if (dis <= textWidth) {
                                allChar.append(c)
                            } else if (dis == length) {
                                // a character wider than the whole line gets a line of its own
                                allChar.append(c)
                            } else {
                                allChar.append("\n")
                                // measure this character again on the new line
                                i--
                                dis = 0f
                            }
                            i++
                        }

                    }
                    allChar.append("\n")
                }
                if (!source.endsWith("\n")) {
                    allChar.deleteCharAt(allChar.length - 1)
                }
                return allChar.toString()
            } catch (e: Exception) {
                return ""
            }
        }
    }
}
