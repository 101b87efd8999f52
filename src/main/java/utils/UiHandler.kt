package utils

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Posts to the main thread for an activity; a runnable is dropped once the activity is destroyed. */
class UiHandler private constructor(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post { if (!activity.isDestroyed) runnable.run() }
    }

    companion object {
        fun of(activity: Activity) = UiHandler(activity)
    }
}
