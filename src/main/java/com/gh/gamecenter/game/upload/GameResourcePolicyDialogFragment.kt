/*
 * Shows a policy layout in a dialog that back presses and outside taps cannot close. Only its
 * confirm button closes it.
 */
package com.gh.gamecenter.game.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gh.assistant.R
import com.gh.base.fragment.BaseDialogFragment

/**
 * The game resource policy, shown when the submission form opens; its button closes it.
 */
class GameResourcePolicyDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_game_resource_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // dismissAllowingStateLoss lets the tap close the dialog even after the host's state has
        // been saved.
        view.findViewById<View>(R.id.policyConfirmTv).setOnClickListener { dismissAllowingStateLoss() }
    }
}
