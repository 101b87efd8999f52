package app.accessors

import kotlin.reflect.KProperty

/**
 * Resolves a value of type [D] for a property of [thisRef].
 */
interface ValueResolver<T, D> {
    /**
     * Takes the same arguments a Kotlin property delegate's getValue receives.
     */
    fun resolve(thisRef: T, property: KProperty<*>): D
}
