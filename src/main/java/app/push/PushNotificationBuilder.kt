/*
 * Sets a wake-up alarm that repeats every notif_days days and broadcasts the icons to
 * AlarmReceiver. Icons left unset go as 0.
 */
package app.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.ads.AdConfigFlags
import com.dalrevio.remote.AlarmReceiver

/**
 * Schedules the remote notification: a repeating alarm every `notif_days` days that broadcasts
 * "<package>.remote_notif" with the icons to AlarmReceiver. A later build replaces it.
 */
class PushNotificationBuilder(private val context: Context) {
    private var appIcon = 0
    private var smallIcon = 0

    fun setAppIcon(icon: Int) = apply { appIcon = icon }

    fun setSmallIcon(icon: Int) = apply { smallIcon = icon }

    fun build() {
        val intent = Intent(context.packageName + ".remote_notif")
            .setClass(context, AlarmReceiver::class.java)
            .putExtra("small_icon_key", smallIcon)
            .putExtra("large_icon_key", appIcon)
        // Request code 0 and an equal intent yield the same PendingIntent on each build, so
        // setRepeating replaces the earlier alarm instead of adding one.
        val pending = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Example: notif_days 3 gives 3 × 86,400,000 = 259,200,000 ms, and the first alarm fires
        // one interval from now.
        val interval = AlarmManager.INTERVAL_DAY * AdConfigFlags.getInstance(context).readInt("notif_days")
        context.getSystemService(AlarmManager::class.java)
            .setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pending)
    }
}
