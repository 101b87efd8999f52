/*
 * Sends ad messages to the platform log at debug, warn, verbose or info level, always under the
 * caller's tag.
 */
package util

import android.util.Log

object AdLogger {
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }

    fun warn(message: String, tag: String) {
        Log.w(tag, message)
    }

    fun lifecycle(message: String, tag: String) {
        Log.v(tag, message)
    }

    fun adState(message: String, tag: String) {
        Log.i(tag, message)
    }
}
