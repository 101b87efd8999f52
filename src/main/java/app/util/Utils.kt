package app.util

import android.app.Activity
import android.content.Context
import android.os.Build
import utils.ActivityChecks

object Utils {

    enum class Status(private val text: String) {
        INIT_FAILED("AdMost init failed");

        fun description() = text
    }

    /** True while the activity can still take UI work. */
    fun checkActivity(activity: Activity?): Boolean = ActivityChecks.isActivityAlive(activity)

    /** True on the usual emulator builds. */
    fun isEmulator(context: Context): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.PRODUCT.startsWith("sdk")
}
