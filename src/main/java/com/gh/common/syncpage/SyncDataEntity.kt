package com.gh.common.syncpage

/**
 * A change made on one page for the other pages that show the same item: the item's id, the
 * changed field and its new value; alsoTriggerEvent also sends it as an EventBus event.
 */
data class SyncDataEntity(
        val syncId: String,
        val syncField: String,
        val syncFieldValue: Any?,
        val alsoTriggerEvent: Boolean = false)
