package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.ImageUtils
import com.gh.common.util.dpToPx

/**
 * A user's avatar with its border drawn over it and the verification icon at its bottom right.
 */
class AvatarBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val avatar = SimpleDraweeView(context)
    private val border = SimpleDraweeView(context)
    private val auth = SimpleDraweeView(context)

    init {
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { setMargins(6, 6, 6, 6) })
        addView(border, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(auth, LayoutParams(dpToPx(14f), dpToPx(14f), Gravity.END or Gravity.BOTTOM))
    }

    fun display(borderUrl: String?, iconUrl: String?, authIconUrl: String?) {
        ImageUtils.displayImage(avatar, iconUrl)
        ImageUtils.displayImage(border, borderUrl)
        ImageUtils.displayImage(auth, authIconUrl)
    }
}
