/*
 * Keeps a process-wide consent listener set by the app. It also persists the user's answer in its
 * own preferences file, where an absent key means no answer yet.
 */
package app.consent

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

/**
 * Holds the consent flow's listener and the user's stored answer, which AdMost init receives.
 */
object AdMostConsent {

    abstract class Listener {
        abstract fun requestConsent(activity: Activity, onResponse: ((isConsentSet: Boolean) -> Unit))

        abstract fun showConsentDialog(
            activity: AppCompatActivity,
            runnable: Runnable?,
            forceShow: Boolean,
            userRequested: Boolean,
            consentDialog: DialogFragment?,
            triggerListener: (AppCompatActivity, Runnable?) -> Unit
        )
    }

    private const val PREFS = "admost_consent"
    private const val KEY = "user_consent"
    /**
     * Null until setListener runs, and a later call replaces it.
     */
    private var listener: Listener? = null

    fun getListener(): Listener? = listener

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** The stored answer, or null when the user has not answered yet. */
    fun getAdMostUserConsent(activity: Activity): Boolean? {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // contains separates never answered (null) from an answer of false. The false default is
        // never returned for a missing key.
        return if (prefs.contains(KEY)) prefs.getBoolean(KEY, false) else null
    }

    fun setUserConsent(context: Context, consent: Boolean) {
        // Uses the same file and key as the read above, so the answer is visible at once through
        // apply's in-memory update.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, consent).apply()
    }
}
