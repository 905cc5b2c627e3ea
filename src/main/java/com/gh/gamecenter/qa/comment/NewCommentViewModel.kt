/*
 * Loads the comments of one answer, article or video page by page and posts, deletes and likes
 * them, reporting results through LiveData. contentId picks which constructor id the requests
 * carry from commentType, and the same path and id go into each request and into the draft key.
 * Unsent text lives in a map on the companion object, so a draft outlives any one ViewModel within
 * the process, and postComment drops it only after the server accepts the post. Delete and like
 * share commentAction, which runs the request on an io thread, answers on the main thread and
 * hands HTTP errors to ErrorHelper.
 */
package com.gh.gamecenter.qa.comment

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.ErrorHelper
import com.gh.common.util.createRequestBody
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.user.ApiResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The comments of an answer, article or video (by commentType), a page at a time, and posting,
 * liking and deleting one. An unsent comment stays as a draft per comment replied to (none: the
 * top-level box) while the app runs.
 */
class NewCommentViewModel(application: Application,
                          val answerId: String,
                          val ownerId: String,
                          val articleId: String,
                          val communityId: String,
                          val videoId: String,
                          val isVideoAuthor: Boolean,
                          val commentType: CommentType) : ListViewModel<CommentEntity>(application) {

    /**
     * Set on the main thread when a post finishes: ApiResponse(it) with the new comment on
     * success, ApiResponse.error(it) on any failure.
     */
    val postCommentLiveData = MutableLiveData<ApiResponse<CommentEntity>>()
    /**
     * Holds the entity just removed, and is set only after the server accepted the delete.
     */
    val deleteCommentLiveData = MutableLiveData<CommentEntity>()

    private val api = RetrofitManager.getInstance(application).api

    /**
     * The plain type and its conversation type read the same id; for example, ANSWER_CONVERSATION
     * uses answerId. The when has no else branch, so a new CommentType value needs a branch here
     * before this compiles.
     */
    private val contentId: String
        get() = when (commentType) {
            CommentType.ANSWER, CommentType.ANSWER_CONVERSATION -> answerId
            CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION -> articleId
            CommentType.VIDEO, CommentType.VIDEO_CONVERSATION -> videoId
        }

    override fun provideDataObservable(page: Int): Observable<List<CommentEntity>> =
            api.getComments(commentType.path, contentId, page)

    @SuppressLint("CheckResult")
    fun postComment(content: String, commentEntity: CommentEntity?) {
        // content is always sent, and reply is added only when answering a comment with a non-null
        // id, so a top-level comment sends content alone.
        val body = mutableMapOf("content" to content)
        commentEntity?.id?.let { body["reply"] = it }
        api.postComment(commentType.path, contentId, createRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Uses the same key as getCommentDraft and saveCommentDraft; on failure this
                    // line is not reached, so the draft is kept.
                    drafts.remove(draftKey(commentEntity))
                    postCommentLiveData.value = ApiResponse(it)
                }, { postCommentLiveData.value = ApiResponse.error(it) })
    }

    /**
     * The entity reaches deleteCommentLiveData only through commentAction's success path; a failed
     * delete only reports the server's error.
     */
    fun deleteComment(entity: CommentEntity) = commentAction(api.deleteComment(commentType.path, contentId, entity.id)) {
        deleteCommentLiveData.value = entity
    }

    /**
     * Likes the comment once; onLiked runs when the server took it.
     */
    fun voteComment(entity: CommentEntity, onLiked: () -> Unit) = commentAction(api.postCommentVote(commentType.path, contentId, entity.id)) {
        // The count and flag change only after the server took the like; for example, a vote of 4
        // becomes 5. If the server sent no me object, a new one is created so the flag can be set.
        entity.vote++
        entity.me = (entity.me ?: CommentEntity.Me()).apply { isCommentVoted = true }
        onLiked()
    }

    /**
     * Wraps the stored text, so callers get null when nothing was saved for this comment.
     */
    fun getCommentDraft(commentEntity: CommentEntity?): CommentDraft? = drafts[draftKey(commentEntity)]?.let { CommentDraft(it) }

    fun saveCommentDraft(commentEntity: CommentEntity?, draft: String) {
        drafts[draftKey(commentEntity)] = draft
    }

    /**
     * A comment with id c9 under content a1 gives path/a1/c9, and the top-level box gives path/a1/
     * with an empty last part, so the two never share a draft.
     */
    private fun draftKey(commentEntity: CommentEntity?) = "${commentType.path}/$contentId/${commentEntity?.id ?: ""}"

    @SuppressLint("CheckResult")
    private fun commentAction(request: Observable<ResponseBody>, onSuccess: () -> Unit) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    // Any body counts as success, and its contents are not read.
                    override fun onResponse(response: ResponseBody?) = onSuccess()

                    override fun onFailure(e: HttpException?) {
                        // Passes the raw error body text, or null when the exception or its
                        // response is missing.
                        ErrorHelper.handleError(getApplication(), e?.response()?.errorBody()?.string())
                    }
                })
    }

    data class CommentDraft(val draft: String)

    class Factory(private val application: Application,
                  private val answerId: String,
                  private val ownerId: String,
                  private val articleId: String,
                  private val communityId: String,
                  private val videoId: String,
                  private val isVideoAuthor: Boolean,
                  private val commentType: CommentType) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Whatever modelClass asks for, this builds a NewCommentViewModel from the eight stored
         * values, so the cast holds only when this factory is asked for this class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return NewCommentViewModel(application, answerId, ownerId, articleId, communityId, videoId, isVideoAuthor, commentType) as T
        }
    }

    companion object {
        /**
         * Keyed by draftKey and kept only in memory for the life of the process; every instance
         * reads and writes the same map.
         */
        private val drafts = HashMap<String, String>()
    }
}
