package com.github.lanvotor.tutorial

import android.content.Context

/** When the tutorial was last shown, stored, for the "once" and "daily" frequencies. */
class FrequencyStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("tutorial_frequency", Context.MODE_PRIVATE)

    /** Milliseconds of the last showing, 0 when never shown. */
    fun lastShownTime(): Long = prefs.getLong(KEY_LAST_SHOWN, 0L)

    fun isShownOnce(): Boolean = prefs.contains(KEY_LAST_SHOWN)

    fun markShown() {
        prefs.edit().putLong(KEY_LAST_SHOWN, System.currentTimeMillis()).apply()
    }

    companion object {
        private const val KEY_LAST_SHOWN = "last_shown"

        fun getInstance(context: Context) = FrequencyStore(context.applicationContext)
    }
}
