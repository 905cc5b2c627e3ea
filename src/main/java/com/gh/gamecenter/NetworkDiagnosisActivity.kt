/*
 * Runs a network diagnosis on a background thread and shows the report as it grows. The Observable
 * in onCreate adds device details, ping output for five hosts and the result of a GET request to
 * five URLs to the shared builder. After each step it emits the whole report so far with a
 * progress value. When it completes, loadPageAndCapture loads a web page, draws the WebView into a
 * bitmap saved as a JPEG, and adds the file path and a clickable copy hint. currentProgress
 * controls confirmExit, so leaving before 100 asks for confirmation.
 */
package com.gh.gamecenter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView
import android.widget.TextView

import com.gh.base.ToolBarActivity
import com.gh.common.util.CommentUtils
import com.gh.common.util.DeviceUtils
import com.gh.assistant.util.DialogUtils
import com.gh.gamecenter.retrofit.Response

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import kotterknife.bindView

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class NetworkDiagnosisActivity : ToolBarActivity() {

    /**
     * Last progress value shown. It stays below 100 until the capture step succeeds, and
     * confirmExit checks it.
     */
    private var currentProgress = 0

    /**
     * Report text written by the io-thread emitter and later by the main-thread capture. The
     * capture only starts from onComplete, after the emitter has finished writing.
     */
    private val builder = SpannableStringBuilder()

    /**
     * Added last and made clickable. This exact text is also removed from the copied report, so
     * changing it here changes both.
     */
    private val copyHintText = "诊断完毕。（ 点击复制 ）\n"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("网络诊断")
        // Lets the WebView draw its whole document, not just the visible part, so the capture
        // below covers the full page. The call is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // Progress is 3, 6, 9 and 12 after the four device fields. It then rises by 7 per host
        // ping (12 to 47) and by 7 per URL (47 to 82). Only the capture step brings it to 100.
        Observable.create { emitter: ObservableEmitter<ProgressAndDetail> ->
            builder.append("Network:")
            builder.append(DeviceUtils.getNetworkType(applicationContext))
            builder.append("\n")
            emitter.onNext(ProgressAndDetail(3, builder.toString()))

            builder.append("IP:")
            builder.append(DeviceUtils.getIpAddress(applicationContext))
            builder.append("\n")
            emitter.onNext(ProgressAndDetail(6, builder.toString()))

            builder.append("MAC:")
            builder.append(DeviceUtils.getMacAddress(applicationContext))
            builder.append("\n")
            emitter.onNext(ProgressAndDetail(9, builder.toString()))

            builder.append("SIM:")
            builder.append(DeviceUtils.getSimState(applicationContext))
            builder.append("\n")
            emitter.onNext(ProgressAndDetail(12, builder.toString()))

            builder.append("-----------------------------------------------------------------------\n")

            var progress = 12

            // Each host goes through pointedHost, so a base-URL override replaces all five with
            // the same host.
            arrayOf("api.appstore.example",
                    "download.appstore.example",
                    "apk.appcdn.example",
                    "image.appcdn.example",
                    "image.appimages.example").forEach {
                builder.append(DeviceUtils.ping(pointedHost(it)))
                builder.append("-----------------------------------------------------------------------\n")
                progress += 7
                emitter.onNext(ProgressAndDetail(progress, builder.toString()))
            }

            // Each URL goes through pointedUrl and is fetched with a blocking execute() on the io
            // thread.
            arrayOf("https://api.appstore.example/v3d3/index/columns",
                    "https://download.appstore.example/game?id=55097638fc1a6fa45f8b4568&platform=9u",
                    "https://apk.appcdn.example/packed/5af00abc02b30f7c038b456c.apk",
                    "http://image.appcdn.example/pic/5b29b3c92924bcaf5d438d38.jpg",
                    "http://image.appimages.example/pic/586cad378ab49e0f1b91b3e8.png").forEach {
                val url = pointedUrl(it)
                builder.append("Url:")
                builder.append(url)
                builder.append("\n")
                // A separate client is built for each request.
                val client = OkHttpClient()
                val request = Request.Builder().get().url(url).build()
                try {
                    val response = client.newCall(request).execute()
                    builder.append("Success:\n")
                    builder.append("Response:\n")
                    builder.append(response.toString())
                    builder.append("\n")
                    builder.append("Response Header:\n")
                    builder.append(response.headers().toString())
                    builder.append("\n")
                } catch (error: IOException) {
                    builder.append("Error:\n")
                    builder.append(Log.getStackTraceString(error))
                }
                builder.append("-----------------------------------------------------------------------\n")
                progress += 7
                emitter.onNext(ProgressAndDetail(progress, builder.toString()))
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ProgressAndDetail>() {
                    override fun onProgress(response: ProgressAndDetail) {
                        mResult.text = response.detail
                        updateProgress(response.progress)
                    }

                    override fun onComplete() {
                        // The web capture starts only after every ping and request has been
                        // reported.
                        loadPageAndCapture()
                    }
                })
    }

    /**
     * The written hosts are the defaults. The system property assistant.api.base_url, when set,
     * points every check at its host instead (this machine, for runs and tests).
     */
    private fun pointedBase(): HttpUrl? = System.getProperty("assistant.api.base_url")?.let { HttpUrl.parse(it) }

    /**
     * Falls back to the given host when the property is unset or does not parse.
     */
    private fun pointedHost(host: String): String = pointedBase()?.host() ?: host

    private fun pointedUrl(url: String): String {
        val base = pointedBase() ?: return url
        return HttpUrl.parse(url)!!.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString()
    }

    fun updateProgress(progress: Int) {
        mProgress.text = "正在进行网络诊断 $progress%"
        // Posted so the scroll runs after the new text has been laid out, which puts the newest
        // lines in view.
        handler.post { mScrollView.fullScroll(ScrollView.FOCUS_DOWN) }
        currentProgress = progress
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPageAndCapture() {
        // Goes through pointedUrl, so the override also redirects this page.
        mWebView.loadUrl(pointedUrl("https://cdn.dns-detect.alicdn.com/https/doc.html"))
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Waits one second after the page finishes loading, giving scripts time to render
                // before the capture.
                view.postDelayed({
                    try {
                        // Measuring with UNSPECIFIED specs and laying out at the measured size
                        // makes the view as large as its content, so the bitmap holds the whole
                        // page.
                        mWebView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        mWebView.layout(0, 0, mWebView.measuredWidth, mWebView.measuredHeight)
                        mWebView.isDrawingCacheEnabled = true
                        mWebView.buildDrawingCache()
                        // ARGB_8888 uses 4 bytes per pixel; for example, 1080 by 10000 needs about
                        // 43 MB. A failed allocation is caught by the Throwable handler below.
                        val bitmap = Bitmap.createBitmap(mWebView.measuredWidth, mWebView.measuredHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        val paint = Paint()
                        canvas.drawBitmap(bitmap, 0f, mWebView.measuredHeight.toFloat(), paint)
                        mWebView.draw(canvas)

                        // saveBitmap returns an empty string when writing fails; the label and an
                        // empty line are still added.
                        val path = saveBitmap(bitmap)
                        builder.append("WebView Long Image Path:\n")
                        builder.append(path)
                        builder.append("\n")
                        builder.append("\n")

                        builder.append(copyHintText)
                        // The span covers exactly the last copyHintText.length characters, which
                        // is the hint just added.
                        builder.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = resources.getColor(com.gh.assistant.R.color.theme_font)
                                ds.isUnderlineText = false
                            }

                            override fun onClick(widget: View) {
                                // Copies the full report with every occurrence of the hint text
                                // removed.
                                CommentUtils.copyText(builder.toString().replace(copyHintText, ""), applicationContext)
                            }
                        }, builder.length - copyHintText.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        mResult.text = builder
                        mResult.movementMethod = LinkMovementMethod.getInstance()
                        // Progress reaches 100 only here, after which confirmExit no longer shows
                        // the dialog.
                        updateProgress(100)
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }, 1000)
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to Pictures/appstore under external storage, named
     * by a UUID with its dashes removed. Returns the absolute path, or an empty string on
     * IOException.
     */
    fun saveBitmap(bitmap: Bitmap): String {
        try {
            //获取SD卡绝对路径
            val sdCardPath = Environment.getExternalStorageDirectory().absolutePath

            //生成文件对象
            val imageFile = File("$sdCardPath/Pictures/appstore/${UUID.randomUUID().toString().replace("-".toRegex(), "")}.jpg")
            //判断文件是否存在，不存在就创建
            if (!imageFile.exists()) {
                imageFile.parentFile.mkdirs()
                imageFile.createNewFile()
            }
            //输出流对象
            val outputStream = FileOutputStream(imageFile)
            //调用Bitmap的方法把图片输出
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            outputStream.flush()
            outputStream.close()
            return imageFile.absolutePath
        } catch (error: IOException) {
            error.printStackTrace()
        }

        return ""
    }

    /**
     * Returns true when the confirmation dialog is shown and false once progress is 100. Only the
     * confirm button calls finish.
     */
    override fun confirmExit(): Boolean {
        if (currentProgress < 100) {
            DialogUtils.showAlertDialog(this,
                    "确认退出",
                    "网络诊断还未完成，退出会终止所有诊断进程，确定退出吗？",
                    "确定", "取消", object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    finish()
                }
            }, null)
            return true
        }
        return false
    }

    /**
     * Views are looked up by id on first access, so that access must come after the layout from
     * getLayoutId is set.
     */
    private val mScrollView: ScrollView by bindView(R.id.network_diagnosis_scrollview)

    private val mResult: TextView by bindView(R.id.network_diagnosis_result)

    private val mProgress: TextView by bindView(R.id.network_diagnosis_progress)

    private val mWebView: WebView by bindView(R.id.network_diagnosis_web)


    /**
     * One emission: the progress percent and the full report text at that moment.
     */
    data class ProgressAndDetail(val progress: Int, val detail: String)

    override fun getLayoutId() = com.gh.assistant.R.layout.activity_network_diagnosis
}
