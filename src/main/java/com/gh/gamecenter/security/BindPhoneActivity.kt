/*
 * Builds intents that open this activity around one of two fragments, BindPhoneFragment for
 * binding or changing a phone and BindPhoneConflictFragment for a number already bound elsewhere,
 * passing their flags in a bundle. On creation the activity reads the fromLogin flag back from the
 * nested normalFragmentBundle extra.
 */
package com.gh.gamecenter.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.entity.ConflictUserEntity

class BindPhoneActivity : NormalActivity() {
    private var fromLogin = false

    fun setFromLogin(fromLogin: Boolean) {
        this.fromLogin = fromLogin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extras or the nested bundle is missing, the chain yields null and the == true
        // check turns that into false instead of throwing.
        val fromLogin = intent.extras?.getBundle("normalFragmentBundle")?.getBoolean("fromLogin") == true
        setFromLogin(fromLogin)
    }

    companion object {
        /**
         * This entry is not from login, and changePhone picks the variant the fragment receives.
         */
        fun getIntent(context: Context, changePhone: Boolean): Intent {
            return getIntent(context, false, changePhone)
        }

        @JvmStatic
        fun getIntent(context: Context): Intent {
            return getIntent(context, true, false)
        }

        fun getIntent(context: Context, fromLogin: Boolean, changePhone: Boolean): Intent {
            val bundle = Bundle()
            bundle.putBoolean("fromLogin", fromLogin)
            bundle.putBoolean("changePhone", changePhone)
            return createIntentWithBundle(context, BindPhoneActivity::class.java, BindPhoneFragment::class.java, bundle)
        }

        /**
         * The conflict screen gets both arguments here, which its onCreate requires.
         */
        fun getConflictIntent(context: Context, phoneNum: String, conflictUser: ConflictUserEntity): Intent {
            val bundle = Bundle()
            bundle.putString("conflictPhone", phoneNum)
            bundle.putParcelable("conflictUser", conflictUser)
            return createIntentWithBundle(context, BindPhoneActivity::class.java, BindPhoneConflictFragment::class.java, bundle)
        }
    }
}
