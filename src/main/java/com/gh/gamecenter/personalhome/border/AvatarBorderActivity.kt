/*
 * Hosts AvatarBorderFragment in the placeholder view and passes the launching intent's extras to
 * it as arguments.
 */
package com.gh.gamecenter.personalhome.border

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.assistant.R
import com.gh.base.BaseActivity

class AvatarBorderActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_amway
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE)
        // After recreation the fragment manager already holds the tagged fragment, so it is reused
        // rather than a second one being added. Its arguments then stay the ones from when it was
        // first created.
        var content = supportFragmentManager.findFragmentByTag(AvatarBorderFragment::class.java.simpleName)
        if (content == null) {
            content = AvatarBorderFragment().apply { arguments = intent.extras }
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.placeholder, content, AvatarBorderFragment::class.java.simpleName)
                .commit()
    }

    companion object {
        /**
         * The intent carries no extras, so a fragment created from it gets null arguments.
         */
        fun createIntent(context: Context): Intent
                = Intent(context, AvatarBorderActivity::class.java)
    }
}
