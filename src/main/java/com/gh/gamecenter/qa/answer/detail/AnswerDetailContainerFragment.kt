package com.gh.gamecenter.qa.answer.detail

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.assistant.R
import com.gh.gamecenter.normal.NormalFragment

/**
 * The answer page's content: the AnswerDetailFragment of the answer shown, given the page's
 * arguments with that answer's id; paging to another answer puts that one's fragment in its place.
 */
class AnswerDetailContainerFragment : NormalFragment() {

    override fun getLayoutId() = R.layout.fragment_answer_detail_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val answerId = arguments?.getString("answerId") ?: ""
        val containerViewModel = ViewModelProviders.of(requireActivity())[AnswerDetailContainerViewModel::class.java]
        // Only one answer is known here, so paging finds no neighbour and the same answer stays.
        containerViewModel.setAnswerItemIds(listOf(answerId), answerId)
        containerViewModel.currentAnswerId.observe(this, Observer { id ->
            val fragment = AnswerDetailFragment()
            // The child gets all of this page's arguments, with answerId replaced by the one now
            // shown.
            fragment.arguments = Bundle(arguments).apply { putString("answerId", id) }
            // The answer shown is the one the user sees, as a pager tells its current page.
            fragment.userVisibleHint = true
            // replace drops the previous answer's fragment. Allowing state loss lets a change
            // after the state is saved go through instead of throwing.
            childFragmentManager.beginTransaction().replace(R.id.answer_detail_container, fragment).commitAllowingStateLoss()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that reach this fragment are passed on to every child, which includes the answer
        // fragment.
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
