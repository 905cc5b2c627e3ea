/*
 * Each creation replaces the content container's fragment with a new HomeWrapperFragment inside
 * layout_wrapper_activity.
 */
package com.gh.assistant.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.assistant.R
import com.gh.base.BaseActivity

class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragment(HomeWrapperFragment())
    }

    private fun setFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets the replace commit even after state is saved, at the risk
        // of losing it on restore.
        supportFragmentManager.beginTransaction().replace(R.id.layout_fragment_content, fragment).commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_wrapper_activity
    }
}
