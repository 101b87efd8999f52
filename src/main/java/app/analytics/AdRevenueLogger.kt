package app.analytics

import analytics.EventTracker
import androidx.core.os.bundleOf
import appcontext.AppContextHolder

/** Logs each ad impression's revenue as an analytics event. */
object AdRevenueLogger {
	fun log(ecpm: Double, revenue: Double) {
		EventTracker.from(AppContextHolder.context)
			.logEvent("ad_revenue", bundleOf("ecpm" to ecpm, "value" to revenue, "currency" to "USD"))
	}
}
