package y5

import app.accessors.ValueResolver
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.reflect.KProperty

/**
 * A boolean key of the store; resolves the stored value, null while none is stored.
 */
class BooleanKey(val key: String) : ValueResolver<SettingsStore, Boolean?> {
    override fun resolve(thisRef: SettingsStore, property: KProperty<*>): Boolean? =
        if (thisRef.prefs.contains(key)) thisRef.prefs.getBoolean(key, false) else null
}

/**
 * A key whose value is stored as Gson JSON of [type]; resolves it, null while none is stored.
 */
class TypedKey(val key: String, val type: Type) : ValueResolver<SettingsStore, Any?> {
    override fun resolve(thisRef: SettingsStore, property: KProperty<*>): Any? =
        thisRef.prefs.getString(key, null)?.let { Gson().fromJson<Any>(it, type) }
}

fun booleanKey(key: String) = BooleanKey(key)

fun typedKey(key: String, type: Type) = TypedKey(key, type)
