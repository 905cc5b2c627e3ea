package com.gh.gamecenter.gamedetail.rating

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.lightgame.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * One rating comment with its replies, a page at a time in the given time order. The first page
 * starts with the game, the comment and the replies' section; the game and the comment are
 * loaded by their ids when the page was not handed them.
 */
class RatingReplyViewModel(application: Application,
                           private val gameId: String?,
                           var game: GameEntity?,
                           private val commentId: String?,
                           var comment: RatingComment?,
                           private val showKeyboardIfNeeded: Boolean) : ListViewModel<RatingReplyItem>(application) {

    private val api = RetrofitManager.getInstance(application).api
    /**
     * changeSort replaces this value and reloads from the first page.
     */
    private var sort = "time:-1"

    /** The waiting dialog to show (while a reply is sent) or to close. */
    val loadingLiveData = MutableLiveData<WaitingDialogData>()
    /** True once the game and the comment are in. */
    val loadResultLiveData = MutableLiveData<Boolean>()
    /** Asked to open the editor and the comment has no replies yet. */
    var showReplyDialog = false

    /**
     * The id passed in takes precedence. Otherwise the id of the handed-in game or comment is
     * used, so the page can be opened either way.
     */
    private val theGameId get() = gameId ?: game?.id
    private val theCommentId get() = commentId ?: comment?.id

    override fun provideDataObservable(page: Int): Observable<List<RatingReplyItem>> {
        val replies = api.getRatingReplies(theGameId, theCommentId, sort, page)
        // Later pages hold replies only. The game, comment and section rows come once, on the
        // first page.
        if (page > 1) return replies.map { list -> list.map { RatingReplyItem(reply = it) } }
        // Objects handed in are reused without a request. Only missing ones are fetched by id.
        val gameObservable = game?.let { Observable.just(it) } ?: api.getGameDigest(theGameId)
        val commentObservable = comment?.let { Observable.just(it) } ?: api.getRatingComment(theGameId, theCommentId)
        // zip emits once all three sources have emitted. If any of them fails, the whole first
        // page fails.
        return Observable.zip(gameObservable, commentObservable, replies, Function3 { g: GameEntity, c: RatingComment, list: List<com.gh.gamecenter.entity.RatingReplyEntity> ->
            game = g
            comment = c
            // The editor opens only when asked for and the comment has no replies yet.
            showReplyDialog = showKeyboardIfNeeded && list.isEmpty()
            // postValue is used because the zip function runs on whichever thread the last source
            // emits on, which may not be the main thread.
            loadResultLiveData.postValue(true)
            // Rows are ordered game 0, comment 1, section 2, then replies from 3. The section
            // shows the reply count, for example 5 replies gives "5".
            listOf(RatingReplyItem(game = g), RatingReplyItem(comment = c), RatingReplyItem(section = c.reply.toString())) +
                    list.map { RatingReplyItem(reply = it) }
        })
    }

    fun loadData() {
        load(LoadType.REFRESH)
    }

    fun changeSort(sort: String) {
        this.sort = sort
        load(LoadType.REFRESH)
    }

    /**
     * Sends a reply to the comment (replyId null) or to one of its replies; on success the
     * callback runs and the replies load again.
     */
    fun postReply(replyId: String?, content: String, callback: () -> Unit) {
        // The waiting dialog shows before the request is sent. Both outcomes close it.
        loadingLiveData.value = WaitingDialogData("正在发表...", true)
        val json = JSONObject().put("content", content)
        // Without "reply_id" the reply goes to the comment itself.
        if (replyId != null) json.put("reply_id", replyId)
        api.postRatingReply(theGameId, theCommentId, RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody) {
                        loadingLiveData.value = WaitingDialogData("", false)
                        // The refresh below reuses this comment instead of fetching it again, so
                        // this local increment is what the section title shows.
                        comment?.let { it.reply++ }
                        Utils.toast(getApplication(), "发表成功")
                        callback()
                        // The replies reload from the first page so the new one appears.
                        load(LoadType.REFRESH)
                    }

                    override fun onFailure(e: HttpException?) {
                        loadingLiveData.value = WaitingDialogData("", false)
                        Utils.toast(getApplication(), "发表失败")
                    }
                })
    }

    /**
     * Likes the comment once; on success it counts the like and the callback redraws it.
     */
    fun voteComment(callback: () -> Unit) {
        api.voteRatingComment(theGameId, theCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody) {
                        comment?.let {
                            // The count and flag change locally because a refresh reuses this
                            // comment object.
                            it.vote++
                            it.isVoted = true
                        }
                        callback()
                    }

                    override fun onFailure(e: HttpException?) {
                        // A 403 is read as a like the user had already given.
                        Utils.toast(getApplication(), if (e?.code() == 403) "已经点过赞了" else "点赞失败")
                    }
                })
    }

    fun reportReply(replyId: String) {
        api.reportRatingReply(theGameId, theCommentId, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody) {
                        Utils.toast(getApplication(), "投诉成功")
                    }

                    override fun onFailure(e: HttpException?) {
                        Utils.toast(getApplication(), "投诉失败")
                    }
                })
    }

    data class WaitingDialogData(val content: String, val isShow: Boolean)

    class Factory(private val gameId: String?, private val game: GameEntity?, private val commentId: String?,
                  private val comment: RatingComment?, private val showKeyboardIfNeeded: Boolean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RatingReplyViewModel(HaloApp.getInstance().app, gameId, game, commentId, comment, showKeyboardIfNeeded) as T
    }
}
