package notification

import android.content.Context

/** The stored notification switch (on until switched off); the remote notification is posted only while on. */
object NotificationPrefs {
    private const val KEY = "notif_enabled"

    private fun prefs(context: Context) =
        context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)

    fun isEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY, true)

    fun setEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY, enabled).apply()
    }
}
