/*
 * Removes a game's reservation on the server, either by deleting it or by cancelling it, and shows
 * a confirmation dialog for each action. Both public entry points share deleteOrCancelReservation,
 * which sends the game id, runs the call on the IO scheduler and handles the result on the main
 * thread. On success the id is dropped from ReservationRepository and the caller's refresh
 * callback runs. The dialog helpers invoke their callback only when the user confirms.
 */
package com.gh.common.util

import android.annotation.SuppressLint
import android.content.Context
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.common.repository.ReservationRepository
import com.fenrovio.assistant.HaloApp
import com.lightgame.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

object ReservationHelper {
    @JvmStatic
    fun deleteReservation(game: GameEntity, refreshCallback: EmptyCallback) {
        deleteOrCancelReservation(game, true, refreshCallback)
    }

    @JvmStatic
    fun cancelReservation(game: GameEntity, refreshCallback: EmptyCallback) {
        deleteOrCancelReservation(game, false, refreshCallback)
    }

    /**
     * @param isDelete 区分是：删除预约｜取消预约
     * @param refreshCallback 刷新页面的回调
     */
    @SuppressLint("CheckResult")
    private fun deleteOrCancelReservation(
        game: GameEntity, isDelete: Boolean, refreshCallback: EmptyCallback
    ) {
        val retrofit = RetrofitManager.getInstance(HaloApp.getInstance().app)
        val param: MutableMap<String, String> = HashMap()
        param["game_id"] = game.id
        // Only the endpoint differs between the two branches; the request body built from param
        // and the threading are the same.
        val observable = if (isDelete) retrofit.api.deleteGameReservation(createRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        else retrofit.api.cancelGameReservation(createRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : BiResponse<ResponseBody>() {
            override fun onSuccess(o: ResponseBody) {
                // Local state is updated before the refresh callback, so anything the callback
                // reads from ReservationRepository already lacks this id.
                ReservationRepository.removeReservation(game.id)
                refreshCallback.onCallback()
            }

            override fun onFailure(exception: Exception) {
                // On failure the refresh callback is skipped and the repository is left unchanged;
                // the user only sees the exception message.
                Utils.toast(HaloApp.getInstance().app, exception.message)
                exception.printStackTrace()
            }
        })
    }

    @JvmStatic
    fun showDeleteReservationDialog(context: Context, emptyCallback: EmptyCallback) {
        // Confirming runs the callback, while the dismiss button has no listener and does nothing
        // beyond closing.
        DialogHelper.showDialog(
            context,
            "删除预约",
            "游戏已上线，你可以删除此预约记录，确定删除吗？",
            "确定删除",
            "暂不删除",
            { emptyCallback.onCallback() },
            null, true
        )
    }

    @JvmStatic
    fun showCancelReservationDialog(context: Context, emptyCallback: EmptyCallback) {
        DialogHelper.showDialog(
            context,
            "取消预约",
            "取消之后你将无法收到游戏上线的通知，确定取消预约吗？",
            "确定取消",
            "暂不取消",
            { emptyCallback.onCallback() },
            null, true
        )
    }
}
