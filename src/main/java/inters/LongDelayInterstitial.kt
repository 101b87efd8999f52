/*
 * An app-open ad that waits 30 seconds by default for loading.
 */
package inters

abstract class LongDelayInterstitial(param: InterstitialBase.Config) : InterstitialBase(param, null, false, true) {

	override fun getDefaultTimeout(): Long {
		return 30000L
	}
}
