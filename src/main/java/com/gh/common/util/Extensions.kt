package com.gh.common.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import androidx.core.text.HtmlCompat
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.fenrovio.assistant.HaloApp
import com.google.gson.reflect.TypeToken
import com.lightgame.download.DownloadEntity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Observes only non-null values.
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, callback: (t: T) -> Unit) {
    observe(owner, Observer { value -> if (value != null) callback(value) })
}

/**
 * dp to px, rounded to the nearest pixel.
 */
@JvmName("floatDp")
fun Float.dp(): Int = DisplayUtils.dip2px(this)

fun dp(value: Float): Int = DisplayUtils.dip2px(value)

fun dp2px(value: Float): Int = DisplayUtils.dip2px(value)

fun toColor(colorRes: Int): Int = ContextCompat.getColor(HaloApp.getInstance().app, colorRes)

fun getColorCompat(colorRes: Int): Int = toColor(colorRes)

/**
 * VISIBLE when visible is true, else GONE.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun EditText.onTextChanged(onTextChanged: (s: CharSequence, start: Int, before: Int, count: Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged(s ?: "", start, before, count)
        }
    })
}

/**
 * Focuses the field and opens the soft keyboard for it.
 */
fun showKeyboard(editText: EditText?) {
    editText ?: return
    editText.requestFocus()
    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Parses this JSON into T; text that is not valid JSON for T gives null.
 */
inline fun <reified T> String.toObject(): T? {
    return try {
        GsonUtils.gson.fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        null
    }
}

fun String.copyToClipboard() {
    val clipboard = HaloApp.getInstance().app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, this))
}

fun String.copyTextAndToast(toastText: String) {
    copyToClipboard()
    ToastUtils.showToast(toastText)
}

/**
 * Runs action when a user is logged in, else opens the login page (entrance names where the
 * request came from).
 */
fun checkLogin(context: Context, entrance: String, action: () -> Unit) {
    CheckLoginUtils.checkLogin(context, entrance) { action() }
}

fun Context.runWithLogin(entrance: String, action: (() -> Unit)? = null) {
    CheckLoginUtils.checkLogin(this, entrance) { action?.invoke() }
}

/**
 * Adds key and value to the entity's meta map, creating the map on first use.
 */
fun DownloadEntity.addMetaExtra(key: String, value: String?) {
    val map = meta ?: HashMap()
    map[key] = value
    meta = map
}

/**
 * A JSON request body holding the map's entries.
 */
fun createRequestBody(map: Map<String, String>): RequestBody {
    return RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
}

fun goneIf(view: View?, gone: Boolean) {
    view?.visibility = if (gone) View.GONE else View.VISIBLE
}

fun setVisibleIf(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * VISIBLE when visible is true, else GONE.
 */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * GONE when gone is true, else VISIBLE.
 */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.setGoneIf(gone: Boolean) {
    setGone(gone)
}

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = DisplayUtils.dip2px(this)

fun dpToPx(value: Float): Int = DisplayUtils.dip2px(value)

fun Float.toPx(): Int = DisplayUtils.dip2px(this)

fun Float.dip2px(): Int = DisplayUtils.dip2px(this)

fun colorOf(colorRes: Int): Int = toColor(colorRes)

fun resString(stringRes: Int): String = HaloApp.getInstance().app.getString(stringRes)

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * At most maxLength characters of the text.
 */
fun String.truncate(maxLength: Int): String = if (length > maxLength) substring(0, maxLength) else this

/**
 * How many times sub occurs in the text, without overlaps.
 */
fun String.countOccurrences(sub: String): Int {
    if (sub.isEmpty()) return 0
    var count = 0
    var index = indexOf(sub)
    while (index >= 0) {
        count++
        index = indexOf(sub, index + sub.length)
    }
    return count
}

fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, callback: (t: T) -> Unit) {
    observe(owner, Observer { value -> callback(value) })
}

fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, callback: (t: T) -> Unit) {
    liveData.observe(owner, Observer { value -> callback(value) })
}

fun Fragment.ifLogin(entrance: String, action: () -> Unit) {
    CheckLoginUtils.checkLogin(requireContext(), entrance) { action() }
}

fun Activity.ifLogin(entrance: String, action: () -> Unit) {
    CheckLoginUtils.checkLogin(this, entrance) { action() }
}

fun Context.checkLoginAndRun(entrance: String, action: () -> Unit) {
    CheckLoginUtils.checkLogin(this, entrance) { action() }
}

/**
 * Runs action unless the same id was clicked within interval ms.
 */
fun debounceClick(id: Int, interval: Long, action: () -> Unit) {
    if (!ClickUtils.isFastDoubleClick(id, interval)) action()
}

fun debounceActionWithInterval(id: Int, interval: Long = 1000, action: () -> Unit) {
    debounceClick(id, interval, action)
}

/**
 * Copies the text and says so.
 */
fun String.copy() {
    copyTextAndToast("复制成功")
}

/**
 * Throws the text as an error in debug mode; does nothing in release.
 */
fun String.throwExceptionInDebug() {
    if (HaloApp.debugMode) throw IllegalStateException(this)
}


/**
 * The label (it may hold HTML) of a field the form requires, ending with a red "*"; a label that
 * carries its own "*" keeps just that one.
 */
fun markRequired(text: String): CharSequence {
    val marked = android.text.SpannableStringBuilder(text.fromHtml())
    if (!marked.endsWith("*")) {
        marked.append("*")
        marked.setSpan(android.text.style.ForegroundColorSpan(android.graphics.Color.parseColor("#FF4147")),
                marked.length - 1, marked.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return marked
}

/**
 * Records the click under the event's name with the page it was made on, then runs action.
 */
fun trackClick(page: Any, event: String, action: () -> Unit) {
    MtaHelper.onEvent(event, "页面", page.javaClass.simpleName)
    action()
}

fun ViewPropertyAnimator.onAnimationEnd(action: () -> Unit): ViewPropertyAnimator = withEndAction(action)

/**
 * The checks a post needs before it is written, beyond sign-in; this version has none, so action
 * runs at once (as it does for verifyBeforePost).
 */
fun Fragment.checkBeforePost(action: () -> Unit) = action()

fun Fragment.verifyBeforePost(action: () -> Unit) = action()

/**
 * Whether the app came from a release channel (not the test channel of an install without one).
 */
fun isReleaseChannel(): Boolean = HaloApp.getInstance().channel != "GH_MINI_TEST"

fun View.setOnClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * A background of the colour with corners of the radius (dp).
 */
fun View.setRoundedBackground(colorRes: Int, radiusDp: Float) {
    background = android.graphics.drawable.GradientDrawable().apply {
        setColor(colorOf(colorRes))
        cornerRadius = dpToPx(radiusDp).toFloat()
    }
}
