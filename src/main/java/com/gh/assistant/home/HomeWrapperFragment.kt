/*
 * Hosts three tabs (a web page, an info list and a more-features page) and switches the top header
 * between a default layout and a download layout according to the view model's download switch.
 * onCreate loads the setting and observes it. Each non-null setting either shows the download
 * header and uses stored preferences to decide whether to show a push dialog, or restores the
 * default header. A download watcher, attached between onViewCreated and onDestroyView, refreshes
 * the button label when the configured URL finishes downloading. A package event reloads the
 * setting, and back press asks for confirmation while the switch is on.
 */
package com.gh.assistant.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.gh.assistant.home.model.Setting
import com.gh.base.fragment.BaseLazyTabFragment
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.DownloadObserver
import com.gh.common.util.PackageInstaller
import com.gh.common.util.SPUtils
import com.gh.common.util.observeNonNull
import com.gh.download.DownloadManager
import com.gh.gamecenter.R
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.info.InfoFragment
import com.fenrovio.assistant.fragment.WebFragment
import com.lightgame.download.DataChanger
import com.lightgame.download.DataWatcher
import com.lightgame.download.DownloadEntity
import com.lightgame.download.DownloadStatus
import com.lightgame.listeners.OnBackPressedListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

open class HomeWrapperFragment : BaseLazyTabFragment(), OnBackPressedListener {

    private var viewModel: HomeWrapperViewModel? = null

