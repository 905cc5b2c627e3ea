/*
 * Lets the user add server-opening entries for a game and return the updated list to the calling
 * screen. The entry list, the entity being added and the game id arrive as intent extras and are
 * handed to AddKaiFuViewModel. The binding shows that view model's list, and row clicks are routed
 * back into it or into the date picker. Times picked in the dialog are written straight into the
 * chosen list item in seconds. Submitting goes through the view model, whose result LiveData
 * decides between an error toast and finishing with RESULT_OK.
 */
package com.gh.gamecenter.servers.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.view.WheelView
import com.gh.assistant.R
import com.gh.base.OnViewClickListener
import com.gh.base.ToolBarActivity
import com.gh.common.util.HaloWheelViewAdapter
import com.gh.gamecenter.databinding.ActivityKaifuAddBinding
import com.gh.gamecenter.entity.ServerCalendarEntity

import java.util.Calendar
import java.util.Collections
import java.util.Date

import kotlin.math.abs

class AddKaiFuActivity : ToolBarActivity() {
    private var viewModel: AddKaiFuViewModel? = null
    private var binding: ActivityKaifuAddBinding? = null
    private var selectTime: Long? = null
    /**
     * Picker range on each side of now: 60 days × 86,400,000 ms = 5,184,000,000 ms.
     */
    private val rangeTime = 60 * 86400000L
    /**
     * The only minute values the picker offers; its minute wheel shows these by index.
     */
    private val minute = intArrayOf(0, 5, 10, 20, 30, 40, 50)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("新增开服")

        // Defaults to 0 when the extra is absent; showDataPicker treats 0 as "no preset day".
        selectTime = intent.getLongExtra("kaifuSelectTime", 0L)

        viewModel = ViewModelProviders.of(this).get(AddKaiFuViewModel::class.java)
        viewModel?.apply {
            val entity = intent.getParcelableExtra<ServerCalendarEntity>("ServerCalendarEntity")
            val kaiFuList = intent.getParcelableArrayListExtra<ServerCalendarEntity>("kaifuList")
            val gameId = intent.getStringExtra("gameId")
            this.initData(entity, kaiFuList, gameId)
        }

        // A null list means the submit failed and the screen stays open. Otherwise the new list
        // goes back under GAME_DETAIL_ADD_KAIFU_KEY before finishing.
        viewModel?.getResultLiveData()?.observe(this, { list ->
            if (list == null) {
                showToastRes(R.string.post_failure_hint)
            } else {
                val intent = Intent().apply {
                    putParcelableArrayListExtra("GAME_DETAIL_ADD_KAIFU_KEY", list)
                }
                setResult(Activity.RESULT_OK, intent)

                showToast("提交成功")
                finish()
            }
        })

        binding = ActivityKaifuAddBinding.bind(findViewById(android.R.id.content))
        binding?.viewmodel = viewModel?.getKaifuList()

        binding?.listener = object : OnViewClickListener<Any> {
            override fun onClick(view: View, position: Any) {
                if (position is Int) {
                    // Row 0 is the first item: its name view and the rest of the row call
                    // different view model actions. On other rows only the time view reacts, by
                    // opening the picker.
                    if (position == 0) {
                        if (view.id == com.gh.gamecenter.R.id.kaifu_add_name) {
                            viewModel?.onFirstItemNameClick()
                        } else {
                            viewModel?.onFirstItemClick()
                        }
                    } else {
                        if (view.id == com.gh.gamecenter.R.id.kaifu_add_time) {
                            showDataPicker(object : OnTimeSelectListener {
                                override fun onTimeSelect(date: Date?, v: View?) {
                                    date?.let {
                                        // The picker reports the minute wheel's index as the
                                        // minute. For example, index 3 is turned back into
                                        // minute[3] = 20.
                                        it.minutes = minute[it.minutes]
                                    }
                                    // Stored in seconds; choosing "清空" passes a null date, which
                                    // stores 0.
                                    viewModel?.getKaifuList()!![position].time = if (date == null) 0L else date.time / 1000
                                }
                            })
                        }
                    }
                }
            }
        }

