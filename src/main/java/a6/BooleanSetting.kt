/*
 * A property delegate for a boolean setting: reading falls back to the default when the key
 * resolves to null, and writing stores the value under the key's name in the store's preferences.
 */
package a6

import app.accessors.ValueAccessor
import kotlin.reflect.KProperty
import y5.BooleanKey
import y5.SettingsStore

/**
 * A boolean setting: the stored value, or [default] while none is stored.
 */
class BooleanSetting(private val key: BooleanKey, private val default: Boolean) : ValueAccessor<SettingsStore, Boolean> {
    override fun read(thisRef: SettingsStore, property: KProperty<*>): Boolean = key.resolve(thisRef, property) ?: default

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    override fun write(thisRef: SettingsStore, property: KProperty<*>, value: Boolean) =
        thisRef.prefs.edit().putBoolean(key.key, value).apply()

    operator fun getValue(thisRef: SettingsStore, property: KProperty<*>) = read(thisRef, property)

    operator fun setValue(thisRef: SettingsStore, property: KProperty<*>, value: Boolean) = write(thisRef, property, value)
}

fun BooleanKey.withDefault(default: Boolean) = BooleanSetting(this, default)
