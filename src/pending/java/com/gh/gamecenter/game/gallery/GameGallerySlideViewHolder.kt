/*
 * Shows a subject's games as three horizontal auto-scrolling strips. bind splits the subject's
 * game list into three parts and gives each strip its own GameGallerySlideAdapter, which repeats
 * its part endlessly by taking positions modulo the part size. The inner adapter reads the
 * holder's exposureSource, subjectEntity, entrance and exposureClosure, so bind must run before
 * any item is bound. Each bound item builds an exposure event, reports it through the closure and
 * stores it on the game, so a card click opens the detail page with that event. resumeScrolling
 * and pauseScrolling let the owner drive all three strips together.
 */
package com.gh.gamecenter.game.gallery

import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.view.AutoScrollRecyclerView
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.GameGallerySlideItemBinding
import com.gh.gamecenter.databinding.ItemWithinGameGallerySlideBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectEntity
import com.lightgame.adapter.BaseRecyclerAdapter
import kotlin.collections.toCollection

class GameGallerySlideViewHolder(private val binding: GameGallerySlideItemBinding) : BaseRecyclerViewHolder<Any>(binding.root) {
    /**
     * Last fully bound subject; bind compares a new subject against it to skip rebuilding the
     * adapters.
     */
    private var subjectEntity: SubjectEntity? = null
    /**
     * Null until the first full bind, so resumeScrolling and pauseScrolling do nothing before
     * then.
     */
    private var recyclerViews: ArrayList<AutoScrollRecyclerView>? = null
    private var exposureClosure: ((event: ExposureEvent) -> Unit)? = null
    private var exposureSource: ExposureSource? = null
    private var entrance: String = ""

    fun bind(subjectEntity: SubjectEntity, basicExposureSource: ExposureSource, entrance: String, exposureClosure: (event: ExposureEvent) -> Unit) {
        // A subject with no game list leaves the holder unchanged, including its scrolling state.
        if (subjectEntity.data == null) {
            return
        }
        // Resuming runs before the equality check, so binding the same subject again still
        // restarts scrolling; on the first bind recyclerViews is still null and this does nothing.
        resumeScrolling()
        // An equal subject keeps the existing adapters instead of creating new ones.
        if (subjectEntity == this.subjectEntity) {
            return
        }
        this.entrance = entrance
        this.exposureClosure = exposureClosure
        this.exposureSource = basicExposureSource
        this.subjectEntity = subjectEntity
        // Order matters: strip i receives part i of getDividedGameList.
        this.recyclerViews = arrayOf(binding.firstRecyclerView, binding.secondRecyclerView, binding.thirdRecyclerView).toCollection(ArrayList<AutoScrollRecyclerView>())
        this.recyclerViews!!.forEachIndexed { index, recyclerView ->
            with(recyclerView) {
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                // The list is re-split for each strip, but every call slices the same subject
                // data, so the index picks the matching part.
                adapter = GameGallerySlideAdapter(binding.root.context, getDividedGameList()[index])
                resumeScrolling()
                // The activity's lifecycle is handed to the strip only when the view's context is
                // a ComponentActivity; other contexts get no lifecycle owner.
                if (binding.root.context is ComponentActivity) {
                    setLifeCycleOwner((binding.root.context as ComponentActivity).lifecycle)
                }

            }
        }
    }

    // 将游戏列表平均分成三份，分别给三个滚动列表
    private fun getDividedGameList(): ArrayList<ArrayList<GameEntity>> {
        val entityList = ArrayList<ArrayList<GameEntity>>()

        subjectEntity!!.data!!.run {
            // Integer division puts any remainder in the last part. For example, 10 games give
            // dividedSize 3 and parts of 3, 3 and 4, while 2 games give parts of 0, 0 and 2; an
            // empty part shows nothing because its adapter reports zero items.
            val dividedSize = this.size / 3
            // Each subList view is copied into a new ArrayList, so each part is a separate list
            // rather than a view over the subject's data.
            entityList.add(ArrayList(this.subList(0, dividedSize)))
            entityList.add(ArrayList(this.subList(dividedSize, 2 * dividedSize)))
            entityList.add(ArrayList(this.subList(2 * dividedSize, this.size)))
        }
        return entityList
    }

    fun resumeScrolling() {
        recyclerViews?.forEach {
            it.resumeScrolling()
        }
    }

    fun pauseScrolling() {
        recyclerViews?.forEach {
            it.pauseScrolling()
        }
    }

    inner class GameGallerySlideAdapter(context: Context, private val gameList: ArrayList<GameEntity>) : BaseRecyclerAdapter(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindGameItem(holder as GameGallerySlideItemViewHolder, position)
        }

        // 按位置取模循环展示，实现无限滚动
        override fun getItemCount(): Int {
            return if (gameList.isEmpty()) 0 else Int.MAX_VALUE
        }

        fun createItemViewHolder(parent: ViewGroup, viewType: Int): GameGallerySlideItemViewHolder {
            val gameItem = DataBindingUtil.inflate<ItemWithinGameGallerySlideBinding>(
                    mLayoutInflater,
                    R.layout.item_within_game_gallery_slide,
                    parent,
                    false
            )
            return GameGallerySlideItemViewHolder(gameItem);
        }

        fun bindGameItem(holder: GameGallerySlideItemViewHolder, position: Int) {
            // For example, with 4 games, position 9 maps to index 1, so the games repeat in order.
            val dataPosition = position % gameList.size
            val gameEntity = gameList[dataPosition]

            val exposureSourceList = ArrayList<ExposureSource>()
            exposureSourceList.add(exposureSource!!)
            // Each exposure carries the holder's base source plus a subject source built from the
            // subject's name.
            exposureSourceList.add(ExposureSource("专题", "${subjectEntity?.name}-图集滚动"))
            val event = ExposureEvent.createEvent(gameEntity, exposureSourceList)

            // The event is reported on every bind, so an item that scrolls back into view is
            // reported again.
            exposureClosure?.invoke(event)

            holder.bindGame(gameEntity)

            // This is set after bindGame, but the click listener reads exposureEvent only when
            // clicked, so a click uses the event from the latest bind of that game.
            gameEntity.exposureEvent = event
        }


        inner class GameGallerySlideItemViewHolder(val binding: ItemWithinGameGallerySlideBinding) : BaseRecyclerViewHolder<Any>(binding.root) {

            fun bindGame(gameEntity: GameEntity) {
                binding.game = gameEntity
                binding.gameCard.setOnClickListener {
                    // entrance is read from the outer holder, so it reflects that holder's latest
                    // full bind.
                    GameDetailActivity.openGameWithExposure(binding.root.context, gameEntity.id, entrance, gameEntity.exposureEvent)
                }
            }
        }
    }


}
