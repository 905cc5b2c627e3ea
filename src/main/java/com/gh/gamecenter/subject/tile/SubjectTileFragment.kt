/*
 * Shows the same paged games as SubjectRowsFragment, but laid out as a two-column grid.
 */
package com.gh.gamecenter.subject.tile

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.gh.gamecenter.subject.rows.SubjectRowsFragment

/**
 * A collection's games as tiles, two a row.
 */
class SubjectTileFragment : SubjectRowsFragment() {

    override fun initViews(view: View) {
        super.initViews(view)
        // Set after super.initViews so the grid replaces the manager the base list installed.
        mLayoutManager = GridLayoutManager(requireContext(), 2)
        mListRv.layoutManager = mLayoutManager
    }
}
