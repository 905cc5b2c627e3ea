/*
 * Lists the backgrounds from PersonalityBackgroundViewModel in a three-column grid. A wait dialog
 * follows the model's loading flag. A tap hands the tapped entry and this activity to the model's
 * downLoadImage. The page closes only when request 102 returns RESULT_OK, so any other outcome
 * returns the user to the grid.
 */
package com.gh.gamecenter.personalhome.background

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.assistant.util.DialogUtils
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.entity.BackgroundImageEntity

/**
 * The backgrounds the signed-in user may give the home page; a tapped one is fetched and shown in
 * the preview, where it is confirmed.
 */
class PersonalityBackgroundActivity : BaseActivity() {

    private lateinit var mViewModel: PersonalityBackgroundViewModel
    private var mWaitDialog: Dialog? = null

    override fun getLayoutId() = R.layout.activity_personality_background

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.personality_background_title)
        // Uses the default provider, scoped to this activity.
        mViewModel = ViewModelProviders.of(this).get(PersonalityBackgroundViewModel::class.java)
        val list = findViewById<RecyclerView>(R.id.background_list)
        list.layoutManager = GridLayoutManager(this, 3)
        // Each new list replaces the whole adapter rather than updating the old one.
        mViewModel.backgroundImages.observe(this, Observer { images -> list.adapter = BackgroundAdapter(images) })
        // The old dialog is always dismissed first, so repeated true values leave only one dialog
        // and false removes it.
        mViewModel.loading.observe(this, Observer { loading ->
            mWaitDialog?.dismiss()
            mWaitDialog = if (loading) DialogUtils.showWaitDialog(this, getString(R.string.loading)) else null
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result leaves the grid open.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) finish()
    }

    /**
     * Inner, so taps can reach mViewModel and the activity.
     */
    private inner class BackgroundAdapter(private val images: List<BackgroundImageEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = SimpleDraweeView(parent.context)
            // Each cell fills its column's width at a fixed height of 160dp converted to pixels.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(160f))
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount() = images.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            ImageUtils.displayImage(holder.itemView as SimpleDraweeView, images[position].url)
            // Each tap reads the entry at the position this holder was bound to.
            holder.itemView.setOnClickListener { mViewModel.downLoadImage(this@PersonalityBackgroundActivity, images[position]) }
        }
    }

    companion object {
        fun getIntent(context: Context) = Intent(context, PersonalityBackgroundActivity::class.java)
    }
}
