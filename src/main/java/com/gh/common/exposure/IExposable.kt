package com.gh.common.exposure

/**
 * A list adapter whose items carry exposure events.
 */
interface IExposable {
    /**
     * Null when the item at this position has no single event.
     */
    fun getEventByPosition(position: Int): ExposureEvent?

    /**
     * For an item that shows several games (e.g. a horizontal row), one event per game.
     */
    fun getEventListByPosition(position: Int): MutableList<ExposureEvent>?
}
