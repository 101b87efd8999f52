/*
 * Loads and shows full-screen ads (interstitial, rewarded or app open) through the subclass hooks
 * isAdReady, requestAd and showAd, and afterwards runs a follow-up action or opens a queued
 * Intent. loadAd calls load, which either ends at once or sends a request and starts a LoadTimer.
 * The subclass then reports back through the handle* methods, which set responded and
 * failedToLoad. displayOne decides whether this request gets a turn, then checkAndDisplay either
 * shows the ad or runs the pending action. The pause and resume callbacks finish queued work when
 * the owning activity comes back, and the session count and limit are shared by every instance.
 */
package inters

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Supplier
import androidx.lifecycle.ViewModelProvider
import app.ads.AdConfigFlags
import base.ActivityAwareAd
import com.github.lanvotor.inters.AdLoadingDialog
import listeners.ClickListener
import listeners.InterstitialListener
import listeners.LoadListener
import listeners.RevenueListener
import com.github.lanvotor.tutorial.TutorialViewModel
import util.ActivityChecks
import util.ActivityChecks.LogMessage.NULL_ENABLE_KEY
import util.AdLogger
import java.util.HashMap
import java.util.concurrent.TimeUnit

abstract class InterstitialBase(
	private val param: Config,
	private val listener: InterstitialListener? = null,
	private val isRewarded: Boolean = false,
	private val isAppOpen: Boolean = false,
) : ActivityAwareAd(param.activity) {

	private var nextFreqKey: String? = null
	private var lastDisplayTime: Long = 0L
	/**
	 * Used in two ways: queueIntent sets it as the pending action, and LoadTimer runs it on
	 * timeout; either way retryDisplay shows the ad or opens nextIntent.
	 */
	private val timeoutAction = Runnable { retryDisplay(this) }
	private var afterAdAction: Runnable? = null
	private var loadTimer: CountDownTimer? = null
	private var isLoaded = false
	private var isShown = false
	private var wasPaused = false
	private var nextIntent: Intent? = null
	/**
	 * Set true by handleAdLoaded and handleAdError, and reset to false by load(); until it is
	 * true, display requests skip their turn.
	 */
	private var responded = false
	private var failedToLoad = false
	private var currentActivity: Activity? = null
	/**
	 * LoadTimer.onFinish raises this when the supplier later returns a larger value.
	 */
	private var timeoutMs: Long = param.timeoutSupplier?.get() ?: getDefaultTimeout()
	/**
	 * -1 means no revenue has been reported; handleAdShowed only forwards values above zero.
	 */
	private var revenue = -1.0
	private val interTag = "INTERS_" + activity().javaClass.simpleName
	private val rewardedTag = "REWARDED_" + activity().javaClass.simpleName
	/**
	 * Per frequency key, the number of displayOne requests; the second map counts turns that were
	 * used up without the ad showing.
	 */
	private val freqCounts = HashMap<String, Int>()
	private val displayCounts = HashMap<String, Int>()
	private val logTag: String = if (isRewarded) rewardedTag else interTag

	protected abstract fun isAdReady(): Boolean
	protected abstract fun requestAd()
	protected abstract fun showAd(freqKey: String?)

	// Logging
	protected fun logMessage(msg: String) {
		AdLogger.log(msg, logTag)
	}

	private fun logWarn(msg: String) {
		AdLogger.warn(msg, logTag)
	}

	private fun logLifecycleEvent(msg: String) {
		AdLogger.lifecycle(msg, logTag)
	}

	private fun logAdState(msg: String) {
		AdLogger.adState(msg, logTag)
	}

	open fun getFrequency(key: String): Int = 0

	open fun getDefaultTimeout(): Long = 15000L

	/**
	 * Rewarded ads ignore the shared session limit.
	 */
	private fun withinSessionLimit(): Boolean {
		return isRewarded || sessionCount < sessionLimit
	}

	/**
	 * The session-limit branch does not advance the display count, but the not-ready and disabled
	 * branches do, so the next request gets the turn again. Non-rewarded ads count toward the
	 * session before they show, optionally after the loading dialog.
	 */
	private fun checkAndDisplay(freqKey: String?, incrementCount: Runnable?) {
		when {
			!withinSessionLimit() -> {
				logMessage("Couldn't display, Session limit ($sessionLimit) has been reached")
				failedToLoad = true
				runAfterAd()
			}
			!isAdReady() -> {
				logMessage("Couldn't display, ad hasn't loaded yet")
				failedToLoad = true
				incrementCount?.run()
				runAfterAd()
			}
			!isEnabled() -> {
				logMessage("Couldn't display, disabled")
				failedToLoad = true
				incrementCount?.run()
				runAfterAd()
			}
			!isRewarded -> {
				sessionCount++
				logMessage("Will display. disableLoadingAnim:${param.disableLoadingAnim} Limit: $sessionCount / $sessionLimit")
				if (param.disableLoadingAnim) {
					showAd(freqKey)
				} else {
					AdLoadingDialog.show(currentActivity ?: activity()) { showAd(freqKey) }
				}
			}
			else -> {
				logMessage("Will display. isRewarded:true Limit: $sessionCount / $sessionLimit")
				showAd(freqKey)
			}
		}
	}

	private fun getAdType(): String = when {
		isRewarded -> "rewarded"
		isAppOpen -> "app_open"
		else -> "inters"
	}

	private fun cancelTimer() {
		loadTimer?.cancel()
		loadTimer = null
	}

	private fun isEnabled(): Boolean = isEnabledKey(param.enableKey, interTag)

	/**
	 * Sets isLoaded even on failure, so a later queueIntent runs its action at once; the tutorial
	 * view model is only told about plain interstitials.
	 */
	private fun onLoadFinished(success: Boolean) {
		logAdState("finished loading")
		param.loadListener?.onLoad(success)
		val context = activity()
		if (context is AppCompatActivity && !isRewarded && !isAppOpen) {
			ViewModelProvider(context).get(TutorialViewModel::class.java).setIntersResponse(true)
		}
		isLoaded = true
	}

	/**
	 * Returns true when loading ended without a request, and loadAd then starts no timer; it
	 * returns false only after requestAd was called.
	 */
	private fun load(): Boolean {
		responded = false
		failedToLoad = false
		logLifecycleEvent("load()")

		if (param.enableKey == null) {
			logWarn(NULL_ENABLE_KEY.message())
			onLoadFinished(false)
			return true
		}

		if (isEnabled() || !isKeyBlocked(param.enableKey)) {
			if (!adFlags().adsEnabled) {
				onLoadFinished(false)
				return true
			}

			if (!withinSessionLimit()) {
				logMessage("Limit reached, dont load more")
				onLoadFinished(false)
				return true
			} else {
				markTime(System.currentTimeMillis())
				requestAd()
			}
		} else {
			onLoadFinished(false)
			return true
		}
		return false
	}

	/**
	 * Cleared after running, so each assigned action runs at most once.
	 */
	private fun runAfterAd() {
		logLifecycleEvent("runAfterAd()")
		afterAdAction?.run()
		afterAdAction = null
	}

	/**
	 * Ticks once per second; see LoadTimer for early completion.
	 */
	private fun startTimer(millis: Long) {
		logWarn("startTimer:$millis")
		loadTimer = LoadTimer(millis, this)
		loadTimer?.start()
	}

	/**
	 * If loading already finished, timeoutAction runs at once; otherwise the timer, a resume or a
	 * display runs it later.
	 */
	fun queueIntent(intent: Intent, freqKey: String?) {
		nextIntent = intent
		nextFreqKey = freqKey
		afterAdAction = timeoutAction
		if (isLoaded) {
			runAfterAd()
		}
	}

	fun display(afterAd: Runnable?) {
		displayOne(null, afterAd, null)
	}

	fun displayWithKey(freqKey: String?, afterAd: Runnable?) {
		displayOne(freqKey, afterAd, null)
	}

	fun displayOne(freqKey: String?, afterAd: Runnable?, showKey: String?) {
		// Calls within 750 ms of the last accepted one are dropped without running afterAd,
		// so rapid repeated taps trigger at most one display.
		if (System.currentTimeMillis() - lastDisplayTime < DISPLAY_TIME_LIMIT) {
			logWarn("too many displayOne() called. Request blocked by us")
			return
		}
		lastDisplayTime = System.currentTimeMillis()
		val flags = AdConfigFlags.getInstance(activity())
		this.afterAdAction = afterAd

		val key = freqKey ?: ""
		// Frequency source order: the subclass override, then the remote flag, then 1; the debug
		// flag forces 1 unless debugMode is set.
		var displayEvery = getFrequency(key)
		if (displayEvery == 0) {
			displayEvery = flags.readInt(key)
		}
		if (displayEvery == 0) {
			displayEvery = 1
		}
		if (flags.debug && !debugMode) {
			logMessage("freq is 1 because it is debug mode")
			displayEvery = 1
		}

		// With retryOnFail, a key's first request counts as 0, and 0 % n == 0, so the very first
		// request gets a turn. For n=3, counts 0,1,2,3 give turns at the first and fourth request.
		val adLoadCount = (freqCounts[key] ?: if (param.retryOnFail) -1 else 0) + 1
		val displayCountValue = displayCounts[key] ?: 0
		// The count is captured now, so running this more than once for the same request still
		// stores currentCount + 1.
		val incrementDisplayCount = Runnable { this.incrementCount(key, displayCountValue) }
		freqCounts[key] = adLoadCount

		logMessage("inters loaded but freq: ($adLoadCount - $displayCountValue) / $displayEvery  responsed:$responded failed:$failedToLoad")

		// Only every displayEvery-th request (minus already shown ones) may show an ad
		val isTurn = (adLoadCount - displayCountValue) % displayEvery == 0
		when {
			!isTurn -> runAfterAd()
			!responded -> {
				incrementDisplayCount.run()
				runAfterAd()
			}
			!failedToLoad -> checkAndDisplay(showKey, incrementDisplayCount)
			else -> {
				incrementDisplayCount.run()
				runAfterAd()
				load()
			}
		}
	}

	/**
	 * wasPaused is only set for the owning activity, but the load timer is cancelled whenever any
	 * activity pauses.
	 */
	override fun onPaused(currentActivity: Activity) {
		logLifecycleEvent("adPause")
		if (ActivityChecks.isSame(activity(), currentActivity)) {
			wasPaused = true
		}
		cancelTimer()
	}

	/**
	 * When the owning activity resumes after a pause: if an ad was shown with an intent queued,
	 * handleDismissed handles the launch, so this only clears isShown and leaves wasPaused set.
	 * Otherwise it opens the queued intent, or else it runs the pending action.
	 */
	override fun onResumed(currentActivity: Activity) {
		Log.v(tag(), "adResume")
		this.currentActivity = currentActivity
		if (ActivityChecks.isSame(activity(), currentActivity)) {
			when {
				!wasPaused -> {}
				nextIntent != null -> {
					when {
						isShown -> {
							isShown = false
							return
						}
						else -> {
							logAdState("activityPaused && nextClass != null => displayOne:")
							ActivityChecks.launch(activity(), nextIntent)
							nextIntent = null
							afterAdAction = null
						}
					}
				}
				afterAdAction != null -> {
					logAdState("activityPaused && afterAdRun != null => displayOne:")
					runAfterAd()
				}
			}
			wasPaused = false
		}
	}

	protected fun getAdUnitId(): String = param.adUnitId ?: ""

	/**
	 * The pending action runs before the failure flags are set; no reload is started here.
	 */
	protected fun handleAdError(error: String) {
		val adType = getAdType()
		val timePassed = timeSince("ad_error_$adType")
		runAfterAd()
		responded = true
		failedToLoad = true
		onLoadFinished(false)
		logWarn("adError: $error, $adType time passed : $timePassed")
	}

	protected fun handleAdLoaded(network: String, revenueValue: Double) {
		val adType = getAdType()
		val timePassed = timeSince("ad_loaded_$adType")
		markTime(System.currentTimeMillis())
		revenue = revenueValue
		responded = true
		onLoadFinished(true)
		logMessage("loaded: $network / $adType time passed : $timePassed")
	}

	/**
	 * With an intent queued, that intent is opened and nothing is reloaded; otherwise the pending
	 * action runs and the next ad loads.
	 */
	protected fun handleDismissed() {
		logMessage("onAdDismissedFullScreenContent")
		when {
			nextIntent != null -> {
				ActivityChecks.launch(activity(), nextIntent)
				nextIntent = null
			}
			else -> {
				runAfterAd()
				load()
			}
		}
	}

	protected fun handleAdShowed() {
		val adType = getAdType()
		val timePassed = timeSince("ad_showed_$adType")
		logMessage("onAdShowedFullScreenContent / $adType time passed : $timePassed")
		isShown = true
		if (revenue > 0) {
			// The second argument is the revenue divided by 1000.
			param.revenueListener?.onRevenue(revenue, revenue / 1000)
		}
	}

	protected fun handleAdClicked() {
		logAdState("adClicked")
		param.clickListener?.onAdClicked()
	}

	/**
	 * The timer starts only when load() actually sent a request.
	 */
	protected fun loadAd(): InterstitialBase {
		if (load()) return this
		startTimer(timeoutMs)
		return this
	}

	protected fun getInterTag(): String {
		return interTag
	}

	private fun incrementCount(key: String, currentCount: Int) {
		displayCounts[key] = currentCount + 1
	}

	/**
	 * T is the concrete builder type, so that chained setters keep returning it through the
	 * unchecked cast.
	 */
	abstract class Builder<T : Builder<T>>(private val activity: Activity) {

		protected val config: Config = Config(activity)

		fun setEnableKey(enableKey: String): T {
			config.enableKey = enableKey
			return this as T
		}

		fun setRevenueListener(listener: RevenueListener?): T {
			config.revenueListener = listener
			return this as T
		}

		fun setAdUnitId(tag: String): T {
			config.adUnitId = tag
			return this as T
		}
	}

	class Config(
		val activity: Activity,
		var enableKey: String = "",
		val timeoutSupplier: Supplier<Long>? = null,
		var adUnitId: String? = "",
		val loadListener: LoadListener? = null,
		val clickListener: ClickListener? = null,
		var revenueListener: RevenueListener? = null,
		val disableLoadingAnim: Boolean = false,
		val retryOnFail: Boolean = false
	)

	companion object {
		private const val DISPLAY_TIME_LIMIT = 750L
		/**
		 * Both the limit and the count are shared by every instance and subclass for the life of
		 * the process.
		 */
		private var sessionLimit = 9999
		private var sessionCount = 0
		private var debugMode = false

		fun setSessionLimit(limit: Int) {
			sessionLimit = limit
		}

		/**
		 * Called through timeoutAction after a timeout or a queued intent; it stops the timer
		 * first so that it does not fire again.
		 */
		private fun retryDisplay(ad: InterstitialBase) {
			// Show only after a successful response. In every other case open the queued screen
			// directly, once, and drop the pending action.
			ad.cancelTimer()
			if (ad.responded && !ad.failedToLoad) {
				ad.checkAndDisplay(ad.nextFreqKey) {}
			} else {
				ActivityChecks.launch(ad.activity(), ad.nextIntent)
				ad.nextIntent = null
				ad.afterAdAction = null
			}
		}
	}

	private class LoadTimer(
		millisInFuture: Long,
		private val ad: InterstitialBase
	) : CountDownTimer(millisInFuture, 1000L) {

		/**
		 * If the supplier now gives a longer timeout, the timer runs only for the difference: for
		 * example, 15000 becomes 20000 and restarts for 5000 ms. Otherwise it reports failure and
		 * runs retryDisplay only if an intent is queued.
		 */
		override fun onFinish() {
			val timeoutSupplier = ad.param.timeoutSupplier
			val supplierTimeout = timeoutSupplier?.get()
			val newTimeout = supplierTimeout ?: ad.getDefaultTimeout()
			ad.logAdState("onFinish: $newTimeout")

			if (ad.timeoutMs < newTimeout) {
				val additionalTime = newTimeout - ad.timeoutMs
				ad.timeoutMs = newTimeout
				ad.startTimer(additionalTime)
				ad.logAdState("onFinish: timer will be restarted")
			} else {
				// A response has already reported its own result; only a real timeout reports failure.
				if (!ad.responded) ad.onLoadFinished(false)
				ad.nextIntent ?: return
				ad.timeoutAction.run()
			}
		}

		/**
		 * Once a response arrives, onFinish runs early and this countdown is cancelled; a timer
		 * restarted inside onFinish is a new object and keeps running.
		 */
		override fun onTick(millisUntilFinished: Long) {
			if (ad.responded) {
				onFinish()
				cancel()
				ad.logLifecycleEvent("inters loaded, intersFailedToLoad: " + ad.failedToLoad)
			}
			ad.logLifecycleEvent("countdown while loading : " + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
		}
	}
}
