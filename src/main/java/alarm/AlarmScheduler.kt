/*
 * Builds and posts the remote notification on demand. alertNow checks the notification switch and
 * makes sure the channel exists. It then posts the texts read from the flags, with a tap intent
 * that relaunches the app's launcher activity carrying the remote extra.
 */
package alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import app.ads.AdConfigFlags
import notification.NotificationPrefs

/**
 * Posts the remote notification (texts from the flags `notif_title` and `notif_desc`), which opens the
 * launcher marked with [EXTRA_REMOTE].
 */
class AlarmScheduler(private val context: Context, private val smallIcon: Int, private val largeIcon: Int) {
    interface ClickListener {
        fun onClick()
    }

    /** The hour of the day the alert is set for. */
    var hour: Int = 0

    /** Posts the notification now, unless the notification switch is off. */
    fun alertNow() {
        // With the switch off, nothing is built or posted.
        if (!NotificationPrefs.isEnabled(context)) return
        val flags = AdConfigFlags.getInstance(context)
        val manager = context.getSystemService(NotificationManager::class.java)
        // Channels exist only from Android O, and recreating an existing channel changes nothing,
        // so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // NEW_TASK with CLEAR_TASK starts the launcher in a fresh task, dropping any screens
        // already open.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(EXTRA_REMOTE, true)
        // The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent across calls,
        // refreshing its extras.
        val pending = PendingIntent.getActivity(
            context, NOTIF_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setContentTitle(flags.readString("notif_title"))
            .setContentText(flags.readString("notif_desc"))
            .setContentIntent(pending)
            .setAutoCancel(true)
        if (largeIcon != 0) builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
        // The fixed id makes each post replace the previous one rather than stack.
        manager.notify(NOTIF_ID, builder.build())
    }

    companion object {
        const val EXTRA_REMOTE = "remote_notif_click"
        private const val CHANNEL_ID = "remote_notif"
        private const val NOTIF_ID = 1200
    }
}
