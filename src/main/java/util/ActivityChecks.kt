package util

import android.app.Activity
import android.content.Intent

object ActivityChecks {

    enum class LogMessage(private val text: String) {
        NULL_ENABLE_KEY("Enable key is null, the ad is not loaded");

        fun message() = text
    }

    fun isSame(first: Activity?, second: Activity?): Boolean = first != null && first === second

    /** Opens the given screen from the activity; nothing when there is none. */
    fun launch(activity: Activity, intent: Intent?) {
        if (intent != null) activity.startActivity(intent)
    }
}
