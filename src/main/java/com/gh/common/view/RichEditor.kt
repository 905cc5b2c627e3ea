package com.gh.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.core.text.HtmlCompat

/**
 * A web view that shows rich text (HTML). On its page every image reports itself to the
 * "imagelistener" bridge (imageArr) and reports a tap on it (imageClick), and a tapped link goes
 * to the "OnLinkClickListener" bridge. An image may wait as a placeholder with its address in
 * data-src until it is replaced by the real one (replaceDfImageByUrl, replaceAllDfImage).
 */
@SuppressLint("SetJavaScriptEnabled")
class RichEditor(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private var html = ""
    private var inputEnabled = true

    init {
        settings.javaScriptEnabled = true
    }

    fun setHtml(contents: String?) {
        html = contents ?: ""
        val page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body contenteditable=\"$inputEnabled\">$html" +
                "<script>document.querySelectorAll('img').forEach(function(img){" +
                "window.imagelistener.imageArr(img.src);" +
                "img.onclick=function(){window.imagelistener.imageClick(img.src);};});" +
                "document.querySelectorAll('a').forEach(function(a){" +
                "a.onclick=function(){window.OnLinkClickListener.onClick(a.href);return false;};});</script></body></html>"
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
    }

    fun setInputEnabled(inputEnabled: Boolean) {
        this.inputEnabled = inputEnabled
        evaluateJavascript("document.body && (document.body.contentEditable=$inputEnabled);", null)
    }

    /**
     * The plain text of the content.
     */
    fun getText(): String = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    fun replaceDfImageByUrl(url: String) = replaceDfImages("img.getAttribute('data-src')&&'$url'.indexOf(img.getAttribute('data-src'))>=0")

    fun replaceAllDfImage() = replaceDfImages("true")

    fun replaceAllDfImageExcludeGif() = replaceDfImages("!/\\.gif/i.test(img.getAttribute('data-src'))")

    private fun replaceDfImages(condition: String) {
        evaluateJavascript("document.querySelectorAll('img[data-src]').forEach(function(img){" +
                "if($condition){img.src=img.getAttribute('data-src');img.removeAttribute('data-src');}});", null)
    }

    companion object {
        /** Marks the address of an image shown as a thumbnail until tapped. */
        const val IMAGE_FLAG_THUMBNAIL = "thumbnail=true"
    }
}
