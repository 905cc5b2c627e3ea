/*
 * Builds one SubjectRowsFragment and one title per tab of the setting stored under the simple
 * class name. Both lists come from the same tab order, so the fragment at each index matches the
 * title at that index.
 */
package com.gh.gamecenter.subject.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.assistant.R
import com.gh.base.fragment.BaseLazyTabFragment
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.subject.rows.SubjectRowsFragment

/**
 * A collection shown as tabs: one list of games for each of its sub-collections.
 */
class SubjectTabFragment : BaseLazyTabFragment() {

    /**
     * Read from the arguments on each access; a missing setting gives no tabs at all.
     */
    private val tabs
        get() = arguments?.getParcelable<SubjectSettingEntity>(SubjectSettingEntity::class.java.simpleName)?.tabs ?: emptyList()

    override fun getLayoutId(): Int = R.layout.fragment_info

    override fun initFragmentList(fragments: MutableList<Fragment>) {
        for (tab in tabs) {
            fragments.add(SubjectRowsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("subjectData", tab)
                    // The label picks the outer fragment's entrance, since inside the Bundle apply
                    // block "this" is the Bundle.
                    putString("entrance", this@SubjectTabFragment.mEntrance)
                }
            })
        }
    }

    override fun initTabTitleList(tabTitleList: MutableList<String>) {
        // A tab without a name gets an empty title so the title list stays as long as the fragment
        // list.
        for (tab in tabs) tabTitleList.add(tab.subjectName ?: "")
    }
}
