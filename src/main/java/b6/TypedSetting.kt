package b6

import app.accessors.ValueAccessor
import com.google.gson.Gson
import kotlin.reflect.KProperty
import y5.SettingsStore
import y5.TypedKey

/**
 * A setting of any type, stored as Gson JSON: the stored value, or [default] while none is stored.
 */
class TypedSetting<V>(private val key: TypedKey, private val default: V) : ValueAccessor<SettingsStore, V> {
    @Suppress("UNCHECKED_CAST")
    override fun read(thisRef: SettingsStore, property: KProperty<*>): V = key.resolve(thisRef, property) as V? ?: default

    override fun write(thisRef: SettingsStore, property: KProperty<*>, value: V) =
        thisRef.prefs.edit().putString(key.key, Gson().toJson(value, key.type)).apply()

    operator fun getValue(thisRef: SettingsStore, property: KProperty<*>) = read(thisRef, property)

    operator fun setValue(thisRef: SettingsStore, property: KProperty<*>, value: V) = write(thisRef, property, value)
}

fun <V> TypedKey.withDefault(default: V) = TypedSetting(this, default)
