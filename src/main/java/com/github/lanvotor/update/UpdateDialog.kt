package com.github.lanvotor.update

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdConfigFlags
import com.github.lanvotor.R

/**
 * Asks the user to update when the flag `app_updated` says a newer version exists; otherwise answers at once.
 * The listener gets true when the app should go on.
 */
object UpdateDialog {
    fun interface Listener {
        fun onResult(next: Boolean)
    }

    fun show(activity: AppCompatActivity, listener: Listener) {
        if (!AdConfigFlags.getInstance(activity).readBoolean("app_updated")) {
            listener.onResult(true)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.update_title)
            .setMessage(R.string.update_message)
            .setCancelable(false)
            .setPositiveButton(R.string.update_now) { _, _ ->
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                )
                listener.onResult(false)
            }
            .setNegativeButton(R.string.update_later) { _, _ -> listener.onResult(true) }
            .show()
    }
}
