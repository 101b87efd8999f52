package staticnotif

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import utils.Logger

/**
 * What the screens read of the static notification: the clicked button, the posted buttons and the
 * notification permission (asked from API 33).
 */
object StaticNotifications {
    const val EXTRA_BTN_ID = "static_notif_btn_id"

    interface ClickListener {
        fun onClick()
    }

    private val types = ArrayList<StaticNotificationType>()

    internal fun register(posted: List<StaticNotificationType>) {
        types.clear()
        types.addAll(posted)
    }

    fun getTypes(): List<StaticNotificationType> = types

    /** Calls the listener when the activity was opened from one of the buttons. */
    fun setClickListener(activity: Activity, listener: ClickListener) {
        if (activity.intent?.hasExtra(EXTRA_BTN_ID) == true) listener.onClick()
    }

    fun needsPermission(activity: Activity, place: String): Boolean {
        val needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
            activity, Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
        Logger.debug("notification permission needed at $place: $needed")
        return needed
    }

    /** Asks for the permission; the runnable runs after the answer, or at once when it is not needed. */
    fun requestPermission(activity: ComponentActivity, runnable: Runnable) {
        if (!needsPermission(activity, "request")) {
            runnable.run()
            return
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "static_notif_permission", ActivityResultContracts.RequestPermission()
        ) {
            launcher?.unregister()
            runnable.run()
        }
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