    /**
     * Reacts only to the entity whose URL matches the current setting's download URL and whose
     * status is done. The refresh is posted 100 ms later, and any throwable is printed and
     * dropped; requireView throws, for example, if the view has already been destroyed.
     */
    private val downloadWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            if (downloadEntity.url == viewModel?.settingData?.value?.downloadUrl
                && downloadEntity.status == DownloadStatus.done) {
                postDelayedRunnable({
                    try {
                        refreshDownloadButton()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }, 100)
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.gh.assistant.R.layout.fragment_home_wrapper
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DownloadObserver.registerDataWatcher()
        DownloadManager.init()

        // A null factory leaves ViewModelProviders on its default factory. The setting request is
        // started once per fragment creation, and the observer below is tied to this fragment's
        // lifecycle.
        viewModel = ViewModelProviders.of(this, null).get(HomeWrapperViewModel::class.java)
        viewModel?.loadSetting()
        viewModel?.settingData?.observeNonNull(this) {
            if (viewModel != null && viewModel!!.isDownloadSwitchOn) {
                showDownloadHeader()

                val shownSettingId = SPUtils.getString2("last_shown_assistant_setting_id")
                val shownSettingPushType = SPUtils.getString2("last_assistant_setting_type")
                // Same setting as last shown, but its push type has changed since
                val settingIdChanged = shownSettingId == it.id && shownSettingPushType != it.switches.push
                when (it.switches.push) {
                    "once" -> {
                        // showPushDialog stores this id and type, so later loads of the same
                        // unchanged setting skip this branch.
                        if (shownSettingId != it.id || settingIdChanged) {
                            showPushDialog(it)
                        }
                    }
                    "once_a_day" -> {
                        val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                        // The last shown day is stored per setting id. For example, stored 5 with
                        // today 5 skips; today 6 stores 6 and shows the dialog.
                        val dayOfMonthPushed = SPUtils.getIntOrDefault("day_of_month" + it.id, 0)
                        if (dayOfMonthPushed != dayOfMonth || settingIdChanged) {
                            SPUtils.putInt2("day_of_month" + it.id, dayOfMonth)
                            showPushDialog(it)
                        }
                    }
                    "anytime" -> {
                        showPushDialog(it)
                    }
                    "once_at_second_open" -> {
                        // Trace for id X. First load: the pending key is not X and the last shown
                        // id is not X, so X is stored as pending. Second load: pending equals X,
                        // so the dialog is shown and the pending key is overwritten. Third load:
                        // the last shown id is X with the type unchanged, so nothing happens.
                        val settingToDisplay = SPUtils.getString2("assistant_setting_to_display")
                        if (settingToDisplay == it.id) {
                            showPushDialog(it)
                            SPUtils.putString2("assistant_setting_to_display", "already_displayed")
                        } else {
                            if (shownSettingId == it.id && !settingIdChanged) {
                                // already displayed, 2nd time
                            } else {
                                SPUtils.putString2("assistant_setting_to_display", it.id)
                            }
                        }
                    }
                }

            } else {
                restoreDefaultHeader()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataChanger.INSTANCE.addObserver(downloadWatcher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DataChanger.INSTANCE.deleteObserver(downloadWatcher)
    }
    
    /**
     * The order of the fragments must match the titles added in initTabTitleList.
     */
    override fun initFragmentList(fragments: MutableList<Fragment>) {
        // Read from a system property, falling back to a built-in address when the property is
        // unset.
        val URL_POST_PIVOT = System.getProperty("assistant.zone.url", "https://m.portal.example/zone/")
        val URL_POST_DEBUG = "https://dev.www.portal.example/zone"
        val url = if ("internal" == "publish") URL_POST_DEBUG else URL_POST_PIVOT
        val bundle = Bundle().apply {
            putString("url", url)
            putBoolean("open_native_page", true)
            putBoolean("hide_scrollbar", true)
            putBoolean("leave_web_page_to_handle_title", true)
        }
        fragments.add(WebFragment().with(bundle))
        fragments.add(InfoFragment())
        fragments.add(MoreFeatureFragment())
    }

    override fun initTabTitleList(tabTitleList: MutableList<String>) {
        tabTitleList.add("攻略专区")
        tabTitleList.add("资讯文章")
        tabTitleList.add("我的光环")
    }

    /**
     * Swaps the default header for the download header and makes the download button visible
     * before its label is set.
     */
    private fun showDownloadHeader() {
        requireView().findViewById<RelativeLayout>(R.id.defaultHeaderContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.downloadHeaderContainer).visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.downloadBtn).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.downloadBtnShadow).visibility = View.VISIBLE
        refreshDownloadButton()
    }

    private fun refreshDownloadButton() {
        // An empty URL is used when no setting has loaded yet.
        val apkUrl = viewModel?.settingData?.value?.downloadUrl ?: ""

        // The label is fixed at refresh time; the click listener below checks the download state
        // again at click time.
        if (DownloadManager.getInstance(context).isDownloadComplete(apkUrl)) {
            requireView().findViewById<TextView>(R.id.tinyDownloadBtn).text = "安装"

        } else {
            requireView().findViewById<TextView>(R.id.tinyDownloadBtn).text = "下载"
        }

        requireView().findViewById<Button>(R.id.downloadBtn).setOnClickListener {
            if (DownloadManager.getInstance(requireContext()).isDownloadComplete(apkUrl)) {
                val entity = DownloadManager.getInstance(requireContext()).getEntityByUrl(apkUrl)
                // Installs from the stored entity's path, or from an empty path when there is no
                // entity for the URL.
                PackageInstaller.installPackage(requireContext(), entity?.path ?: "")

            } else if (DownloadManager.getInstance(requireContext()).isDownloading(apkUrl)) {
                viewModel?.settingData?.value?.let {
                    DownloadDialogFragment.show2(requireActivity(), it)
                }

            } else {
                val setting = viewModel?.settingData?.value!!
                DownloadDialogFragment.show2(requireActivity(), setting)
            }
        }

        // The small label only forwards its click to the main button, so both share one action.
        requireView().findViewById<TextView>(R.id.tinyDownloadBtn).setOnClickListener {
            requireView().findViewById<Button>(R.id.downloadBtn).performClick()
        }
    }

    private fun restoreDefaultHeader() {
        requireView().findViewById<RelativeLayout>(R.id.defaultHeaderContainer).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.downloadHeaderContainer).visibility = View.GONE

        requireView().findViewById<Button>(R.id.downloadBtn).visibility = View.GONE
        requireView().findViewById<View>(R.id.downloadBtnShadow).visibility = View.GONE
    }

    private fun showPushDialog(setting: Setting) {
        // The id and push type are saved before the dialog appears; these are the values the push
        // checks in onCreate compare against.
        SPUtils.putString2("last_shown_assistant_setting_id", setting.id)
        SPUtils.putString2("last_assistant_setting_type", setting.switches.push)
        // A close value of "close" gives DEFAULT; any other value gives ENFORCE.
        val type = if (setting.switches.close == "close") {
            PushDialogFragment.Type.DEFAULT
        } else {
            PushDialogFragment.Type.ENFORCE
        }
        // On cancel, the activity finishes only for "close_and_exit". On confirm, the small label
        // is clicked, which runs the download button's logic.
        PushDialogFragment.show(requireActivity(), type) { cancel ->
            if (cancel) {
                if (setting.switches.close == "close_and_exit") {
                    requireActivity().finish()
                }
            } else {
                requireView().findViewById<TextView>(R.id.tinyDownloadBtn).performClick()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EBPackage) {
        // Reloading the setting re-runs the observer. Once that package is installed,
        // isDownloadSwitchOn returns false, so the default header comes back.
        if (event.packageName == "com.gh.gamecenter") {
            viewModel?.loadSetting()
        }
    }

    /**
     * Always consumes the back press. It finishes either after the exit dialog is confirmed or
     * right away.
     */
    override fun onHandleBackPressed(): Boolean {
        if (viewModel != null && viewModel!!.isDownloadSwitchOn) {
            DialogUtils.showExitConfirmDialog(requireContext()) {
                requireActivity().finish()
            }
        } else {
            requireActivity().finish()
        }

        return true
    }
}