        // The view bound as cancel is the one that submits the list.
        binding?.cancel?.setOnClickListener {
            viewModel?.submitKaifu(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kaifu_add
    }

    /**
     * Each distance is keyed to the index that produces it, so a later index overwrites an earlier
     * one with the same distance. For minute 15, distances 5 come from 10 (index 2) and 20 (index
     * 3), so index 3 wins. For 45, index 6 (50) wins.
     */
    private fun findClosestMinuteIndex(minute: Int): Int {
        val distanceMap = hashMapOf<Int, Int>()
        for (i in this.minute.indices) {
            distanceMap[abs(this.minute[i] - minute)] = i
        }

        return distanceMap[Collections.min(distanceMap.keys)] ?: 0
    }

    private fun showDataPicker(listener: OnTimeSelectListener) {
        val currentCalendar = Calendar.getInstance()
        // A preset day keeps its date but takes the current hour and minute; otherwise the picker
        // starts at now.
        if (selectTime != null && selectTime != 0L) {
            val now = Calendar.getInstance().apply {
                time = Date(System.currentTimeMillis())
            }
            currentCalendar.time = Calendar.getInstance().apply {
                time = Date(selectTime ?: 0L)

                set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, now.get(Calendar.MINUTE))
            }.time
        } else {
            currentCalendar.time = Date(System.currentTimeMillis())
        }

        // 分钟滚轮按下标显示，这里换成最接近的可选分钟的下标
        val newIndex = findClosestMinuteIndex(currentCalendar.get(Calendar.MINUTE))
        // The index is stored as the minute so the wheel, which is indexed over the minute array,
        // lands on the closest allowed value.
        currentCalendar.set(Calendar.MINUTE, newIndex)

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.time = Date(System.currentTimeMillis() - rangeTime)
        endDate.time = Date(System.currentTimeMillis() + rangeTime)
        // The type flags show year, month, day, hour and minute and hide seconds. The selectable
        // range is now ± rangeTime.
        val pvTime = TimePickerBuilder(this, listener)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .isCyclic(false)
                .setOutSideCancelable(false)
                .setSubmitColor(ContextCompat.getColor(this, R.color.theme_font))
                .setCancelColor(ContextCompat.getColor(this, R.color.hint))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(currentCalendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .isDialog(true)
                .setSubCalSize(15)
                .build()

        val dialog = pvTime.dialog

        dialog.findViewById<WheelView>(com.gh.gamecenter.R.id.min).adapter = HaloWheelViewAdapter(minute)

        if (dialog != null) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogContainerLayout = pvTime.dialogContainerLayout
            dialogContainerLayout.layoutParams = params

            val dialogWindow = dialog.window
            dialogWindow?.apply {
                setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
            val cancel = dialog.findViewById<TextView>(com.gh.gamecenter.R.id.btnCancel)
            val bottomString = "取消     清空"
            val bottomSpan = SpannableString(bottomString)
            // 点击“清空”时以空日期回调
            bottomSpan.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onTimeSelect(null, widget)
                }
            }, bottomString.indexOf("清"), bottomString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            cancel.text = bottomSpan
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            cancel.movementMethod = LinkMovementMethod.getInstance()
            dialog.show()
        }
    }

    companion object {
        /**
         * All extras read in onCreate are put here under the same keys.
         */
        fun createIntent(context: Context, entity: ServerCalendarEntity, kaifuList: ArrayList<ServerCalendarEntity>, gameId: String, kaiFuTime: Long): Intent {
            return Intent(context, AddKaiFuActivity::class.java).apply {
                putExtra("ServerCalendarEntity", entity)
                putExtra("gameId", gameId)
                putParcelableArrayListExtra("kaifuList", kaifuList)
                putExtra("kaifuSelectTime", kaiFuTime)
            }
        }
    }
}
