package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.ImageUtils

/**
 * A user's avatar: the icon inside its border frame, with the verification mark at the bottom
 * right (each only when the user has it); without an icon a grey disc stands in.
 */
class AvatarBorderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val iconView = SimpleDraweeView(context)
    private val borderView = SimpleDraweeView(context)
    private val authView = SimpleDraweeView(context)

    init {
        iconView.hierarchy.setPlaceholderImage(R.color.news_default_bg)
        iconView.hierarchy.roundingParams = RoundingParams.asCircle()
        addView(iconView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            val inset = resources.displayMetrics.density * 4
            setMargins(inset.toInt(), inset.toInt(), inset.toInt(), inset.toInt())
        })
        addView(borderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val authSize = (resources.displayMetrics.density * 14).toInt()
        addView(authView, LayoutParams(authSize, authSize, Gravity.BOTTOM or Gravity.END))
    }

    fun display(border: String?, icon: String?, authIcon: String?) {
        if (!icon.isNullOrEmpty()) ImageUtils.displayImage(iconView, icon)
        show(borderView, border)
        show(authView, authIcon)
    }

    private fun show(view: SimpleDraweeView, url: String?) {
        view.visibility = if (url.isNullOrEmpty()) INVISIBLE else VISIBLE
        if (!url.isNullOrEmpty()) ImageUtils.displayImage(view, url)
    }
}
