// Stand-in for the AdMost SDK's banner/native view (admost.sdk.AdMostView): no real ad. A load hands back a
// plain TextView saying "Ad" (network "ADMOST", ecpm 250 cents), or fails when the system property
// admost.stub.fail is true; posted on the main looper.
package admost.sdk

import admost.sdk.AdMostInterstitial.Companion.ECPM
import admost.sdk.AdMostInterstitial.Companion.NETWORK
import admost.sdk.AdMostInterstitial.Companion.NO_FILL
import admost.sdk.listener.AdMostViewListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.TextView

class AdMostView(private val activity: Activity, private val zoneId: String, private val listener: AdMostViewListener) {

    fun load(tag: String) {
        Handler(Looper.getMainLooper()).post {
            if (java.lang.Boolean.getBoolean("admost.stub.fail")) {
                listener.onFail(NO_FILL)
            } else {
                val view = TextView(activity).apply {
                    text = "Ad"
                    setOnClickListener { listener.onClick(NETWORK) }
                }
                listener.onReady(NETWORK, ECPM, view)
            }
        }
    }
}
