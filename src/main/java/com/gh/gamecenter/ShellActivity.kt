/*
 * Hosts a single fragment chosen by a type string in the intent extras. createIntent writes that
 * type value and a parcelable. On first creation, onCreate maps the type through Type.fromValue,
 * builds the matching fragment with the whole extras bundle and places it in the placeholder
 * container.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.gh.base.ToolBarActivity
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.with
import com.gh.gamecenter.amway.AmwaySuccessFragment

class ShellActivity : ToolBarActivity() {

    private var currentFragment: BaseFragment<Any>? = null

    companion object {
        fun createIntent(context: Context, type: Type, parcelable: Parcelable?): Intent {
            val intent = Intent(context, ShellActivity::class.java)
            intent.putExtra("intent_type", type.value)
            intent.putExtra("data", parcelable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation, when the fragment manager restores the fragment it already
        // holds, so no second copy is added.
        if (savedInstanceState == null) {
            handleIntent(intent.extras)
        }
    }

    private fun handleIntent(bundle: Bundle?) {
        // Missing extras or a missing type become "", which fromValue maps to AMWAY_SUCCESS.
        val typeString = bundle?.getString("intent_type") ?: ""
        val type = ShellActivity.Type.fromValue(typeString)
        when (type) {
            Type.AMWAY_SUCCESS -> {
                // The full extras bundle, including the "data" parcelable, is handed to the
                // fragment through with.
                val fragment = AmwaySuccessFragment().with(bundle)
                showFragment(fragment)
            }
        }
    }

    private fun showFragment(fragment: BaseFragment<Any>) {
        currentFragment = fragment
        supportFragmentManager.beginTransaction().replace(com.gh.assistant.R.id.placeholder, fragment).commit()
    }

    override fun getLayoutId(): Int {
        return com.gh.assistant.R.layout.activity_shell
    }

    enum class Type constructor(val value: String) {
        AMWAY_SUCCESS("amway_success");

        companion object {
            fun fromValue(typeString: String): Type {
                // Any unknown string, for example "", falls back to AMWAY_SUCCESS, so fromValue
                // never returns null.
                return values().firstOrNull { typeString == it.value } ?: AMWAY_SUCCESS
            }
        }
    }

}
