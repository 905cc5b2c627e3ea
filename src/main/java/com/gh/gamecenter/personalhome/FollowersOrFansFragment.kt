/*
 * Lists a user's fans or follows page by page through the base ListFragment, asking the server
 * with the user_id and type arguments. A separate FollowersOrFansViewModel holds the loaded rows
 * for the adapter. Each list from the base view model is copied into its rows, and its
 * followChanged positions redraw single rows. intentOf builds the extras that these arguments are
 * read from.
 */
package com.gh.gamecenter.personalhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * A user's fans ("type" fans) or the users they follow ("type" follows), a page at a time.
 */
class FollowersOrFansFragment : ListFragment<FollowersOrFansEntity, NormalListViewModel<FollowersOrFansEntity>>() {

    private lateinit var mViewModel: FollowersOrFansViewModel
    private var mAdapter: FollowersOrFansAdapter? = null

    override fun provideListAdapter(): ListAdapter<FollowersOrFansEntity> {
        // Built only once: later calls return the same adapter. mViewModel is first set here,
        // together with it.
        if (mAdapter == null) {
            mViewModel = ViewModelProviders.of(this).get(FollowersOrFansViewModel::class.java)
            mAdapter = FollowersOrFansAdapter(requireContext(), mViewModel, mEntrance)
        }
        return mAdapter!!
    }

    override fun provideDataObservable(page: Int): Observable<List<FollowersOrFansEntity>> =
            RetrofitManager.getInstance(requireContext()).api.getFollowersOrFans(
                    arguments?.getString("user_id"), arguments?.getString("type"), page)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(arguments?.getString("title"))
        // Each new list from the base view model replaces the rows held by
        // FollowersOrFansViewModel.
        mListViewModel.listLiveData.observe(this, androidx.lifecycle.Observer { mViewModel.rows = it })
        // followChanged carries an adapter position, and only that row is rebound.
        mViewModel.followChanged.observe(this, androidx.lifecycle.Observer { mAdapter?.notifyItemChanged(it) })
    }

    /**
     * The title is passed as a string resource id and turned into text here; onCreate reads it
     * back as the toolbar title.
     */
    companion object {
        /**
         * The intent of host, which shows this page for the user's fans or follows (type) under
         * the title.
         */
        fun intentOf(context: Context, host: Class<*>, userId: String, type: String, title: Int, entrance: String?, path: String?): Intent =
                Intent(context, host)
                        .putExtra("user_id", userId)
                        .putExtra("type", type)
                        .putExtra("title", context.getString(title))
                        .putExtra("entrance", entrance)
                        .putExtra("path", path)
    }
}
