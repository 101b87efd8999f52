package app.accessors

import kotlin.reflect.KProperty

/**
 * Reads and writes a value of type [V] for a property of [thisRef].
 */
interface ValueAccessor<T, V> {
    fun read(thisRef: T, property: KProperty<*>): V
    /**
     * Arguments match a Kotlin property delegate's setValue, with the new value last.
     */
    fun write(thisRef: T, property: KProperty<*>, value: V)
}
