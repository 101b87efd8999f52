/*
 * Wraps Firebase Analytics so callers log named events with a parameter bundle.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs the libraries' events to Firebase Analytics. */
class EventTracker private constructor(private val analytics: FirebaseAnalytics) {
    fun logEvent(name: String, params: Bundle?) = analytics.logEvent(name, params)

    companion object {
        // Each call wraps the shared Firebase instance for the context.
        fun from(context: Context) = EventTracker(FirebaseAnalytics.getInstance(context))
    }
}
