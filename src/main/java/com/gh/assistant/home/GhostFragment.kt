/*
 * A fragment whose only behaviour is supplying the fragment_ghost layout.
 */
package com.gh.assistant.home

import com.gh.assistant.R
import com.gh.gamecenter.normal.NormalFragment

class GhostFragment: NormalFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_ghost
    }
}
