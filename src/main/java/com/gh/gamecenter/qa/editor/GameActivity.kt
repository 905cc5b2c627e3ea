/*
 * Loads the first page of games, lists their names, and returns the tapped GameEntity to the
 * caller as the activity result before finishing. The toolbar title comes from the "title" extra
 * that getIntent sets.
 */
package com.gh.gamecenter.qa.editor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Picks a game of the API's game list; the picked game is the result (under GameEntity's name).
 */
class GameActivity : ToolBarActivity() {

    override fun getLayoutId() = R.layout.activity_pick_list

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "title" extra the toolbar title is empty.
        setToolbarTitle(intent.getStringExtra("title") ?: "")
        val list = findViewById<ListView>(R.id.pick_list)
        // Only page 1 is requested, and no further pages are loaded.
        RetrofitManager.getInstance(this).api.getGames(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<GameEntity>>() {
                    override fun onResponse(response: List<GameEntity>?) {
                        val games = response ?: emptyList()
                        // Names are mapped in order, so adapter position n is games[n]; the click
                        // handler relies on that. A null response gives an empty list.
                        list.adapter = ArrayAdapter(this@GameActivity, android.R.layout.simple_list_item_1, games.map { it.name })
                        list.setOnItemClickListener { _, _, position, _ ->
                            setResult(Activity.RESULT_OK, Intent().putExtra(GameEntity::class.java.simpleName, games[position]))
                            finish()
                        }
                    }
                })
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, title: String): Intent = Intent(context, GameActivity::class.java).putExtra("title", title)
    }
}
