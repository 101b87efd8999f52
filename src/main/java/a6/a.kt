package a6

import app.accessors.ValueAccessor
import kotlin.reflect.KProperty
import y5.BooleanKey
import y5.c_2

/**
 * A boolean setting: the stored value, or [default] while none is stored.
 */
class BooleanSetting(private val key: BooleanKey, private val default: Boolean) : ValueAccessor<c_2, Boolean> {
    override fun read(thisRef: c_2, property: KProperty<*>): Boolean = key.resolve(thisRef, property) ?: default

    override fun write(thisRef: c_2, property: KProperty<*>, value: Boolean) =
        thisRef.prefs.edit().putBoolean(key.key, value).apply()

    operator fun getValue(thisRef: c_2, property: KProperty<*>) = read(thisRef, property)

    operator fun setValue(thisRef: c_2, property: KProperty<*>, value: Boolean) = write(thisRef, property, value)
}

fun BooleanKey.a(default: Boolean) = BooleanSetting(this, default)
