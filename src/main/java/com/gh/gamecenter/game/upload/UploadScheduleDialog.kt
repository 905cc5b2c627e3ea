package com.gh.gamecenter.game.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.gh.assistant.R
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.util.goneIf

/**
 * The progress of a game submission, on a scale of 360. Its buttons report an action to the
 * listener: 0 cancel the upload, 1 leave after a failure, 2 contact customer service (the last two
 * show once the upload failed).
 */
class UploadScheduleDialog : BaseDialogFragment() {

    private var listener: ((Int) -> Unit)? = null
    private var progress = 0
    private var failed = false
    private var paused = false

    fun setOnDialogActionListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * A new progress value means the upload is running again, so it clears an earlier failure.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        failed = false
        update()
    }

    fun error() {
        failed = true
        update()
    }

    /**
     * A paused upload shows so; resuming clears a failure, since the upload starts again.
     */
    fun setPause(pause: Boolean) {
        paused = pause
        if (!pause) failed = false
        update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_upload_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        view.findViewById<View>(R.id.cancelUploadTv).setOnClickListener { listener?.invoke(0) }
        view.findViewById<View>(R.id.exitTv).setOnClickListener { listener?.invoke(1) }
        view.findViewById<View>(R.id.contactTv).setOnClickListener { listener?.invoke(2) }
        update()
    }

    private fun update() {
        // Calls made before the view exists only store the state. onViewCreated then calls update
        // to show it.
        val root = view ?: return
        root.findViewById<ProgressBar>(R.id.scheduleProgressBar).progress = progress
        // The bar's maximum must be 360 to match the percentage. For example, 180 shows "50%", and
        // integer division shows 359 as 99%. A failure takes precedence over a pause.
        root.findViewById<TextView>(R.id.scheduleTv).text = when {
            failed -> "上传失败"
            paused -> "已暂停"
            else -> "上传中 ${progress * 100 / 360}%"
        }
        // The leave and contact buttons appear only after a failure.
        goneIf(root.findViewById(R.id.exitTv), !failed)
        goneIf(root.findViewById(R.id.contactTv), !failed)
    }
}
