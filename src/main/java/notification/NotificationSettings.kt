package notification

import android.content.Context

/** The same stored switch as [NotificationPrefs], for a caller that holds a context. */
class NotificationSettings(private val context: Context) {
    fun setEnabled(enabled: Boolean) = NotificationPrefs.setEnabled(context, enabled)
}
