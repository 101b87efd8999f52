package app.adbuilders

import admost.sdk.AdMostInterstitial
import admost.sdk.listener.AdMostAdListener
import android.app.Activity
import inters.InterstitialBase
import inters.LongDelayInterstitial

/**
 * The app-open ad, on an AdMost full-screen zone read through the flags.
 */
class OpenAdLoader private constructor(config: InterstitialBase.Config, private val zoneKey: String) :
	LongDelayInterstitial(config) {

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

	class Builder(activity: Activity) : InterstitialBase.Builder<Builder>(activity) {
		private var zoneKey = ""

		/** The app id key names the id AdMost init reads; this ad needs the enable and zone keys. */
		fun setRemoteKeys(enabledKey: String, appIdKey: String, zoneKey: String): Builder {
			this.zoneKey = zoneKey
			return setEnableKey(enabledKey)
		}

		fun setPlacement(placement: String): Builder = setAdUnitId(placement)

		fun build(): LongDelayInterstitial = OpenAdLoader(config, zoneKey)
	}
}
