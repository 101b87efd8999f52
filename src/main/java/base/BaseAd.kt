package base

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.ads.AdConfigFlags
import model.AdType
import utils.Logger

/**
 * An ad shown inside a screen's container: the activity that hosts it and its flags.
 */
abstract class BaseAd(activity: Activity) {

	protected var hostActivity: Activity = activity
		private set

	protected val configFlags: AdConfigFlags = AdConfigFlags.getInstance(activity)

	private var loadTime = System.currentTimeMillis()

	protected fun updateActivity(activity: Activity) {
		hostActivity = activity
	}

	protected fun markLoadTime(time: Long) {
		loadTime = time
	}

	/** Milliseconds since the last markLoadTime; the step names what is being timed. */
	protected fun elapsedFor(step: String): Long = System.currentTimeMillis() - loadTime

	/** True when the placement's remote flag is off: the ad then ends as a failed load. */
	protected fun checkPlacement(key: String?, tag: String): Boolean {
		val disabled = key == null || !configFlags.readBoolean(key)
		if (disabled) Logger.debug("$key is disabled", tag)
		return disabled
	}

	/** True when the placement's remote flag is off. */
	protected fun isPlacementBlocked(key: String): Boolean = !configFlags.readBoolean(key)

	/** Ads that always take the fixed banner height say so here. */
	protected open fun useFixedBannerHeight(): Boolean = false

	/** The wrapper the ad view goes in, centred, with room for the border. */
	protected fun createAdLayout(adType: AdType, bordered: Boolean): View =
		LinearLayout(hostActivity).apply {
			orientation = LinearLayout.VERTICAL
			gravity = Gravity.CENTER
			if (bordered) {
				val pad = (2 * resources.displayMetrics.density).toInt()
				setPadding(pad, pad, pad, pad)
			}
		}
}
