/*
 * Shows the video activity tags from the API as a plain list and returns the tapped one to the
 * caller. The id passed in through getIntent marks one row with the "（已选）" suffix. Tapping a row
 * sets RESULT_OK with that label as an ActivityLabelEntity extra, keyed by that class's simple
 * name, and then finishes. Until the response arrives the list is empty and has no click listener.
 */
package com.gh.gamecenter.video.label

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.entity.ActivityLabelEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Picks the activity a video takes part in (the chosen one is marked); the pick is the result.
 */
class VideoLabelActivity : ToolBarActivity() {

    override fun getLayoutId() = R.layout.activity_pick_list

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("选择活动")
        // An absent extra gives an empty id rather than null, so the comparison below needs no
        // null check.
        val selectedId = intent.getStringExtra("selected_id") ?: ""
        val list = findViewById<ListView>(R.id.pick_list)
        RetrofitManager.getInstance(this).api.getVideoActivityTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<com.gh.gamecenter.entity.VideoTagEntity>>() {
                    override fun onResponse(response: List<com.gh.gamecenter.entity.VideoTagEntity>?) {
                        val labels = response?.map { ActivityLabelEntity(it.id, it.name) } ?: emptyList()
                        // The shown strings are built from labels in the same order, so a row's
                        // position indexes labels directly in the click listener.
                        list.adapter = ArrayAdapter(this@VideoLabelActivity, android.R.layout.simple_list_item_1,
                                labels.map { if (it.id == selectedId) it.name + "（已选）" else it.name })
                        list.setOnItemClickListener { _, _, position, _ ->
                            setResult(Activity.RESULT_OK, Intent().putExtra(ActivityLabelEntity::class.java.simpleName, labels[position]))
                            finish()
                        }
                    }
                })
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, selectedId: String): Intent =
                Intent(context, VideoLabelActivity::class.java).putExtra("selected_id", selectedId)
    }
}
