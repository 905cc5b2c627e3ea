package com.gh.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gh.common.util.EmptyCallback

/**
 * Shows (or, with input enabled, edits) HTML content. The page reports each image to the
 * "imagelistener" bridge (imageArr) and its taps (imageClick), and link taps to the
 * "OnLinkClickListener" bridge (onClick). An image shown as the placeholder keeps its address in
 * data-url until it is replaced; a thumbnail's address carries IMAGE_FLAG_THUMBNAIL.
 */
@SuppressLint("SetJavaScriptEnabled")
class RichEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    var currentContent: String? = null
        private set
    private var inputEnabled = true
    private var contentOwner = false
    private var layoutCallback: EmptyCallback? = null

    /** The content as plain text. */
    val text: String
        get() = Html.fromHtml(currentContent ?: "").toString().trim()

    init {
        // The page script and every evaluateJavascript call below need JavaScript.
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Runs after every page load, that is after each setHtml.
                layoutCallback?.onCallback()
            }
        }
    }

    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    /** Whether the signed-in user wrote the content (the page is told through its body class). */
    fun setContentOwner(owner: Boolean) {
        contentOwner = owner
    }

    fun setLayoutCallback(callback: EmptyCallback) {
        layoutCallback = callback
    }

    fun setHtml(html: String, reportImages: Boolean) {
        currentContent = html
        // Without the script, no image or link tap reaches the bridges.
        val script = if (reportImages) SCRIPT else ""
        // contentOwner and inputEnabled are read only here, so they must be set before setHtml to
        // take effect.
        loadDataWithBaseURL(null, "<html><body class=\"${if (contentOwner) "owner" else ""}\" contenteditable=\"$inputEnabled\">" +
                "$html$script</body></html>", "text/html", "utf-8", null)
    }

    /** Shows every placeholder image as its own image. */
    fun replaceAllDfImage() {
        evaluateJavascript("document.querySelectorAll('img[data-url]').forEach(function(i){" +
                "i.src=i.dataset.url;i.removeAttribute('data-url');})", null)
    }

    /** Shows every placeholder image but the GIFs as its own image. */
    fun replaceAllDfImageExcludeGif() {
        evaluateJavascript("document.querySelectorAll('img[data-url]').forEach(function(i){" +
                "if(!/\\.gif/i.test(i.dataset.url)){i.src=i.dataset.url;i.removeAttribute('data-url');}})", null)
    }

    /** Shows the image whose (thumbnail) address is given at full size. */
    fun replaceDfImageByUrl(url: String) {
        // i.src must equal the given address exactly; everything from IMAGE_FLAG_THUMBNAIL on is
        // dropped.
        evaluateJavascript("document.querySelectorAll('img').forEach(function(i){if(i.src==${quote(url)})" +
                "i.src=i.src.split('$IMAGE_FLAG_THUMBNAIL')[0];})", null)
    }

    /**
     * Backslashes are doubled before quotes are escaped, or the escape added for a quote would be
     * doubled too: it's becomes 'it\'s'.
     */
    private fun quote(s: String) = "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'"

    companion object {
        const val IMAGE_FLAG_THUMBNAIL = "?x-oss-process=image/resize,w_300"

        private const val SCRIPT = "<script>document.querySelectorAll('img').forEach(function(i){" +
                "imagelistener.imageArr(i.dataset.url||i.src);i.onclick=function(){imagelistener.imageClick(i.src);};});" +
                "document.querySelectorAll('a').forEach(function(a){a.onclick=function(e){e.preventDefault();" +
                "OnLinkClickListener.onClick(a.getAttribute('href'));};});</script>"
    }
}
