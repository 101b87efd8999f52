package ads

import admost.sdk.AdMostInterstitial
import admost.sdk.listener.AdMostAdListener
import inters.InterstitialBase
import listeners.RevenueListener

/**
 * The AdMost interstitial. Its zone id is read through the flags from the zone key; the tag is the
 * placement it is shown under.
 */
class AdManager private constructor(config: Config, private val zoneKey: String) : InterstitialBase(config) {

	private var interstitial: AdMostInterstitial? = null

	private val adListener = object : AdMostAdListener {
		// AdMost gives the ecpm in cents.
		override fun onReady(network: String, ecpm: Int) = handleAdLoaded(network, ecpm / 100.0)
		override fun onFail(errorCode: Int) = handleAdError("AdMost error $errorCode")
		override fun onShown(network: String) = handleAdShowed()
		override fun onClicked(network: String) = handleAdClicked()
		override fun onDismiss(message: String) = handleDismissed()
	}

	init {
		loadAd()
	}

	override fun isAdReady(): Boolean = interstitial?.isLoaded == true

	override fun requestAd() {
		val ad = interstitial ?: AdMostInterstitial(activity(), adFlags().readString(zoneKey), adListener)
		interstitial = ad
		ad.refreshAd(false)
	}

	override fun showAd(freqKey: String?) {
		interstitial?.show(getAdUnitId())
	}

	class AdManagerBuilder(activity: android.app.Activity) : Builder<AdManagerBuilder>(activity) {
		private var zoneKey = ""

		/** The app id key names the id AdMost init reads; this ad needs the enable and zone keys. */
		fun remoteConfigKeys(enabledKey: String, appIdKey: String, zoneKey: String): AdManagerBuilder {
			this.zoneKey = zoneKey
			return setEnableKey(enabledKey)
		}

		fun listener(listener: RevenueListener?): AdManagerBuilder = setRevenueListener(listener)

		fun tag(tag: String): AdManagerBuilder = setAdUnitId(tag)

		fun build(): InterstitialBase = AdManager(config, zoneKey)
	}
}
