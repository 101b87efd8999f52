// Stand-in for Firebase Analytics (not served by any registry here): logs each event with its parameters to
// the Android log under the tag "FirebaseAnalytics", where nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    object Param {
        const val ITEM_NAME = "item_name"
    }

    fun logEvent(name: String, params: Bundle?) {
        val text = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }.orEmpty()
        Log.i(TAG, "$name {$text}")
    }

    companion object {
        const val TAG = "FirebaseAnalytics"
        internal val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
