package com.gh.gamecenter.qa.editor

import android.content.Context
import android.webkit.JavascriptInterface
import com.gh.base.ToolBarActivity
import com.gh.common.util.DirectUtils

/**
 * The JavaScript bridge of a rich-text page (named "OnLinkClickListener" there): a tapped link
 * opens in the app's web page, with where it was tapped as its entrance.
 */
class OnLinkClickListener(private val context: Context, private val entrance: String?, private val path: String) {

    @JavascriptInterface
    fun onClick(url: String) {
        DirectUtils.directToWebView(context, url, ToolBarActivity.mergeEntranceAndPath(entrance, path))
    }
}
