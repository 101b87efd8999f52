/*
 * Handles broadcasts by building an AlarmScheduler with icon resources taken from the intent,
 * falling back to the app's own icon, and then either alerting at once or reacting to device boot.
 * An immediate alert needs the package-scoped remote action and two ad config flags together.
 */
package com.dalrevio.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import app.ads.AdConfigFlags
import alarm.AlarmScheduler
import notification.NotificationSettings

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Reads the icon resource id from this package's own application entry and uses it as the
     * small-icon default.
     */
    private fun getAppIconResId(context: Context): Int {
        val appInfo: ApplicationInfo = context.packageManager
            .getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        return appInfo.icon
    }

    override fun onReceive(context: Context, intent: Intent?) {

        var smallIcon: Int = getAppIconResId(context)
        if (intent != null) {
            // The extra replaces the app icon only when present; a null intent keeps the default.
            smallIcon = intent.getIntExtra("small_icon_key", smallIcon)
        }
        // Falls back to 0 when the intent or the extra is missing.
        val largeIcon = intent?.getIntExtra("large_icon_key", 0) ?: 0

        Log.d("RemoteNotification_", "onReceive: smallIcon : " + smallIcon)
        val alarmScheduler = AlarmScheduler(context, smallIcon,largeIcon)
        val action: String? = intent?.action
        val remoteNotifAction: String = context.packageName + ".remote_notif"
        val adFlags: AdConfigFlags = AdConfigFlags.getInstance(context)
        val notifEnabled: Boolean =
            adFlags.readBoolean("notif_enabled") && adFlags.adsEnabled
        Log.d("RemoteNotification_", "onReceive: notification enabled : " + notifEnabled)
        val notifState = NotificationSettings(context)
        // Both conditions are required: with the right action but adsEnabled false, control falls
        // to the boot check, which fails, so nothing happens.
        if (action == remoteNotifAction && notifEnabled) {
            Log.d("RemoteNotification_", "onReceive: alert now!")
            alarmScheduler.alertNow()
        } else if (action == Intent.ACTION_BOOT_COMPLETED) {
            // The action can equal ACTION_BOOT_COMPLETED only when the intent is non-null, so the
            // !! holds; a missing extra gives hour 0.
            alarmScheduler.hour = intent!!.getIntExtra("notif_hour", 0)
            notifState.setEnabled(false)
        }
    }
}
