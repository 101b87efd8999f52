/*
 * Builds the ongoing shortcut notification. setup stores the icon, items, target activity and
 * colour. build creates the low-importance channel and adds one action per item. It then registers
 * each item's request code and type with StaticNotifications and posts under a fixed id, so a
 * rebuild replaces the notification.
 */
package app.staticnotif

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import staticnotif.StaticNotificationType
import staticnotif.StaticNotifications

/**
 * Posts the ongoing notification with one button per item. A button opens onClick, or the launcher
 * when it is null, with the item's reqCode as "static_notif_btn_id".
 */
object StaticNotificationManager {
    private const val CHANNEL_ID = "static_notif"
    private const val NOTIF_ID = 1100

    class Builder(private val context: Context) {
        private var icon = 0
        private var items: List<StaticNotificationItem> = emptyList()
        /**
         * Null means the buttons open the app's launcher activity instead.
         */
        private var onClick: Class<out Activity>? = null
        private var color = 0

        fun setup(icon: Int, items: List<StaticNotificationItem>, onClick: Class<out Activity>?, color: Int) = apply {
            this.icon = icon
            this.items = items
            this.onClick = onClick
            this.color = color
        }

        fun build() {
            val manager = context.getSystemService(NotificationManager::class.java)
            // Channels exist only from Android O, and recreating one changes nothing, so build can
            // run repeatedly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Shortcuts", NotificationManager.IMPORTANCE_LOW)
                )
            }
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setColor(color)
                .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
                .setOngoing(true)
                .setShowWhen(false)
            for (item in items) {
                // Each button builds its own intent carrying its reqCode. NEW_TASK with CLEAR_TASK
                // starts the target in a fresh task.
                val intent = (onClick?.let { Intent(context, it) }
                    ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(StaticNotifications.EXTRA_BTN_ID, item.reqCode)
                // The reqCode is also the request code, so each distinct code gets its own
                // PendingIntent rather than overwriting another button's.
                val pending = PendingIntent.getActivity(
                    context, item.reqCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                builder.addAction(item.icon, item.text, pending)
            }
            // With no items, the notification has no buttons and an empty list is registered.
            StaticNotifications.register(items.map { StaticNotificationType(it.reqCode, it.type) })
            manager.notify(NOTIF_ID, builder.build())
        }
    }
}
