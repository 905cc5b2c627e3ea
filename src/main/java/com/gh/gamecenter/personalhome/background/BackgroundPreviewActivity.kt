/*
 * Needs both extras put by createIntent: the shown image comes from "path", and the saved entity
 * comes from "background". The save goes through UserViewModel, whose editResponse this page
 * observes. A local flag, set by the confirm tap, keeps answers this page did not ask for from
 * closing it.
 */
package com.gh.gamecenter.personalhome.background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.base.BaseActivity
import com.gh.gamecenter.entity.BackgroundImageEntity
import com.gh.gamecenter.user.UserViewModel
import com.google.gson.Gson
import java.io.File

/**
 * Shows a fetched background before it is used; confirming makes it the signed-in user's
 * background and answers RESULT_OK.
 */
class BackgroundPreviewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_background_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails at once if the extra is missing, so the page must be opened with createIntent.
        val background = intent.getParcelableExtra<BackgroundImageEntity>("background")!!
        // The preview reads the local file at "path", not the entity's address.
        findViewById<SimpleDraweeView>(R.id.background_preview).setImageURI(Uri.fromFile(File(intent.getStringExtra("path")!!)))
        val userViewModel = ViewModelProviders.of(this, UserViewModel.Factory(application)).get(UserViewModel::class.java)
        // Captured by both listeners, and false until confirm is tapped.
        var saving = false
        findViewById<View>(R.id.background_confirm).setOnClickListener {
            saving = true
            // The entity is sent as JSON under the "background" field.
            userViewModel.editUserInfo(Gson().toJson(background), "background")
        }
        // An answer to an earlier change elsewhere is already held; only the one to this save counts.
        userViewModel.editResponse.observe(this, Observer { response ->
            if (saving && response?.data != null) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    companion object {
        /**
         * Puts exactly the two extras that onCreate reads.
         */
        fun createIntent(context: Context, path: String, background: BackgroundImageEntity): Intent =
                Intent(context, BackgroundPreviewActivity::class.java).putExtra("path", path).putExtra("background", background)
    }
}
