package base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads.AdConfigFlags
import util.AdLogger

/**
 * A full-screen ad bound to the activity that shows it. It hears that activity's app pause and
 * resume every screen, through the application's lifecycle callbacks.
 */
abstract class ActivityAwareAd(private val activity: Activity) {

	private var markedTime = System.currentTimeMillis()

	init {
		activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
			override fun onActivityPaused(activity: Activity) = onPaused(activity)
			override fun onActivityResumed(activity: Activity) = onResumed(activity)
			override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
			override fun onActivityStarted(activity: Activity) {}
			override fun onActivityStopped(activity: Activity) {}
			override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
			override fun onActivityDestroyed(activity: Activity) {}
		})
	}

	fun activity(): Activity = activity

	fun tag(): String = javaClass.simpleName + "_" + activity.javaClass.simpleName

	fun adFlags(): AdConfigFlags = AdConfigFlags.getInstance(activity)

	protected fun markTime(time: Long) {
		markedTime = time
	}

	/** Milliseconds since the last markTime; the step names what is being timed. */
	protected fun timeSince(step: String): Long = System.currentTimeMillis() - markedTime

	/** True when the remote flag of the key lets the ad show. */
	protected fun isEnabledKey(key: String?, tag: String): Boolean {
		val enabled = key != null && adFlags().readBoolean(key)
		if (!enabled) AdLogger.log("$key is disabled", tag)
		return enabled
	}

	/** True when the remote flag of the key is off, so no ad is even requested. */
	protected fun isKeyBlocked(key: String): Boolean = !adFlags().readBoolean(key)

	open fun onPaused(currentActivity: Activity) {}

	open fun onResumed(currentActivity: Activity) {}
}
