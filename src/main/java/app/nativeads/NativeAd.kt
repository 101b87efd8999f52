package app.nativeads

import admost.sdk.AdMostView
import admost.sdk.listener.AdMostViewListener
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.BaseAdView
import listeners.AdClickListener
import listeners.RevenueListener
import model.AdType

/**
 * A native ad on an AdMost zone read through the flags, shown in the container autoRefresh gives.
 */
class NativeAd internal constructor(
	activity: Activity,
	enabledKey: String?,
	private val zoneKey: String,
	private val tag: String,
	private val style: Style,
	clickListener: AdClickListener?,
	bordered: Boolean,
	revenueListener: RevenueListener?,
	adType: AdType,
	preload: Boolean
) : BaseAdView<NativeAd>(activity, enabledKey, null, clickListener, false, bordered, revenueListener, adType) {

	/** How the ad's view is drawn. The stand-in's plain view has no button to take the button style. */
	internal class Style(val buttonBackground: Int, val buttonTextColor: Int, val accentColor: Int, val textColor: Int)

	private val adListener = object : AdMostViewListener {
		// AdMost gives the ecpm in cents.
		override fun onReady(network: String, ecpm: Int, adView: View) {
			(adView as? TextView)?.setTextColor(ContextCompat.getColor(hostActivity, style.textColor))
			adView.setBackgroundColor(ContextCompat.getColor(hostActivity, style.accentColor))
			setAdView(adView)
			onAdLoaded(network, ecpm / 100.0)
		}

		override fun onFail(errorCode: Int) = onLoadFailed("AdMost error $errorCode")

		override fun onClick(network: String) = notifyClicked()
	}

	init {
		if (preload) reload()
	}

	override fun loadAd() {
		if (isDisabled()) {
			onLoadFailed("disabled")
			return
		}
		AdMostView(hostActivity, configFlags.readString(zoneKey), adListener).load(tag)
	}
}
