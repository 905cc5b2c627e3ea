/*
 * Shows a dialog that downloads an APK from the URL in the Setting it receives as an argument, and
 * tracks that download's progress. show2 puts the Setting into the arguments and shows the dialog.
 * onViewCreated reads the Setting, starts the download and wires up the support, tutorial and
 * close buttons. startDownload cancels any task for the URL and, 300 ms later, adds the new entity
 * and registers dataWatcher on the shared DataChanger. Each callback refreshes the size, the
 * remaining time, the bar, the anchor and the percent text, and a finished download closes the
 * dialog through dismissAllowingStateLoss, which unregisters the watcher.
 */
package com.gh.assistant.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.gh.assistant.R
import com.gh.assistant.home.model.Setting
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.AppExecutor
import com.gh.common.util.DisplayUtils
import com.gh.assistant.util.MD5Utils
import com.gh.assistant.util.SpeedUtils
import com.gh.common.util.addMetaExtra
import com.gh.common.util.copyTextAndToast
import com.gh.download.DownloadManager
import com.gh.gamecenter.WebActivity
import com.lightgame.download.DataChanger
import com.lightgame.download.DataWatcher
import com.lightgame.download.DownloadEntity
import com.lightgame.download.DownloadStatus
import com.lightgame.utils.AppManager
import com.lightgame.utils.Utils
import kotlinx.android.synthetic.main.dialog_assistant_download.*
import java.text.DecimalFormat

class DownloadDialogFragment : BaseDialogFragment() {

    /**
     * Read from the "setting" argument; when it is null no download starts and the close button
     * only dismisses.
     */
    private var setting: Setting? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_assistant_download, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setting = arguments?.getParcelable("setting")

        setting?.let { startDownload(it.downloadUrl) }

        supportTv.setOnClickListener {
            "123456789".copyTextAndToast("已复制")
        }

        tutorialTv.setOnClickListener {
            startActivity(WebActivity.getWebIntent(requireContext(),
                    "https://static-web.example/help/help.html?content=5fa90fe143d91a022e0d33ff&target=mini",
                    true))
        }

        closeIv.setOnClickListener {
            // Only "close_and_exit" exits the whole app; any other value, or a null setting or
            // switches, just closes the dialog.
            if (setting?.switches?.close == "close_and_exit") {
                AppManager.getInstance().appExit(requireContext())
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun startDownload(downloadUrl: String) {
        val entity = DownloadEntity().apply {
            setUrl(downloadUrl)
            setName("星河盒子")
            setPlatform("官方版")
            // The file name carries the URL's MD5, so each URL gets its own APK in the app's
            // private files directory.
            setPath("${requireContext().filesDir.absolutePath}/星河盒子_${MD5Utils.getContentMD5(downloadUrl)}.apk")
            addMetaExtra("extra_download_type", "静默更新")
            setPackageName("com.gh.gamecenter")
        }

        // Any existing task for this URL is cancelled first, and the add below runs 300 ms after
        // this cancel.
        DownloadManager.getInstance(requireContext()).cancel(downloadUrl, true, true)

        // Captured now because requireContext would throw inside the delayed block if the dialog
        // had been detached by then.
        val appContext = requireContext().applicationContext
        AppExecutor.uiExecutor.executeWithDelay({
            DownloadManager.getInstance(appContext).add(entity)
            // A dialog closed during the delay gets no watcher, so none is left registered.
            if (isAdded) DataChanger.INSTANCE.addObserver(dataWatcher)
        }, 300L)
    }

    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            if (isAdded) {
                // Example: a size of 52428800 bytes gives 52428800 / 1024 / 1024 = 50.00MB.
                val totalLength = downloadEntity.getSize().toFloat()
                val unit = 1024F
                val decimalFormat = DecimalFormat("0.00")
                sizeTv.text = "${decimalFormat.format(totalLength / unit / unit)}MB"
                // The speed is multiplied by 1024 before SpeedUtils.getRemainTime combines it with
                // the size and progress.
                timeRemaingTv.text = String.format("剩余%s", SpeedUtils.getRemainTime(downloadEntity.getSize(), downloadEntity.getProgress(), downloadEntity.getSpeed() * 1024))

                // 进度
                progress.progress = (downloadEntity.getPercent() * 10).toInt()

                // 进度图标的位置和进度填充位置
                val ivLeft = (progress.width * (downloadEntity.getPercent() / 100.0)).toInt()
                (progressAnchorIv.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // A percent of 25.0 sets the bar to 250, and on a 600 px wide bar it moves the
                    // anchor to a 150 px left margin.
                    leftMargin = ivLeft
                    progressAnchorIv.layoutParams = this
                }
                progress_filling.layoutParams.apply {
                    // The filling reaches 5 dp past the anchor's left edge, so at 150 px it is 150
                    // plus dip2px(5) wide.
                    width = ivLeft + DisplayUtils.dip2px(5F)
                    progress_filling.layoutParams = this
                }

                // 显示百分比
                percentTv.text = "${downloadEntity.getPercent()}%"
                when (downloadEntity.getStatus()) {
                    DownloadStatus.done -> {
                        // Cancelled with different flags than in startDownload, then the dialog
                        // closes, which also unregisters this watcher.
                        DownloadManager.getInstance(requireContext()).cancel(downloadEntity.getUrl(), false, true)
                        if (isAdded) {
                            dismissAllowingStateLoss()
                        }
                    }
                    // Error statuses only toast, and the dialog and watcher stay as they are.
                    DownloadStatus.neterror -> Utils.toast(requireContext(), "网络错误，请稍后重试")
                    DownloadStatus.timeout -> Utils.toast(requireContext(), "请求超时，请稍后重试")
                    DownloadStatus.notfound -> Utils.toast(requireContext(), "下载链接异常，请稍后重试")
                    DownloadStatus.hijack -> Utils.toast(requireContext(), "网络劫持，请稍后重试")
                    else -> Unit
                }
            }
        }
    }

    /**
     * Any dismissal through this method, including the one for a finished download, removes
     * dataWatcher from DataChanger.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        DataChanger.INSTANCE.deleteObserver(dataWatcher)
    }

    companion object {
        fun show2(context: FragmentActivity, setting: Setting) {
            val args = Bundle().apply {
                putParcelable("setting", setting)
            }

            // The lookup and show both use PushDialogFragment's tag; a fragment found under that
            // tag is reused with the new arguments only when it is this class.
            val dialogFragment = (context.supportFragmentManager.findFragmentByTag(PushDialogFragment::class.java.simpleName)
                    as? DownloadDialogFragment)?.apply {
                arguments = args
            } ?: DownloadDialogFragment().apply {
                arguments = args
            }

            // A reused dialog that is already added is not shown again, so it keeps its current
            // view and download; the new arguments only take effect in a later onViewCreated.
            if (!dialogFragment.isAdded) {
                dialogFragment.show(context.supportFragmentManager, PushDialogFragment::class.java.simpleName)
            }
        }
    }
}
