/*
 * Sets Adjust up once through the Builder. The Builder picks sandbox or production from the
 * debuggable flag, opens a preferences file for revenue totals, and forwards activity resume and
 * pause to Adjust. trackAdRevenue then reports each impression and fires threshold events from the
 * running total.
 */
package app.adjust

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

/**
 * Hands the app's attribution and ad revenue on to Adjust.
 */
object AdjustTracker {

    private const val TOTAL = "total_revenue"
    /**
     * Null until build runs. Before that, trackAdRevenue still reports revenue but keeps no total
     * and fires no threshold events.
     */
    private var prefs: SharedPreferences? = null

    class Builder(private val app: Application) {
        private var config: AdjustConfig? = null

        fun setup(
            appToken: String,
            secretId: Long,
            info1: Long,
            info2: Long,
            info3: Long,
            info4: Long,
            skanBuilder: Any?
        ): Builder {
            // Debuggable builds report to the sandbox, others to production.
            val debuggable = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            val environment = if (debuggable) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
            config = AdjustConfig(app, appToken, environment).apply {
                setAppSecret(secretId, info1, info2, info3, info4)
            }
            return this
        }

        fun build() {
            // setup must run first so that onCreate receives the config made there.
            prefs = app.getSharedPreferences("adjust_revenue", Context.MODE_PRIVATE)
            Adjust.onCreate(config)
            app.registerActivityLifecycleCallbacks(LifecycleCallbacks)
        }
    }

    /**
     * Sends the impression's revenue (US dollars) to Adjust, and once per threshold the event whose
     * token the thresholds map gives, when the revenue summed over all impressions reaches it.
     */
    fun trackAdRevenue(ecpm: Double, revenue: Double, thresholds: Map<Double, String>) {
        Adjust.trackAdRevenue(AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOST).apply { setRevenue(revenue, "USD") })
        val prefs = prefs ?: return
        // The total is kept as the raw bits of a double in a Long, and an absent key reads as 0.0.
        // Example: a stored 0.8 plus revenue 0.3 gives 1.1, so a 1.0 threshold fires and its token
        // is marked.
        val total = java.lang.Double.longBitsToDouble(prefs.getLong(TOTAL, 0L)) + revenue
        val edit = prefs.edit().putLong(TOTAL, total.toRawBits())
        for ((threshold, token) in thresholds) {
            // The token itself is the preference key marking it sent, so each threshold fires at
            // most once while that preference persists.
            if (total >= threshold && !prefs.getBoolean(token, false)) {
                Adjust.trackEvent(AdjustEvent(token))
                edit.putBoolean(token, true)
            }
        }
        edit.apply()
    }

    private object LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) = Adjust.onResume()
        override fun onActivityPaused(activity: Activity) = Adjust.onPause()
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
