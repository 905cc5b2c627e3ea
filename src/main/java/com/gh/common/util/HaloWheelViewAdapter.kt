package com.gh.common.util

import com.contrarywind.adapter.WheelAdapter

/**
 * A picker wheel over the given values: it shows them, and the wheel's index is the index into
 * them.
 */
class HaloWheelViewAdapter(private val values: IntArray) : WheelAdapter<Int> {

    override fun getItemsCount(): Int = values.size

    override fun getItem(index: Int): Int = values[index]

    /**
     * A value that is not among them gives -1, as IntArray.indexOf does.
     */
    override fun indexOf(o: Int): Int = values.indexOf(o)
}
