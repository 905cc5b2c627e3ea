/*
 * Feeds a subject's games into a horizontal list of GameHorizontalItemViewHolder items. When the
 * first game has an image it counts as a header and is left out, so adapter positions are shifted
 * by getHeaderCount when reading data. Each bind resets paddings, binds the game and subject, lets
 * the holder lay out its remarks, and opens the game detail page on click. A signature made of the
 * list size and the concatenated ids is built in init and refreshed by updateSubjectEntity. It
 * decides how much of the list to redraw when the subject is replaced.
 */
package com.gh.gamecenter.game.horizontal

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.exposure.ExposureEvent
import com.gh.common.util.StringUtils
import com.gh.common.util.dpToPx
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.GameHorizontalItemBinding
import com.gh.gamecenter.entity.SubjectEntity
import com.lightgame.adapter.BaseRecyclerAdapter

class GameHorizontalSlideAdapter(
    context: Context,
    private var mSubjectEntity: SubjectEntity,
    private val showGif: Boolean
) : BaseRecyclerAdapter(context) {
    private var leftLabel = ""
    private var rightLabel = ""

    /**
     * Indexed by adapter position, not data index. When the list is absent or the entry is null, a
     * click opens the page without exposure.
     */
    var exposureEvents: ArrayList<ExposureEvent?>? = null

    /**
     * Stays null after init when no game adds any id text.
     */
    private var dataSignature: Pair<Int, String>? = null

    init {
        var str = ""
        mSubjectEntity.data?.forEach {
            str += it.id
        }
        if (str.isNotEmpty()) {
            dataSignature = (mSubjectEntity.data?.size ?: 0) to str
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItemViewHolder(holder as GameHorizontalItemViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun getHeaderCount(): Int {
        // Empty data gives 0. A null data list throws here and in getItemCount.
        return if (mSubjectEntity.data!!.isNotEmpty() && !mSubjectEntity.data!![0].image.isNullOrEmpty()) 1 else 0
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): GameHorizontalItemViewHolder {
        val binding = GameHorizontalItemBinding.bind(
            mLayoutInflater.inflate(R.layout.game_horizontal_item, parent, false)
        )
        if (!showGif) {
            binding.simpleGameContainer.gameIcon.setTag(com.gh.gamecenter.R.id.tag_show_gif, false)
        }
        return GameHorizontalItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mSubjectEntity.data!!.size - getHeaderCount()
    }

    fun bindItemViewHolder(holder: GameHorizontalItemViewHolder, position: Int) {
        // Paddings and wrap-content sizes are reset on every bind, overriding the inflated layout.
        holder.binding.root.setPadding(0, 8f.dpToPx(), 0, 8f.dpToPx())
        holder.binding.simpleGameContainer.root.setPadding(8f.dpToPx(), 0, 8f.dpToPx(), 0)
        holder.binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val game = mSubjectEntity.data!![position + getHeaderCount()]
        holder.binding.gameEntity = game
        holder.binding.simpleGameContainer.gameEntity = game
        holder.binding.subjectEntity = mSubjectEntity
        holder.bindRemark(mSubjectEntity, game)
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time. The source label shows it 1-based, so the
            // first visible item is "[1]".
            val event = exposureEvents?.get(position)
            if (event != null) {
                GameDetailActivity.openWithEntityExposure(
                    mContext,
                    game,
                    StringUtils.buildString("(游戏-专题:", mSubjectEntity.name, "-列表[", (position + 1).toString(), "])"),
                    event
                )
            } else {
                GameDetailActivity.openWithEntity(
                    mContext,
                    game,
                    StringUtils.buildString("(游戏-专题:", mSubjectEntity.name, "-列表[", (position + 1).toString(), "])")
                )
            }

        }
    }

    fun updateSubjectEntity(subjectEntity: SubjectEntity) {
        var newSignature = ""
        subjectEntity.data?.forEach {
            newSignature += it.id
        }
        mSubjectEntity = subjectEntity
        // Example: old signature (3, "abc") and new ids a, b, d give a range change over all
        // items. Four new games give a full refresh. Same size and same ids send no notification,
        // although the entity is still replaced.
        if (dataSignature?.first == subjectEntity.data?.size && dataSignature?.second != newSignature) {
            notifyItemRangeChanged(0, itemCount)
        } else if (dataSignature?.first != subjectEntity.data?.size) {
            notifyDataSetChanged()
        }
        dataSignature = (subjectEntity.data?.size ?: 0) to newSignature
    }


}
