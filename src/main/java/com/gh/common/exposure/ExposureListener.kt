/*
 * Attached as a scroll listener, it asks the adapter for the events at each fully visible position
 * and passes them to ExposureManager, which drops repeats.
 */
package com.gh.common.exposure

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Logs the exposure events of the items fully in view whenever the list stops scrolling, while
 * the fragment is shown.
 */
class ExposureListener(private val fragment: Fragment, private val exposable: IExposable) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the end of a scroll triggers logging, so items shown before any scroll are not
        // logged by this listener.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !fragment.isResumed) return
        // Other layout managers log nothing; grids are handled, since GridLayoutManager extends
        // LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        // NO_POSITION comes back when no item is fully visible, for example a single item taller
        // than the list.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        for (position in first..last) {
            exposable.getEventByPosition(position)?.let { ExposureManager.log(it) }
            exposable.getEventListByPosition(position)?.let { ExposureManager.log(it) }
        }
    }
}
