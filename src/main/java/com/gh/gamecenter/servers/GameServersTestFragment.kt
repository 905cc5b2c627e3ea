/*
 * Builds a filter bar for a server list, with a time button and a status button, each opening a
 * drop-down popup whose choice is forwarded to a child GameServersContentFragment through
 * changeSelectData. The two fields selectedTime and serverType hold the current filters, and every
 * change passes both, so picking one filter keeps the other. The child fragment is created or
 * reused in onViewCreated and gets the starting serverType as its "type" argument. reset returns
 * both buttons and both filters to their defaults and reloads the child.
 */
package com.gh.gamecenter.servers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.MtaHelper
import com.gh.common.util.toColor
import com.gh.common.view.DrawableView
import com.gh.gamecenter.R
import kotterknife.bindView

class GameServersTestFragment : BaseFragment<Any>() {

    /**
     * Stays null until the time popup reports a choice; the status callback and reset send it
     * along unchanged.
     */
    private var selectedTime: String? = null
    private val mServersTime: CheckedTextView by bindView(R.id.server_time)
    private val mServersStatus: CheckedTextView by bindView(R.id.server_status)
    /**
     * Assigned only at the end of onViewCreated, so reset must not run before the view is created
     * or the lateinit access throws.
     */
    private lateinit var mContentFragment: GameServersContentFragment
    /**
     * The default status filter; reset restores it, and both popups compare against it to decide
     * highlighting.
     */
    private var serverType: String = "开测"

    override fun getLayoutId(): Int = com.gh.assistant.R.layout.fragment_game_servers

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mServersTime.text = "开测时间"
        mServersStatus.text = "测试状态"
        mServersTime.setOnClickListener {
            showServersTimePopupWindow(it as CheckedTextView) {
                selectedTime = it
                mContentFragment.changeSelectData(selectedTime, null, serverType, null)
            }
        }
        mServersStatus.setOnClickListener {
            showServersStatusPopupWindow(it as CheckedTextView) { type, name ->
                mServersStatus.text = name
                serverType = type
                mContentFragment.changeSelectData(selectedTime, null, serverType, null)
            }
        }

