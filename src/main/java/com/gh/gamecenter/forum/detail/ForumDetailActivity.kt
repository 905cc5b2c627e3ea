package com.gh.gamecenter.forum.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.assistant.R
import com.gh.base.BaseActivity

/**
 * A forum's page (ForumDetailFragment, which draws its own toolbar), opened with the forum's id in
 * the "bbs_id" extra; the extras become the page's arguments.
 */
class ForumDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_amway

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tag = ForumDetailFragment::class.java.simpleName
        // On recreation the fragment manager has already restored the fragment under this tag, so
        // it is reused instead of stacking a second one. Only a newly built fragment gets the
        // intent's extras.
        val content = supportFragmentManager.findFragmentByTag(tag) ?: ForumDetailFragment().apply { arguments = intent.extras }
        supportFragmentManager.beginTransaction().replace(R.id.placeholder, content, tag).commit()
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, bbsId: String?, entrance: String?): Intent =
                Intent(context, ForumDetailActivity::class.java)
                        .putExtra("bbs_id", bbsId)
                        .putExtra("entrance", entrance)
    }
}
