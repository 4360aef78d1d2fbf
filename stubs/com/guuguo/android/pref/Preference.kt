// Stand-in for guuguo androidLib (com.guuguo.android.pref), not served: a property kept in SharedPreferences.
package com.guuguo.android.pref

import android.content.Context
import com.guuguo.android.lib.BaseApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Stores the property under its own name in the running application's "preference"
 * SharedPreferences (the given context until the application is up); reads give the default until
 * a value is written. String and Boolean values.
 */
class Preference<T>(private val context: Context, private val default: T) : ReadWriteProperty<Any?, T> {
    private val prefs get() = (BaseApplication.a ?: context).getSharedPreferences("preference", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is String -> prefs.getString(property.name, default)
        is Boolean -> prefs.getBoolean(property.name, default)
        else -> throw IllegalArgumentException("Preference cannot hold ${property.name}")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(property.name, value)
            is Boolean -> editor.putBoolean(property.name, value)
            else -> throw IllegalArgumentException("Preference cannot hold ${property.name}")
        }
        editor.apply()
    }
}
