/*
 * loadData must succeed first, because it fills answerDetailEntity, which every action later
 * edits. Each action sends its request on the IO scheduler through answerAction. On the main
 * thread, the action changes the held entity and posts to one LiveData. Vote and unvote post the
 * whole entity again in mEntityData, while the other actions post only their own flag. A failed
 * action goes to ErrorHelper, and a failed load goes into mEntityData as an error response.
 */
package com.gh.gamecenter.qa.answer.detail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.common.util.ErrorHelper
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.user.ApiResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * An answer read by id (mEntityData, kept in answerDetailEntity) and what the user does with it:
 * vote, oppose, favourite, follow its author, and a moderator's highlight or fold. Each outcome
 * goes to its LiveData; a vote or oppose also updates the answer's count and the user's state.
 */
class AnswerDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null until loadData succeeds. While it is null, answerAction drops every successful reply,
     * so the entity and the LiveData stay unchanged.
     */
    var answerDetailEntity: AnswerDetailEntity? = null

    /**
     * Carries either the loaded answer or the load error. Vote and unvote post the same edited
     * entity again.
     */
    val mEntityData = MutableLiveData<ApiResponse<AnswerDetailEntity>>()
    val mCommentableData = MutableLiveData<Boolean>()
    val mFollowAnswerData = MutableLiveData<Boolean>()
    val mDownloadInfoLiveData = MutableLiveData<Any>()
    val mConcernLiveData = MutableLiveData<Boolean?>()
    val mFoldAnswerLiveData = MutableLiveData<Boolean>()
    val mHideContentLiveData = MutableLiveData<Boolean>()
    val mHighlightAnswerLiveData = MutableLiveData<Boolean>()
    val mUnlikeAnswerLiveData = MutableLiveData<Boolean>()

    private val api = RetrofitManager.getInstance(application).api

    @SuppressLint("CheckResult")
    fun loadData(answerId: String, entrance: String?) {
        api.getAnswerDetail(answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Kept before posting, so observers of mEntityData can already act on the held
                    // answer.
                    answerDetailEntity = it
                    mEntityData.value = ApiResponse(it)
                }, { mEntityData.value = ApiResponse.error(it) })
    }

    /**
     * The vote count comes from the reply; for example, a reply {"vote": 5} sets vote to 5.
     */
    fun voteAnswer(answerId: String) = answerAction(api.postAnswerAction(answerId, "votes")) { entity, vote ->
        entity.me.isAnswerVoted = true
        entity.vote = vote
        mEntityData.value = ApiResponse(entity)
    }

    fun unvoteAnswer(answerId: String) = answerAction(api.deleteAnswerAction(answerId, "votes")) { entity, vote ->
        entity.me.isAnswerVoted = false
        entity.vote = vote
        mEntityData.value = ApiResponse(entity)
    }

    /**
     * An oppose also clears the voted flag and takes the new count, but only mUnlikeAnswerLiveData
     * is posted. Observers of mEntityData see the change only when the entity is posted again.
     */
    fun unlikeAnswer(answerId: String) = answerAction(api.postAnswerAction(answerId, "opposes")) { entity, vote ->
        entity.me.isAnswerOpposed = true
        entity.me.isAnswerVoted = false
        entity.vote = vote
        mUnlikeAnswerLiveData.value = true
    }

    /**
     * The vote count in the reply is not used here.
     */
    fun unUnlikeAnswer(answerId: String) = answerAction(api.deleteAnswerAction(answerId, "opposes")) { entity, _ ->
        entity.me.isAnswerOpposed = false
        mUnlikeAnswerLiveData.value = false
    }

    fun followAnswer(answerId: String) = answerAction(api.postAnswerAction(answerId, "favorites")) { entity, _ ->
        entity.me.isAnswerFavorite = true
        mFollowAnswerData.value = true
    }

    fun unFollowAnswer(answerId: String) = answerAction(api.deleteAnswerAction(answerId, "favorites")) { entity, _ ->
        entity.me.isAnswerFavorite = false
        mFollowAnswerData.value = false
    }

    /**
     * Marks the follow on the held answer's entity, whatever userId was sent.
     */
    fun concernUser(userId: String) = answerAction(api.postFollow(userId)) { entity, _ ->
        entity.me.isFollower = true
        mConcernLiveData.value = true
    }

    /**
     * Moderation changes nothing in the entity; only the flag true is posted.
     */
    fun postHighlightAnswerPermission(answerId: String) = answerAction(api.postAnswerModeration(answerId, "highlight")) { _, _ ->
        mHighlightAnswerLiveData.value = true
    }

    fun postFoldAnswerPermission(answerId: String) = answerAction(api.postAnswerModeration(answerId, "fold")) { _, _ ->
        mFoldAnswerLiveData.value = true
    }

    /**
     * The seconds spent reading the answer go to the statistics, with where it was opened from.
     */
    fun reportTimeElapsed(answerId: String, answerDetailEntity: AnswerDetailEntity, elapsed: Int, entrance: String?,
                          path: String, specialColumn: SpecialColumn?) {
        // The question's title and the answer id form one label, and the entrance and path form
        // another, joined by "+". A missing column gives an empty name.
        MtaHelper.onEventWithTime("回答详情_阅读时长", elapsed, "回答", "${answerDetailEntity.question.title}（$answerId）",
                "入口", "$entrance+$path", "专栏", specialColumn?.name ?: "")
    }

    /**
     * Runs the request; on success hands the loaded answer and the vote count in the reply (the
     * answer's own when the reply has none) to onSuccess, else tells why it was refused.
     */
    @SuppressLint("CheckResult")
    private fun answerAction(request: Observable<ResponseBody>, onSuccess: (AnswerDetailEntity, Int) -> Unit) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        // Without a loaded answer, the reply is ignored.
                        val entity = answerDetailEntity ?: return
                        // The body is read once as JSON. A reply {"vote": 12} gives 12, while a
                        // missing body or one without "vote" keeps the entity's current count.
                        val vote = JSONObject(response?.string() ?: "{}").optInt("vote", entity.vote)
                        onSuccess(entity, vote)
                    }

                    override fun onFailure(e: HttpException?) {
                        // Uses the application context, since the model holds no activity.
                        ErrorHelper.handleError(getApplication(), e?.response()?.errorBody()?.string())
                    }
                })
    }
}
