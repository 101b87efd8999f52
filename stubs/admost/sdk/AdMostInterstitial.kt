// Stand-in for the AdMost SDK's interstitial (admost.sdk.AdMostInterstitial): no real ad. A load succeeds
// (network "ADMOST", ecpm 250 cents) unless the system property admost.stub.fail is true; a show reports
// shown, then dismissed, each posted on the main looper.
package admost.sdk

import admost.sdk.listener.AdMostAdListener
import android.app.Activity
import android.os.Handler
import android.os.Looper

class AdMostInterstitial(activity: Activity, private val zoneId: String, private val listener: AdMostAdListener) {

    var isLoaded = false
        private set

    private val main = Handler(Looper.getMainLooper())

    fun refreshAd(autoShow: Boolean) {
        main.post {
            if (java.lang.Boolean.getBoolean("admost.stub.fail")) {
                listener.onFail(NO_FILL)
            } else {
                isLoaded = true
                listener.onReady(NETWORK, ECPM)
                if (autoShow) show(zoneId)
            }
        }
    }

    fun show(tag: String) {
        if (!isLoaded) return
        isLoaded = false
        main.post {
            listener.onShown(NETWORK)
            main.post { listener.onDismiss("closed") }
        }
    }

    companion object {
        internal const val NETWORK = "ADMOST"
        internal const val ECPM = 250
        internal const val NO_FILL = 400
    }
}
