package share

import android.app.Activity
import android.content.Intent
import com.github.lanvotor.R

object ShareHelper {
    /** Shares the app's store link as text, through the system chooser. */
    fun share(activity: Activity, packageName: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)))
    }
}
