/*
 * ListFragment asks provideDataObservable for each page of the user's articles and shows them
 * through the adapter defined here. The fragment is made by newInstance, whose arguments carry the
 * entrance and the userId that the request reads.
 */
package com.gh.gamecenter.qa.article

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBinding
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * The user's articles (userId), a page at a time: each row shows its title and community and opens
 * the article.
 */
class MyArticleFragment : ListFragment<ArticleDetailEntity, NormalListViewModel<ArticleDetailEntity>>() {

    /**
     * The adapter is lazy, so it and its requireContext call wait until first use instead of
     * running at construction, when the fragment has no context yet.
     */
    private val adapter by lazy {
        object : ListAdapter<ArticleDetailEntity>(requireContext()) {
            override fun getItemCount() = mEntityList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // The row reuses the layout of the user's answers: its title view holds the
                // article title and its content view holds the community name.
                val binding = CommunityMyAnswerItemBinding.bind(mLayoutInflater.inflate(R.layout.community_my_answer_item, parent, false))
                return object : RecyclerView.ViewHolder(binding.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val article = mEntityList[position]
                val binding = CommunityMyAnswerItemBinding.bind(holder.itemView)
                binding.questionTitle.text = article.title
                binding.answerContent.text = article.community.name
                holder.itemView.setOnClickListener {
                    // A tap opens the article in its community, with mEntrance (or an empty
                    // string) and the 我的问答-我的帖子 path as the source.
                    startActivity(ArticleDetailActivity.getArticleIntent(requireContext(), article.community, article.id, mEntrance ?: "", "我的问答-我的帖子"))
                }
            }
        }
    }

    override fun provideListAdapter(): ListAdapter<*> = adapter

    override fun provideDataObservable(page: Int): Observable<List<ArticleDetailEntity>> =
            RetrofitManager.getInstance(context).api.getUserArticles(arguments?.getString("userId") ?: "", page)

    companion object {
        @JvmStatic
        fun newInstance(entrance: String?, userId: String?): MyArticleFragment {
            val fragment = MyArticleFragment()
            fragment.arguments = Bundle().apply {
                putString("entrance", entrance)
                putString("userId", userId)
            }
            return fragment
        }
    }
}
