/*
 * Stand-in for kotterknife (Jake Wharton's view binding by Kotlin property delegates), which no
 * registry serves: `val x: T by bindView(id)` finds the view with that id the first time the
 * property is read, in an activity's window or in a fragment's view, and keeps it.
 */
package kotterknife

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = Lazy { activity, property ->
    activity.findViewById<V>(id) ?: viewNotFound(id, property)
}

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = Lazy { fragment, property ->
    fragment.requireView().findViewById<V>(id) ?: viewNotFound(id, property)
}

private fun viewNotFound(id: Int, property: KProperty<*>): Nothing =
        throw IllegalStateException("View ID $id for '${property.name}' not found.")

private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == null) value = initializer(thisRef, property)
        return value as V
    }
}
