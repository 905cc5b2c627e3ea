/*
 * Lists a forum's moderators on the shared list screen. The activity gives NormalListViewModel
 * itself as the data source through the Factory, and it supplies ModeratorAdapter as the adapter.
 * The forum id, entrance and path come from the intent extras that getIntent stores. The rows are
 * read from the adapter's mEntityList.
 */
package com.gh.gamecenter.forum.moderator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.baselist.OnDataObservable
import com.gh.gamecenter.databinding.ModeratorListItemBinding
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * The moderators of a forum (bbsId): each row shows a moderator's avatar, name and description,
 * and a tap opens that user's home.
 */
class ModeratorListActivity : ListActivity<PersonalEntity, NormalListViewModel<PersonalEntity>>(), OnDataObservable<PersonalEntity> {

    override fun getLayoutId() = R.layout.activity_moderator_list

    /**
     * Load-more is off, so one request must supply every moderator.
     */
    override fun isLoadMoreDisabled() = true

    @Suppress("UNCHECKED_CAST")
    override fun getListViewModel(): NormalListViewModel<PersonalEntity> =
            ViewModelProviders.of(this, NormalListViewModel.Factory(application, this)).get(NormalListViewModel::class.java) as NormalListViewModel<PersonalEntity>

    /**
     * The page argument is not used. Every call fetches the full list for the bbsId extra that
     * getIntent stored.
     */
    override fun provideDataObservable(page: Int): Observable<List<PersonalEntity>> =
            RetrofitManager.getInstance(this).api.getModerators(intent.getStringExtra("bbsId"))

    override fun provideListAdapter(): ListAdapter<PersonalEntity> = ModeratorAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.moderator_list_title))
    }

    private class ModeratorViewHolder(val binding: ModeratorListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This class is inner so a row click can read the activity's intent and mEntrance.
     */
    private inner class ModeratorAdapter : ListAdapter<PersonalEntity>(this) {

        override fun getItemCount() = mEntityList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                ModeratorViewHolder(DataBindingUtil.inflate(mLayoutInflater, R.layout.moderator_list_item, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val moderator = mEntityList[position]
            (holder as ModeratorViewHolder).binding.setPersonalEntity(moderator)
            holder.itemView.setOnClickListener {
                // Passes on the screen's entrance merged with the path extra, labelled with this
                // screen's own name, together with the tapped moderator's id.
                DirectUtils.directToHomeActivity(this@ModeratorListActivity, moderator.id,
                        mergeEntranceAndPath(mEntrance, intent.getStringExtra("path")), "版主列表")
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use ModeratorListActivity.getIntent directly. Its extra keys
         * must match the ones read by provideDataObservable and by the row click.
         */
        @JvmStatic
        fun getIntent(context: Context, bbsId: String, entrance: String?, path: String?): Intent =
                Intent(context, ModeratorListActivity::class.java)
                        .putExtra("bbsId", bbsId)
                        .putExtra("entrance", entrance)
                        .putExtra("path", path)
    }
}
