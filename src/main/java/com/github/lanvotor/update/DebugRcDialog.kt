/*
 * Shows a debug dialog of remote-config values and reports back only when the user presses OK.
 */
package com.github.lanvotor.update

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ads.RemoteConfigManager
import com.github.lanvotor.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Debug builds: lists every flag with its current value, then hands on to the listener.
 */
object DebugRcDialog {
    fun show(activity: AppCompatActivity, listener: UpdateDialog.Listener) {
        // Keys come from the defaults map, and an absent map gives an empty list; sorting keeps
        // the order stable, and each line is "key: value" with the value read live from Firebase
        // Remote Config.
        val values = RemoteConfigManager.defaults.orEmpty().keys.sorted()
            .joinToString("\n") { "$it: " + Firebase.remoteConfig.getValue(it).asString() }
        // The dialog cannot be cancelled, so the listener is reached only through OK, and always
        // with true.
        AlertDialog.Builder(activity)
            .setTitle(R.string.debug_rc_title)
            .setMessage(values)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onResult(true) }
            .show()
    }
}
