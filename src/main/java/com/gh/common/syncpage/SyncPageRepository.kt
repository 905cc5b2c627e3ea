package com.gh.common.syncpage

import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.EventBus

/**
 * Hands the changes made on one page (postSyncData) to the pages that observe syncData.
 */
object SyncPageRepository {

    val syncData = MutableLiveData<SyncDataEntity>()

    @JvmStatic
    fun postSyncData(entity: SyncDataEntity) {
        // postValue can be called from any thread. When several changes are posted before the main
        // thread runs, observers get only the last one.
        syncData.postValue(entity)
        // The change is sent as well as posted, so both LiveData observers and EventBus
        // subscribers hear it.
        if (entity.alsoTriggerEvent) EventBus.getDefault().post(entity)
    }
}