        val bundle = Bundle()
        bundle.putString("type", serverType)
        // A fragment already registered under this tag is reused rather than stacked, since
        // replace with the same tag swaps in this one instance.
        mContentFragment = childFragmentManager.findFragmentByTag(GameServersContentFragment::class.java.simpleName) as? GameServersContentFragment
                ?: GameServersContentFragment()
        mContentFragment.arguments = bundle
        childFragmentManager.beginTransaction().replace(R.id.layout_fragment_content,
                mContentFragment, GameServersContentFragment::class.java.simpleName).commit()
    }

    /**
     * Marks the button as active, fills the popup's options from the button's current label, and
     * reports the chosen value through chooseComplete before dismissing.
     */
    private fun showServersTimePopupWindow(b: CheckedTextView,
                                           chooseComplete: (String) -> Unit) {
        MtaHelper.onEvent("开服表", "开测Tab", "开测时间")
        b.isChecked = true
        b.setTextColor(toColor(com.gh.assistant.R.color.theme_font))

        val inflater = LayoutInflater.from(b.context)
        val contentView = inflater.inflate(com.gh.assistant.R.layout.popup_server_time, null)
        // A width of -1 and a height of -2 mean MATCH_PARENT and WRAP_CONTENT, so the popup spans
        // the screen width under the button.
        val popupWindow = PopupWindow(contentView, -1, -2)

        val all = contentView.findViewById<CheckedTextView>(R.id.all)
        val today = contentView.findViewById<CheckedTextView>(R.id.today)
        val tomorrow = contentView.findViewById<CheckedTextView>(R.id.tomorrow)
        val after = contentView.findViewById<CheckedTextView>(R.id.after)
        val hourContainer = contentView.findViewById<LinearLayout>(R.id.hour_container)
        val line = contentView.findViewById<View>(R.id.line)
        line.visibility = View.GONE

        today.text = "今日开测"
        tomorrow.text = "明日开测"
        after.text = "后续开测"

        // The checked option is derived from the button text: the default label checks all, while
        // a label containing today's text checks today and reveals the hour row.
        if (b.text == "开测时间") all.isChecked = true
        else if (b.text == "后续开测") after.isChecked = true
        if (b.text.contains("今日开测")) {
            today.isChecked = true
            hourContainer.visibility = View.VISIBLE
        }
        if (b.text.contains("明日开测")) {
            tomorrow.isChecked = true
            hourContainer.visibility = View.VISIBLE
        }

        // The hour row is emptied even when made visible above, so it never shows old hour
        // entries.
        hourContainer.removeAllViews()
        all.setTextColor(DrawableView.getSelectorColorStyle(com.gh.assistant.R.color.text_333333, com.gh.assistant.R.color.theme_font))
        today.setTextColor(DrawableView.getSelectorColorStyle(com.gh.assistant.R.color.text_333333, com.gh.assistant.R.color.theme_font))
        tomorrow.setTextColor(DrawableView.getSelectorColorStyle(com.gh.assistant.R.color.text_333333, com.gh.assistant.R.color.theme_font))
        after.setTextColor(DrawableView.getSelectorColorStyle(com.gh.assistant.R.color.text_333333, com.gh.assistant.R.color.theme_font))

        // A tap on the popup's own background, outside the options, closes it without a choice.
        contentView.setOnClickListener {
            popupWindow.dismiss()
        }

        all.setOnClickListener {
            b.text = "开测时间"
            chooseComplete.invoke("开测时间")
            popupWindow.dismiss()
        }
        after.setOnClickListener {
            b.text = after.text
            chooseComplete.invoke(after.text.toString())
            popupWindow.dismiss()
        }
        today.setOnClickListener {
            b.text = today.text
            // The button shows the full label, but the filter value passed on is the shorter
            // string, so the label and selectedTime differ for today and tomorrow.
            chooseComplete.invoke("今日")
            popupWindow.dismiss()
        }
        tomorrow.setOnClickListener {
            b.text = tomorrow.text
            chooseComplete.invoke("明日")
            popupWindow.dismiss()
        }

        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        // chooseComplete runs before dismiss in every option handler, so this listener already
        // sees the new selectedTime; the highlight colour is dropped only when no time is stored.
        popupWindow.setOnDismissListener {
            b.isChecked = false
            if (selectedTime.isNullOrEmpty()) {
                b.setTextColor(toColor(com.gh.assistant.R.color.text_333333))
            }
        }
        popupWindow.showAsDropDown(b)
    }

    /**
     * Works like the time popup, but highlights the option matching serverType instead of using
     * checked state, and sends the same string as both type and name.
     */
    private fun showServersStatusPopupWindow(b: CheckedTextView,
                                             chooseComplete: (type: String, name: String) -> Unit) {
        MtaHelper.onEvent("开服表", "开测Tab", "测试状态")
        b.isChecked = true
        b.setTextColor(toColor(com.gh.assistant.R.color.theme_font))

        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(com.gh.assistant.R.layout.popup_server_status, null)
        val popupWindow = PopupWindow(contentView, -1, -2)

        val all = contentView.findViewById<TextView>(R.id.all)
        val publishServer = contentView.findViewById<TextView>(R.id.publish_server)
        val notDeleteServer = contentView.findViewById<TextView>(R.id.not_delete_server)
        val deleteServer = contentView.findViewById<TextView>(R.id.delete_server)

        // Any serverType outside these four strings leaves all options in their layout colour.
        when (serverType) {
            "公测" -> publishServer.setTextColor(toColor(com.gh.assistant.R.color.theme_font))
            "开测" -> all.setTextColor(toColor(com.gh.assistant.R.color.theme_font))
            "删档内测" -> deleteServer.setTextColor(toColor(com.gh.assistant.R.color.theme_font))
            "不删档内测" -> notDeleteServer.setTextColor(toColor(com.gh.assistant.R.color.theme_font))
        }

        contentView.setOnClickListener {
            popupWindow.dismiss()
        }

        all.setOnClickListener {
            chooseComplete.invoke("开测", "开测")
            popupWindow.dismiss()
        }
        publishServer.setOnClickListener {
            chooseComplete.invoke("公测", "公测")
            popupWindow.dismiss()
        }
        notDeleteServer.setOnClickListener {
            chooseComplete.invoke("不删档内测", "不删档内测")
            popupWindow.dismiss()
        }
        deleteServer.setOnClickListener {
            chooseComplete.invoke("删档内测", "删档内测")
            popupWindow.dismiss()
        }

        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        // The highlight stays after dismissal whenever a status other than the default is active.
        popupWindow.setOnDismissListener {
            b.isChecked = false
            if (serverType == "开测") {
                b.setTextColor(toColor(com.gh.assistant.R.color.text_333333))
            }
        }
        popupWindow.showAsDropDown(b)
    }

    /**
     * Resets the fields first so that the closing changeSelectData call sends the default filters.
     */
    fun reset() {
        selectedTime = null
        serverType = "开测"
        mServersTime.text = "开测时间"
        mServersStatus.text = "测试状态"
        mServersTime.setTextColor(toColor(com.gh.assistant.R.color.text_333333))
        mServersStatus.setTextColor(toColor(com.gh.assistant.R.color.text_333333))
        mContentFragment.changeSelectData(selectedTime, null, serverType, null)
    }
}
