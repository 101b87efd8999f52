package utils

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Checks on the app and on the screens that ads and dialogs work with.
 */
object ActivityChecks {
    enum class Messages(private val message: String) {
        NULL_ENABLE_KEY("Enable key is null, the ad is not loaded");

        fun text() = message
    }

    /** True when the app is built debuggable. */
    fun isDebugMode(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** True while the activity is neither finishing nor destroyed. */
    fun isActive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    fun isActivityAlive(activity: Activity?): Boolean = activity != null && isActive(activity)

    /** A context that is not an activity counts as alive when it exists. */
    fun isContextAlive(context: Context?): Boolean =
        context != null && (context !is Activity || isActive(context))

    /** True when the context is an activity that is still alive. */
    fun isActivityValid(context: Context?): Boolean = context is Activity && isActive(context)
}
