package com.gh.gamecenter.forum.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBinding
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * A tab of a forum's page ("bbs_id"): by "path" all its articles and questions (全部), its essence
 * articles (精华) or its questions (问答), a page at a time; a row shows the title and text and opens
 * the article or question. updateFilter sorts the list by the filter's choice and loads it again.
 */
class ForumArticleAskListFragment : ListFragment<PersonalHistoryEntity, NormalListViewModel<PersonalHistoryEntity>>() {

    /**
     * Starts as "reply" until updateFilter changes it. It is sent as it is with every page
     * request.
     */
    private var sort = "reply"

    /**
     * path serves twice: it picks the query type, and it ends the entrance text, e.g. "论坛详情-精华".
     */
    private val path by lazy { arguments?.getString("path") ?: "" }

    private val adapter by lazy {
        object : ListAdapter<PersonalHistoryEntity>(requireContext()) {
            override fun getItemCount() = mEntityList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.community_my_answer_item, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = mEntityList[position]
                val binding = CommunityMyAnswerItemBinding.bind(holder.itemView)
                binding.questionTitle.text = item.title
                binding.answerContent.text = item.content
                holder.itemView.setOnClickListener {
                    // Only "community_article" opens an article. Any other type opens the row as a
                    // question.
                    startActivity(if (item.type == "community_article") {
                        ArticleDetailActivity.getArticleIntent(requireContext(), item.community, item.targetId, mEntrance, "论坛详情-$path")
                    } else {
                        QuestionsDetailActivity.getIntent(requireContext(), item.targetId, mEntrance, "论坛详情-$path")
                    })
                }
            }
        }
    }

    override fun provideListAdapter(): ListAdapter<*> = adapter

    override fun provideDataObservable(page: Int): Observable<List<PersonalHistoryEntity>> {
        // Any path other than 精华 or 问答, such as 全部, asks for "all".
        val type = when (path) {
            "精华" -> "essence"
            "问答" -> "question"
            else -> "all"
        }
        // A missing "bbs_id" is sent as empty text rather than failing here.
        return RetrofitManager.getInstance(context).api.getForumContents(arguments?.getString("bbs_id") ?: "", type, sort, page)
    }

    /**
     * sortText is the filter's choice: "最新发布" sorts by when posted, else by the latest reply.
     */
    fun updateFilter(sortText: String) {
        // Any text other than "最新发布" falls back to sorting by reply.
        sort = if (sortText == "最新发布") "publish" else "reply"
        refresh()
    }
}
