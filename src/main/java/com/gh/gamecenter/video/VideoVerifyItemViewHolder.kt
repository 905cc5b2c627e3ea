package com.gh.gamecenter.video

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a video under review; its status label is shared with the pages that show such a video.
 */
class VideoVerifyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * The review status ("pending", "fail", "pass") as its label; any other status shows none.
         */
        fun setVideoStatus(statusTv: TextView, status: String) {
            // The match is exact and case-sensitive; for example, "Pass" shows an empty label.
            statusTv.text = when (status) {
                "pending" -> "审核中"
                "fail" -> "未通过"
                "pass" -> "已通过"
                else -> ""
            }
        }
    }
}
