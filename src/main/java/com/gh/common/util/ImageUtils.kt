/*
 * Builds resized image URLs from server settings and loads them into Fresco drawee views, with
 * Picasso used for Bitmap fetches and plain ImageViews. Non-GIF URLs go through resolveUrl and GIF
 * URLs through buildResizeUrl; both record each http result in a shared set. displayImage later
 * searches that set for an earlier URL containing the same source, to request as the
 * low-resolution image. View tags carry state between calls: the plain tag holds the last
 * requested source URL, and the highResImageTag tag holds the last chosen sized URL. When a view's
 * layout width is not a positive number, URL building waits for a posted callback.
 */
package com.gh.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.gh.assistant.R
import com.gh.common.constant.Config
import com.gh.common.structure.FixedSizeLinkedHashSet
import com.fenrovio.assistant.HaloApp
import com.squareup.picasso.Picasso

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object ImageUtils {
    @JvmStatic
    val uploadLimitSize: Long
        get() {
            // Read from settings on every access, so a settings refresh takes effect without a
            // restart; any null link in the chain gives the fallback.
            return Config.getSettings()?.image?.uploadLimitSize
                ?: 10485760L // 10MB
        }

    @JvmStatic
    val gifBaseUrl: String
        get() {
            // Empty whenever settings, the image section, the oss section or the value itself is
            // missing.
            return Config.getSettings()?.image?.oss?.gif ?: ""
        }

    @JvmStatic
    fun getGifThumbUrl(width: Int?): String {
        // Both parts must be present; with width 200 the result is the thumb prefix, then
        // ",w_200", then the watermark suffix.
        val gifUrl = Config.getSettings()?.image?.oss?.gitThumb
        val gifWaterMark = Config.getSettings()?.image?.oss?.gifWaterMark
        return if (gifUrl == null || gifWaterMark == null) {
            ""
        } else "$gifUrl,w_$width$gifWaterMark"
    }

    @JvmStatic
    fun getJpegUrl(width: Int?): String {
        // Returns only the parameter string, for example prefix plus ",w_320"; addJpegParams is
        // the variant that appends to an image URL.
        val jpegUrl = Config.getSettings()?.image?.oss?.jpeg
        return if (jpegUrl == null) {
            ""
        } else "$jpegUrl,w_$width"
    }

    @JvmStatic
    fun addJpegParams(url: String?, width: Int?): String? {
        val jpegUrl = Config.getSettings()?.image?.oss?.jpeg
        // The parameters go directly after url with no separator added; when the jpeg setting is
        // missing the url comes back unchanged, null included.
        return if (jpegUrl != null) "$url$jpegUrl,w_$width" else url
    }

    /**
     * Thresholds for getSizeBucket, computed once through dp when the object is first used; that
     * method relies on medium being larger than small and small larger than tiny.
     */
    private val tinySize = dp(30f)
    private val mediumSize = dp(80f)
    private val smallSize = dp(60f)

    // 记录已请求过的图片地址，用于查找可作为低清占位的缓存图
    private val mImageUrlCacheSet: FixedSizeLinkedHashSet<String> by lazy { FixedSizeLinkedHashSet<String>() }

    /**
     * Called by loadImage once the final image is set; imageInfo may be null.
     */
    interface OnImageloadListener {
        fun onImageLoaded(imageInfo: ImageInfo?)
    }

    /**
     * The URL passes through resolveUrl, so the width parameter may be doubled and the URL is
     * recorded for later low-resolution lookups.
     */
    @JvmStatic
    fun loadImage(draweeView: SimpleDraweeView?, imageUrl: String?, width: Int?, onImageloadListener: OnImageloadListener?) {
        val tinyUrl = resolveUrl(imageUrl, width, draweeView?.context)

        val controllerListener: ControllerListener<ImageInfo?> = object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                onImageloadListener?.onImageLoaded(imageInfo)
            }
        }

        draweeView?.controller = Fresco.newDraweeControllerBuilder().setUri(tinyUrl).setControllerListener(controllerListener).build()
    }


    @JvmStatic
    fun loadImageWithRatio(draweeView: SimpleDraweeView?, imageUrl: String?, width: Int) {
        val controllerListener: ControllerListener<ImageInfo?> = object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                if (imageInfo == null) return
                val params = draweeView?.layoutParams
                // Keeps the image's aspect ratio at the given width: a 400x300 image with width
                // 600 gives ratio 0.75 and a view height of 450.
                val ratio = imageInfo.height.toFloat() / imageInfo.width
                params?.height = (width * ratio).toInt()
                draweeView?.layoutParams = params
            }
        }
        draweeView?.controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(resolveUrl(imageUrl, width, draweeView?.context)).build()
    }

    @JvmStatic
    fun loadImageWithScale(resources: Resources?, draweeView: SimpleDraweeView?, width: Int, scaleType: ScalingUtils.ScaleType?, imageUrl: String?) {
        if (draweeView == null) {
            return
        }
        val context = draweeView.context
        if (context != null) {
            // Each call replaces the whole hierarchy, so fade, placeholder and background are
            // reset along with the scale type.
            draweeView.hierarchy = GenericDraweeHierarchyBuilder(resources)
                    .setFadeDuration(500)
                    .setPressedStateOverlay(ColorDrawable(ContextCompat.getColor(context, R.color.pressed_bg)))
                    .setPlaceholderImage(R.drawable.occupy2, ScalingUtils.ScaleType.CENTER_CROP)
                    .setBackground(ColorDrawable(ContextCompat.getColor(context, R.color.placeholder_bg)))
                    .setActualImageScaleType(scaleType)
                    .build()
            draweeView.setImageURI(resolveUrl(imageUrl, width, context))
        }
    }

    @JvmStatic
    fun loadPlaceholderImage(resources: Resources?, draweeView: SimpleDraweeView?, imageUrl: String?, placeholderResId: Int) {
        if (draweeView == null) {
            return
        }
        val context = draweeView.context
        if (context != null) {
            draweeView.hierarchy = GenericDraweeHierarchyBuilder(resources)
                    .setFadeDuration(500)
                    .setPressedStateOverlay(ColorDrawable(ContextCompat.getColor(context, R.color.pressed_bg)))
                    .setBackground(ColorDrawable(ContextCompat.getColor(context, R.color.placeholder_bg)))
                    .setPlaceholderImage(placeholderResId)
                    .build()
            // Goes through displayImage rather than setImageURI, so the cached low-resolution
            // lookup and the GIF handling apply.
            displayImage(draweeView, imageUrl)
        }
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadBitmap(url: String, callback: BiCallback<Bitmap, Boolean>) {
        // Picasso's get blocks, so the map runs on the io scheduler and the result comes back on
        // the main thread; the subscription is not kept, so it cannot be cancelled.
        Single.just(url).map(object : Function<String, Bitmap> {
            @Throws(Exception::class)
            override fun apply(imageUrl: String): Bitmap {
                return Picasso.with(HaloApp.getInstance().getApp())
                        .load(imageUrl)
                        .priority(Picasso.Priority.HIGH)
                        .get()
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Bitmap> {
                    @Throws(Exception::class)
                    override fun accept(bitmap: Bitmap) {
                        callback.onFirst(bitmap)
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        // Any failure, including a load error inside map, reaches onSecond with
                        // true; onFirst is not called.
                        callback.onSecond(true)
                        throwable.printStackTrace()
                    }
                })
    }

    @JvmStatic
    fun displayImage(draweeView: SimpleDraweeView?, imageUrl: String?) {
        if (imageUrl == null) {
            return
        }
        val width = draweeView?.layoutParams?.width
        val height = draweeView?.layoutParams?.height
        var highResUrl = ""
        var mediumUrl = ""

        // Takes the first recorded URL that contains imageUrl, an earlier sized variant of the
        // same source, as the low-resolution candidate.
        for (item in mImageUrlCacheSet) {
            if (item.contains(imageUrl)) {
                highResUrl = item
                break
            }
        }

        // hUrl receives the newly built sized URL and lUrl the cached candidate; the
        // low-resolution request is added only when the candidate is non-empty, differs from hUrl,
        // and hUrl is not the URL this view was last given.
        fun onUrlsReady(isGif: Boolean, hUrl: String, lUrl: String) {
            if (draweeView != null) {
                val requestBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequest.fromUri(hUrl))
                if (lUrl.isNotEmpty() && lUrl != hUrl) {
                    if (hUrl != draweeView.getTag(R.string.highResImageTag)) {
                        requestBuilder.setLowResImageRequest(ImageRequest.fromUri(lUrl))
                    }
                }
                requestBuilder.setAutoPlayAnimations(isGif)
                draweeView.controller = requestBuilder.build()
            }
            // Stores the URL just requested, so a repeat call with the same size skips the
            // low-resolution step.
            draweeView?.setTag(R.string.highResImageTag, mediumUrl)
        }

        // Decided by suffix alone, so a URL ending in ".GIF" or carrying a query string is handled
        // as a still image.
        val isGif = imageUrl.endsWith(".gif")
        // Only an explicit false tag turns GIF loading off; a view with no tag allows it.
        val loadGif = isGif && draweeView?.getTag(R.id.tag_show_gif) != false
        if (loadGif && draweeView?.getTag() == imageUrl) { // 说明需求图已加载完毕，不需要再次加载
            return
        }

        // MATCH_PARENT and WRAP_CONTENT are negative, so such views take the posted branch and use
        // the measured width.
        if (width != null && width > 0) { // 若 View 宽高已知直接生成所需图片url
            mediumUrl = if (loadGif) {
                // A missing layout height counts as 0, so the bucket is decided by width alone
                // unless width is small.
                buildResizeUrl(imageUrl, width, height
                        ?: 0)
            } else {
                resolveUrl(imageUrl, width, draweeView?.context) ?: ""
            }
            onUrlsReady(loadGif, mediumUrl, highResUrl)
        } else {
            // Runs after layout, but the height still comes from layoutParams.
            draweeView?.post {
                mediumUrl = if (loadGif) {
                    buildResizeUrl(imageUrl, draweeView.width, height
                            ?: 0)
                } else {
                    resolveUrl(imageUrl, draweeView.width, draweeView.context) ?: ""
                }
                onUrlsReady(loadGif, mediumUrl, highResUrl)
            }
        }
        // Set before any posted work runs, so a second call with the same GIF URL returns early
        // even while the first is still pending.
        draweeView?.setTag(imageUrl)
    }

    /**
     * Chooses between the width and double the width: with width 300 the candidates end in
     * ",w_300" and ",w_600". The doubled URL is used on Wi-Fi above Lollipop with a device score
     * above 1024, or when it is already in the memory or disk cache. A null or non-positive width
     * returns url unchanged.
     */
    @JvmStatic
    fun resolveUrl(url: String?, width: Int?, context: Context?): String? {
        var result: String? = url
        if (width != null && width > 0) {
            val hqUrl = addJpegParams(url, width * 2)
            result = addJpegParams(url, width)
            if ((NetworkUtils.isWifiConnected(context) && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                            && HaloApp.getInstance().deviceScore > 1024)
                    || Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(hqUrl))
                    || Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(hqUrl))) result = hqUrl
        }
        // A null result is recorded as "", which addToImageUrlCache drops because it lacks the
        // http prefix.
        addToImageUrlCache(result ?: "")
        return result
    }

    /**
     * Always requests double the width, with no network or cache check, and nothing is recorded in
     * the URL set.
     */
    @JvmStatic
    fun loadImageByWidth(draweeView: SimpleDraweeView?, imageUrl: String?) {
        val width = draweeView?.layoutParams?.width
        if (width != null && width > 0) {
            draweeView?.setImageURI(addJpegParams(imageUrl, width * 2))
        } else {
            draweeView?.post {
                draweeView.setImageURI(addJpegParams(imageUrl, draweeView.width * 2))
            }
        }
    }

    /**
     * The "http" prefix admits https URLs as well.
     */
    private fun addToImageUrlCache(url: String) {
        if (url.startsWith("http")) {
            mImageUrlCacheSet.add(url)
        }
    }

    @JvmStatic
    fun loadResImage(draweeView: SimpleDraweeView, resId: Int?) {
        draweeView.setImageURI("res:///$resId")
    }

    @JvmStatic
    fun prefetchImage(url: String) {
        val imagePipeline = Fresco.getImagePipeline()
        // Fills only the disk cache, so a later resolveUrl for the same URL can pick it up through
        // its disk-cache check.
        imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(url), HaloApp.getInstance().getApp())
    }

    private fun buildResizeUrl(url: String, width: Int, height: Int): String {
        val size = getSizeBucket(width, height)
        // Requests a square box of the bucket size; the URL is recorded so displayImage can find
        // it as a low-resolution candidate.
        val result = "$url?x-oss-process=image/resize,h_$size,w_$size"
        addToImageUrlCache(result)
        return result
    }

    /**
     * If tinySize were 30, smallSize 60 and mediumSize 80, a 100x20 view gives "256", a 25x25 view
     * "64", a 50x40 view "128" and a 70x70 view "192".
     */
    private fun getSizeBucket(width: Int, height: Int): String {
        return when {
            width > mediumSize || height > mediumSize -> "256"
            width < smallSize && height < smallSize -> when {
                width <= tinySize && height <= tinySize -> "64"
                else -> "128"
            }
            else -> "192"
        }
    }

    fun getVideoSnapshotUrl(videoUrl: String, time: Long): String {
        return "$videoUrl?x-oss-process=video/snapshot,t_$time,f_jpg,w_0,h_0"
    }

    // Old assistant list UI (com.gh.assistant.adapter): ImageUtils.getInstance(context).display(url, imageView)
    @JvmStatic
    fun getInstance(context: Context): ImageUtils = this

    /** Loads url into a plain ImageView with Picasso; an empty url, as a null one, loads nothing. */
    fun display(url: String?, imageView: ImageView) {
        // Picasso uses the view's own context here, unlike loadBitmap, which uses the application.
        Picasso.with(imageView.context).load(if (url.isNullOrEmpty()) null else url).into(imageView)
    }
}
