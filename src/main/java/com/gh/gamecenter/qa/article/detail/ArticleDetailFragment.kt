/*
 * onCreate builds the ArticleDetailViewModel from the arguments, observes its detail, comment,
 * load-status and layout-ready LiveData, and then starts the first loads. initViews builds the
 * list whose adapter those observers feed. The detail and comment observers both call setData, so
 * whichever arrives second shows the full list. Comments that arrive before the article are held
 * by the view model until the article comes.
 */
package com.gh.gamecenter.qa.article.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.util.observeNonNull
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.normal.NormalFragment

/**
 * The page of ArticleDetailActivity: the article (communityArticleId of the community in
 * communityData) with its comments below, the next page of them when the last row shows. With
 * scroll_to_comment_area it opens at the comments once the article is laid out.
 */
class ArticleDetailFragment : NormalFragment() {

    lateinit var viewModel: ArticleDetailViewModel
    lateinit var adapter: ArticleDetailAdapter
    private lateinit var listRv: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    override fun getLayoutId() = R.layout.fragment_article_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = requireArguments()
        val community = args.getParcelable<CommunityEntity>("communityData") ?: CommunityEntity()
        // The view model must exist before super.onCreate, because the adapter that initViews
        // builds from it is already used further down in this method.
        viewModel = ViewModelProviders.of(this, ArticleDetailViewModel.Factory(requireActivity().application,
                community.id, args.getString("communityArticleId") ?: "")).get(ArticleDetailViewModel::class.java)
        super.onCreate(savedInstanceState)
        viewModel.detailLiveData.observeNonNull(this) {
            setToolbarTitle(it.title)
            adapter.setData(it, viewModel.commentsLiveData.value ?: listOf())
        }
        viewModel.commentsLiveData.observeNonNull(this) { comments ->
            viewModel.detailEntity?.let { adapter.setData(it, comments) }
        }
        viewModel.loadStatusLiveData.observeNonNull(this) { adapter.setLoadStatus(it) }
        viewModel.layoutReadyLiveData.observeNonNull(this) {
            // Position 1 is the comment filter row, so this puts the top of the comments at the
            // top of the screen.
            if (args.getBoolean("scroll_to_comment_area")) layoutManager.scrollToPositionWithOffset(1, 0)
        }
        // The footer starts in the INIT state before the first loads below.
        adapter.setLoadStatus(com.gh.gamecenter.baselist.ListViewModel.LoadStatus.INIT)
        viewModel.loadDetail()
        viewModel.loadComments(true)
    }

    override fun initViews(view: View) {
        listRv = view.findViewById(R.id.article_detail_rv)
        layoutManager = LinearLayoutManager(requireContext())
        listRv.layoutManager = layoutManager
        adapter = ArticleDetailAdapter(requireContext(), viewModel, BaseArticleDetailCommentAdapter.AdapterType.ARTICLE_DETAIL, mEntrance)
        listRv.adapter = adapter
        listRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // More than two rows means at least one comment is loaded, since the article and
                // filter rows come first. The last visible position reaching itemCount - 1 means
                // the footer shows. For example, three comments give five rows, with the footer at
                // 5. loadComments ignores the call while a page is loading or once all are in.
                if (adapter.items.size > 2 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    viewModel.loadComments(false)
                }
            }
        })
    }
}
