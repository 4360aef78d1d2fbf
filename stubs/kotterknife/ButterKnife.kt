// Stand-in for kotterknife (kotterknife.bindView), not served: view properties of an activity.
package kotterknife

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The activity's view with this id, looked up on first read. */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = object : ReadOnlyProperty<Activity, V> {
    private var view: V? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): V =
            view ?: (thisRef.findViewById<V>(id)
                    ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")).also { view = it }
}
