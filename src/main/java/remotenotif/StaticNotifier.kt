package remotenotif

import alarm.AlarmScheduler
import android.app.Activity

/** Tells a screen that it was opened from the remote notification. */
object StaticNotifier {
    fun addListener(activity: Activity, listener: AlarmScheduler.ClickListener) {
        if (activity.intent?.getBooleanExtra(AlarmScheduler.EXTRA_REMOTE, false) == true) listener.onClick()
    }
}
