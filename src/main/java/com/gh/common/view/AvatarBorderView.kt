package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils

/**
 * A user's avatar: the icon inside its border, with the verification icon at the lower right.
 */
class AvatarBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val icon = SimpleDraweeView(context)
    private val border = SimpleDraweeView(context)
    private val auth = SimpleDraweeView(context)

    init {
        val inset = DisplayUtils.dip2px(4f)
        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { setMargins(inset, inset, inset, inset) })
        addView(border, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val authSize = DisplayUtils.dip2px(12f)
        addView(auth, LayoutParams(authSize, authSize, Gravity.END or Gravity.BOTTOM))
    }

    fun display(borderUrl: String?, iconUrl: String?, authUrl: String?) {
        show(icon, iconUrl)
        show(border, borderUrl)
        show(auth, authUrl)
    }

    private fun show(view: SimpleDraweeView, url: String?) {
        view.visibility = if (url.isNullOrEmpty()) GONE else VISIBLE
        if (!url.isNullOrEmpty()) ImageUtils.displayImage(view, url)
    }
}
