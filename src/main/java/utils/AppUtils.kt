package utils

import alarm.AlarmScheduler
import android.content.Intent
import staticnotif.StaticNotifications

object AppUtils {
    /** True when the intent came from a static-notification button or the remote notification. */
    fun isCustomIntent(intent: Intent?): Boolean = intent != null &&
        (intent.hasExtra(StaticNotifications.EXTRA_BTN_ID) || intent.getBooleanExtra(AlarmScheduler.EXTRA_REMOTE, false))
}
