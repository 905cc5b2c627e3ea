/*
 * Builds a checklist in code with one box per game, all ticked at first, and a confirm text below
 * it. A tap on confirm records the statistics event and sets the shared-preference flag. It then
 * posts one played-game request per ticked game, one after another, and closes the dialog at once.
 * The optional callback runs on the main thread only after every post has succeeded, which is
 * after the dialog is gone.
 */
package com.gh.gamecenter.personalhome

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.gh.assistant.R
import com.gh.common.constant.Constants
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Offers the installed games to mark as played on the user's home page; the marked ones are
 * posted as played games, and the offer is not made again.
 */
class InstalledGameDialog(context: Context, private val games: List<GameEntity>,
                          private val entrance: String, private val path: String) : Dialog(context) {

    /**
     * Set through setCallback before confirm is tapped; if it is left null, a successful save is
     * silent.
     */
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.installed_game_dialog_title)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // The boxes keep the order of games, so boxes[i] belongs to games[i] in the filter below.
        val boxes = games.map { game -> CheckBox(context).apply { text = game.name; isChecked = true; list.addView(this) } }
        val confirm = TextView(context)
        confirm.setText(R.string.installed_game_dialog_confirm)
        list.addView(confirm)
        setContentView(list)
        confirm.setOnClickListener {
            MtaHelper.onEvent(entrance, path, "确定")
            // Set on the tap itself, before any post is sent, so the offer is not made again even
            // when a post fails.
            SPUtils.putBoolean2(Constants.SP_MARK_INSTALLED_GAME_USER_HOME, true)
            val api = RetrofitManager.getInstance(context).api
            // The package sent is the package name of the game's first APK, or the game id when
            // the game has no APK.
            val posts = games.filterIndexed { i, _ -> boxes[i].isChecked }.map { game ->
                val body = JSONObject().put("package", game.getApk().firstOrNull()?.packageName ?: game.id)
                api.postPlayedGame(null, RequestBody.create(MediaType.parse("application/json"), body.toString()))
            }
            // concat subscribes to each post only after the one before has completed, and the
            // first error stops the rest and skips the callback. With no box ticked, the list is
            // empty, toList emits an empty list and the callback still runs.
            Observable.concat(posts).toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ callback?.invoke() }, { it.printStackTrace() })
            dismiss()
        }
    }
}
