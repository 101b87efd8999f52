package y5

import android.content.Context
import android.content.SharedPreferences

/**
 * Base of a settings store: the delegates declared in a subclass keep their values in [prefs].
 */
open class SettingsStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
}
