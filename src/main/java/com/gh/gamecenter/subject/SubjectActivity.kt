/*
 * Shows a subject page whose layout is chosen at runtime from settings loaded by SubjectViewModel.
 * start() wraps the title, id and download flag in a SubjectData extra. onCreate reads that extra
 * back, builds the view model through its Factory and observes the setting and title LiveData. A
 * null setting shows the no-connection view, which reloads when clicked. A non-null setting goes
 * to renderSubject, which installs one of three fragments.
 */
package com.gh.gamecenter.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.subject.rows.SubjectRowsFragment
import com.gh.gamecenter.subject.tab.SubjectTabFragment
import com.gh.gamecenter.subject.tile.SubjectTileFragment
import com.fenrovio.assistant.HaloApp
import kotterknife.bindView

class SubjectActivity : ToolBarActivity() {

    private var viewModel: SubjectViewModel? = null

    /**
     * The observer hides the loading view on each setting emission, and the retry click shows it
     * again.
     */
    private val mLoading by bindView<View>(R.id.reuse_ll_loading)
    private val mNoConn by bindView<View>(R.id.reuse_no_connection)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarMenuRes(R.menu.menu_download)

        val application = HaloApp.getInstance().app
        // The "subjectData" key must match the one start() writes and the one renderSubject passes
        // on to the fragment.
        val subjectData = intent.getParcelableExtra<SubjectData>("subjectData")

        val factory = SubjectViewModel.Factory(application, subjectData)
        viewModel = ViewModelProviders.of(this, factory).get(SubjectViewModel::class.java)
        viewModel?.getSettingLiveData()?.observe(this, Observer { t ->
            mLoading.visibility = View.GONE
            if (t == null) {
                mNoConn.visibility = View.VISIBLE
            } else {
                renderSubject(t)
            }
        })
        viewModel?.getTitleLiveData()?.observe(this, Observer { message -> setToolbarTitle(message) })

        // 加载时拦截点击
        mLoading.setOnClickListener { }
        // Swaps the views back to loading and asks loadData to reload; the result comes back
        // through the same setting observer.
        mNoConn.setOnClickListener {
            mLoading.visibility = View.VISIBLE
            mNoConn.visibility = View.GONE
            viewModel?.loadData()
        }
    }

    private fun renderSubject(setting: SubjectSettingEntity) {
        val transaction = supportFragmentManager.beginTransaction()
        val tag: String
        val fragment: Fragment
        // "tile" selects the tile fragment and "rows" the rows fragment; any other value,
        // including an unknown one, falls back to the tab fragment.
        if (setting.typeEntity.layout == "tile") {
            tag = SubjectTileFragment::class.java.simpleName
            // If a fragment is already registered under that tag, for example when the setting is
            // emitted again, it is reused and its arguments are replaced.
            fragment = supportFragmentManager.findFragmentByTag(tag)
                    ?: SubjectTileFragment()
        } else if (setting.typeEntity.layout == "rows") {
            tag = SubjectRowsFragment::class.java.simpleName
            fragment = supportFragmentManager.findFragmentByTag(tag)
                    ?: SubjectRowsFragment()
        } else {
            tag = SubjectTabFragment::class.java.simpleName
            fragment = supportFragmentManager.findFragmentByTag(tag)
                    ?: SubjectTabFragment()
        }
        // The arguments hold every launch extra, such as "entrance", plus the view model's
        // SubjectData and the setting keyed by its class simple name; with no extras the bundle is
        // null and the fragment gets null arguments.
        val bundle = intent.extras
        bundle?.putParcelable("subjectData", viewModel?.getSubjectData())
        bundle?.putParcelable(SubjectSettingEntity::class.java.simpleName, setting)
        fragment.arguments = bundle
        transaction.replace(com.gh.gamecenter.R.id.subject_content, fragment, tag)
        transaction.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_subject
    }

    companion object {
        @JvmStatic
        fun start(context: Context, title: String?, id: String?, downloadManager: Boolean, entrance: String?) {

            // Logs the detail-page event with the subject id before the activity starts.
            MtaHelper.onEvent("详情页面", "专题详情", id)

            val intent = Intent(context, SubjectActivity::class.java)
            intent.putExtra("subjectData", SubjectData(title, id, downloadManager))
            intent.putExtra("entrance", entrance)
            context.startActivity(intent)
        }
    }
}
