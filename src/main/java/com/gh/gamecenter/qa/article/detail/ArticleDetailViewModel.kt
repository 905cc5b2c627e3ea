/*
 * Every request goes through inMain, so the network call runs on an IO thread and LiveData is set
 * on the main thread. The fragment calls loadDetail and loadComments(true) at start and
 * loadComments(false) as it scrolls; changeSort and each article action start new loads.
 * detailEntity keeps the last article for code that reads it directly, and comments collects pages
 * until a refresh clears it.
 */
package com.gh.gamecenter.qa.article.detail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.ToastUtils
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.ListViewModel.LoadStatus
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A community article and its comments, a page at a time in the chosen order; votes, oppositions,
 * favourites and following the author go to the server, and the article is read again after each.
 */
@SuppressLint("CheckResult")
class ArticleDetailViewModel(application: Application, val communityId: String, val articleId: String)
    : AndroidViewModel(application) {

    /**
     * value is sent as the comments' sort parameter; text is the label in the filter row.
     */
    enum class SortLaw(val value: String, val text: String) { LATEST("time:-1", "最新"), OLDEST("time:1", "最早") }

    private val api = RetrofitManager.getInstance(application).api

    var detailEntity: ArticleDetailEntity? = null
    var sortLaw = SortLaw.LATEST
    val detailLiveData = MutableLiveData<ArticleDetailEntity>()
    val commentsLiveData = MutableLiveData<List<CommentEntity>>()
    val loadStatusLiveData = MutableLiveData<LoadStatus>()
    val layoutReadyLiveData = MutableLiveData<Boolean>()

    private val comments = arrayListOf<CommentEntity>()
    /**
     * This is the next page to ask for; it is 1 before any load.
     */
    private var page = 1

    fun loadDetail() {
        api.getArticleDetail(communityId, articleId).inMain().subscribe({
            detailEntity = it
            detailLiveData.value = it
        }, { loadStatusLiveData.value = LoadStatus.ERROR })
    }

    /**
     * The first page again (refresh) or the next one, unless one is loading or all are in.
     */
    fun loadComments(refresh: Boolean) {
        val status = loadStatusLiveData.value
        // A refresh always goes through; a request for more is dropped while a page is loading or
        // after the last page.
        if (!refresh && (status == LoadStatus.LOADING || status == LoadStatus.OVER)) return
        val wanted = if (refresh) 1 else page
        loadStatusLiveData.value = LoadStatus.LOADING
        api.getArticleComments(communityId, articleId, sortLaw.value, wanted).inMain().subscribe({
            // Only a first page replaces what is held, so a sort change drops the old order; later
            // pages are added to the end. For example, after pages 1 and 2, page stands at 3.
            if (wanted == 1) comments.clear()
            comments.addAll(it)
            page = wanted + 1
            // Observers get a copy, so they never hold the list that later pages change.
            commentsLiveData.value = ArrayList(comments)
            // A short page ends the list. A full page leaves MORE, so when the total is an exact
            // multiple of PAGE_SIZE the next request comes back empty and then gives OVER.
            loadStatusLiveData.value = if (it.size < ListViewModel.PAGE_SIZE) LoadStatus.OVER else LoadStatus.MORE
        }, { loadStatusLiveData.value = LoadStatus.ERROR })
    }

    fun changeSort(law: SortLaw) {
        sortLaw = law
        loadComments(true)
    }

    fun voteArticle() = act("vote")

    fun undoVoteArticle() = act("unvote")

    fun opposeArticle() = act("oppose")

    fun undoOpposeArticle() = act("unoppose")

    fun favoriteArticle() = act("favorite")

    fun unfavoriteArticle() = act("unfavorite")

    fun followUser() {
        // Nothing is sent until the article, and with it its author, has loaded.
        val userId = detailEntity?.user?.id ?: return
        api.postFollow(userId).inMain().subscribe({ loadDetail() }, { ToastUtils.showToast("请先登录") })
    }

    private fun act(action: String) {
        // After success the article is read again, so its counts and flags come from the server;
        // any failure shows the login toast.
        api.postArticleAction(communityId, articleId, action).inMain()
                .subscribe({ loadDetail() }, { ToastUtils.showToast("请先登录") })
    }

    private fun <T> Observable<T>.inMain() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    class Factory(private val application: Application, private val communityId: String, private val articleId: String)
        : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ArticleDetailViewModel(application, communityId, articleId) as T
    }
}
