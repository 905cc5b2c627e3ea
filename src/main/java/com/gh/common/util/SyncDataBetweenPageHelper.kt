package com.gh.common.util

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Hands an entity a page changed back to the list that opened it: the page finishes with it as
 * its result ("data"), and the list copies it over the row's entity at "position".
 */
object SyncDataBetweenPageHelper {

    /**
     * Finishes the activity with the entity as its result; false (nothing done) without one.
     */
    @JvmStatic
    fun setResultAndFinish(activity: Activity, data: Parcelable?): Boolean {
        if (data == null) return false
        // The position is the one the opener put on this page's intent, or -1 when it gave none.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", data).putExtra(KEY_POSITION, activity.intent.getIntExtra(KEY_POSITION, -1)))
        activity.finish()
        return true
    }

    @JvmStatic
    fun <T> handleSyncResult(intent: Intent?, callback: OnSyncCallBack<T>) {
        // The position is -1 when there is no intent or no position, and the callback is asked
        // with that -1.
        val position = intent?.getIntExtra(KEY_POSITION, -1) ?: -1
        val data = intent?.getParcelableExtra<Parcelable>("data") ?: return
        val entity = callback.getSyncData(position) ?: return
        // Only the fields declared on data's own class are copied, not those of its superclasses.
        // Static fields and the CREATOR are skipped.
        for (field in data.javaClass.declaredFields) {
            if (field.type == Parcelable.Creator::class.java || java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            field.isAccessible = true
            // A field is copied only when entity is of the class that declares it.
            // onSyncItemChanged is still called when nothing was copied.
            if (field.declaringClass.isInstance(entity)) field.set(entity, field.get(data))
        }
        callback.onSyncItemChanged(position)
    }

    /**
     * Both directions use this key, so the result's position matches the one passed in
     * startActivityForResult.
     */
    const val KEY_POSITION = "position"

    @JvmStatic
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int, position: Int) {
        intent.putExtra(KEY_POSITION, position)
        fragment.startActivityForResult(intent, requestCode)
    }
}
