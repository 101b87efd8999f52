// Stand-in for the AdMost SDK's entry point (admost.sdk.base.AdMost): no real ads, no network.
package admost.sdk.base

import admost.sdk.listener.AdMostInitListener
import android.app.Activity
import android.os.Handler
import android.os.Looper

class AdMost private constructor() {

    /** What the last init was given. */
    var configuration: AdMostConfiguration? = null
        private set

    /** Init always completes, posted on the main looper as the SDK answers later. */
    fun init(configuration: AdMostConfiguration, listener: AdMostInitListener) {
        this.configuration = configuration
        Handler(Looper.getMainLooper()).post { listener.onInitCompleted() }
    }

    /** Answers with the consent string in the system property admost.stub.consent (null when unset). */
    fun setPrivacyConsentListener(activity: Activity, listener: (consent: String?) -> Unit) {
        val consent = System.getProperty("admost.stub.consent")
        Handler(Looper.getMainLooper()).post { listener(consent) }
    }

    companion object {
        private val instance = AdMost()

        @JvmStatic
        fun getInstance(): AdMost = instance
    }
}
