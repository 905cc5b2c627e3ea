/*
 * Adapter for a subject's horizontal strip of games, showing at most eight of them. When the first
 * game has an image, that game is treated as a header: getImageHeaderCount returns 1, the item
 * count drops by one, and every bound position is shifted past it. A click opens the game detail
 * page, either with click statistics and a plain source string when exposureEvents is null or
 * empty, or with the matching exposure event otherwise. updateSubject swaps in a new subject and
 * compares a size-and-ids key with the previous one to choose between a range refresh, a full
 * refresh or no notification.
 */
package com.gh.gamecenter.game.horizontal

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.exposure.ExposureEvent
import com.gh.common.util.DataCollectionUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.StringUtils
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.GameHorizontalItemBinding
import com.gh.gamecenter.entity.SubjectEntity
import com.lightgame.adapter.BaseRecyclerAdapter

class GameHorizontalAdapter(
        context: Context,
        private var mSubjectEntity: SubjectEntity,
        private val showGif: Boolean
) : BaseRecyclerAdapter(context) {

    /**
     * When null or empty, items size to their content and clicks take the statistics path;
     * otherwise it is indexed by adapter position when an item is clicked.
     */
    var exposureEvents: ArrayList<ExposureEvent>? = null
    var sourceTitle = ""
    var exposureLabel = ""

    private var idCountKey: Pair<Int, String>? = null //根据游戏数量和id拼接的Key，来判断游戏是否被删掉,添加

    /**
     * The key stays null when the concatenated ids are empty, for example when there is no game
     * list.
     */
    init {
        var idString = ""
        mSubjectEntity.data?.forEach {
            idString += it.id
        }
        if (idString.isNotEmpty()) {
            idCountKey = (mSubjectEntity.data?.size ?: 0) to idString
        }
    }

    fun getImageHeaderCount() =
            if (mSubjectEntity.data!!.isNotEmpty()) {
                if (mSubjectEntity.data!![0].image.isNullOrEmpty()) {
                    0
                } else {
                    1
                }
            } else {
                0
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemViewHolder(parent, viewType)

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): GameHorizontalItemViewHolder {
        return GameHorizontalItemViewHolder(
                GameHorizontalItemBinding.bind(mLayoutInflater.inflate(R.layout.game_horizontal_item, parent, false)).apply {
                    if (!showGif) {
                        // Clears gif display on the image through a view tag; when showGif is true
                        // the tag is left unset.
                        simpleGameContainer.gameImage.setTag(com.gh.gamecenter.R.id.tag_show_gif, false)
                    }
                }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as GameHorizontalItemViewHolder, position)

    override fun getItemCount(): Int {
        // For example, 10 games with a header image give realCount 9, capped to 8; 6 games without
        // one give 4; 3 games give 3.
        var realCount = mSubjectEntity.data!!.size - getImageHeaderCount()
        if (realCount < 4) {
            return realCount
        } else if (realCount < 8) {
            return 4
        } else
            return 8
    }

    fun bindItem(holder: GameHorizontalItemViewHolder, position: Int) {
        if (exposureEvents.isNullOrEmpty()) {
            // Without exposure events, each item's width is forced to wrap its content.
            val lp = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.binding.root.layoutParams = lp
        }
        // When a header image is present, adapter position 0 maps to data index 1.
        val realPosition = position + getImageHeaderCount()
        val gameEntity = mSubjectEntity.data!![realPosition]

        holder.binding.game = gameEntity
        holder.binding.simpleGameContainer.game = gameEntity
        holder.binding.subject = mSubjectEntity
        holder.bindRemark(mSubjectEntity, gameEntity)

        holder.itemView.setOnClickListener {
            if (exposureEvents.isNullOrEmpty()) {
                DataCollectionUtils.uploadClick(mContext, "大家都在玩", "游戏详情", gameEntity.name)
                MtaHelper.onEvent("游戏详情_新", arrayOf("大家都在玩", exposureLabel + "+" + gameEntity.name))
                GameDetailActivity.openWithEntity(mContext, gameEntity, StringUtils.buildString(sourceTitle, "+(", "游戏详情", "[", exposureLabel, "]:大家都在玩[", (position + 1).toString(), "])"))
            } else {
                // exposureEvents is indexed by adapter position, not by realPosition.
                GameDetailActivity.openWithEntityExposure(mContext, gameEntity, StringUtils.buildString("(游戏-专题:", mSubjectEntity.name, "-列表[", (position + 1).toString(), "])"), exposureEvents!![position])
            }
        }
    }

    fun updateSubject(subjectEntity: SubjectEntity) {
        var idString = ""
        subjectEntity.data?.forEach {
            idString += it.id
        }
        mSubjectEntity = subjectEntity
        // itemCount is computed from the new subject because mSubjectEntity was replaced above.
        // For example, an old key of three games with ids a, b, c and new ids a, b, d gives a
        // range change; four new games give a full refresh; the same three ids give no
        // notification.
        if (idCountKey?.first == mSubjectEntity.data?.size && idCountKey?.second != idString) {
            notifyItemRangeChanged(0, itemCount)
        } else if (idCountKey?.first != mSubjectEntity.data?.size) {
            notifyDataSetChanged()
        }
        // The key is refreshed on every update, whether or not a notification was sent.
        idCountKey = (subjectEntity.data?.size ?: 0) to idString
    }
}
