package com.rate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.github.lanvotor.R
import util.isAlive

/**
 * The rating dialog's logic; subclasses give the view and call [onRated]. Once rated, it asks no more
 * unless the user asks for it.
 */
abstract class BaseRateDialog : DialogFragment() {

    /** Shows the dialog: always when [userRequested], otherwise only while no rating is stored. */
    fun show(activity: FragmentActivity, userRequested: Boolean) {
        if (!activity.isAlive()) return
        if (!userRequested && prefs(activity).getBoolean(KEY_RATED, false)) return
        activity.supportFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
    }

    /**
     * Counts the calls under [key] and shows on call number [first], then on every [every]th call
     * after it: (7, 6) shows on calls 7, 13, 19... (as [show] with userRequested false).
     */
    fun show(activity: FragmentActivity, key: String, first: Int, every: Int) {
        val prefs = prefs(activity)
        val count = prefs.getInt(key, 0) + 1
        prefs.edit().putInt(key, count).apply()
        if (count >= first && (count - first) % every == 0) show(activity, false)
    }

    /** 4 or 5 stars open the app's store page, fewer end with thanks; either way the rating is stored. */
    protected fun onRated(rating: Float) {
        val activity = requireActivity()
        prefs(activity).edit().putBoolean(KEY_RATED, true).apply()
        if (rating >= 4f) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } else {
            Toast.makeText(activity, R.string.rate_thanks, Toast.LENGTH_SHORT).show()
        }
        dismissAllowingStateLoss()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)

    companion object {
        private const val TAG = "rate_dialog"
        private const val KEY_RATED = "rated"
    }
}
