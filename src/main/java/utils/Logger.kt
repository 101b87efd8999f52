package utils

import android.util.Log

/**
 * The libraries' log, one level a method, each with an optional tag.
 */
object Logger {
    private const val TAG = "ZALTETOR_"

    fun debug(text: String, tag: String = TAG) = Log.d(tag, text)

    fun event(text: String, tag: String = TAG) = Log.i(tag, "EVENT: $text")

    fun info(text: String, tag: String = TAG) = Log.i(tag, text)

    fun warn(text: String, tag: String = TAG) = Log.w(tag, text)

    fun error(text: String, tag: String = TAG) = Log.e(tag, text)
}
