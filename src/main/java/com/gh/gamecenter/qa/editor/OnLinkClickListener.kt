package com.gh.gamecenter.qa.editor

import android.content.Context
import android.webkit.JavascriptInterface
import com.gh.common.runOnAppExecutor
import com.gh.common.util.DirectUtils

/**
 * The "OnLinkClickListener" bridge of a RichEditor page: a tapped link opens through the app's
 * link handling (web links in the app's browser, app links by their handler).
 */
class OnLinkClickListener(private val context: Context, private val entrance: String, private val path: String) {

    /**
     * The annotation is required for the page's script to see this method.
     */
    @JavascriptInterface
    fun onClick(url: String) {
        val type = if (url.startsWith("http://") || url.startsWith("https://")) "web" else "link"
        runOnAppExecutor { DirectUtils.directToLinkPage(context, type, url, "", entrance, path) }
    }
}
