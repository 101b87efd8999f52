// Stand-in for the AdMost SDK's init configuration (admost.sdk.base.AdMostConfiguration): holds what it is given.
package admost.sdk.base

import android.app.Activity

class AdMostConfiguration private constructor(val appId: String, val userConsent: Boolean?) {

    class Builder(activity: Activity, private val appId: String) {
        private var userConsent: Boolean? = null

        fun setUseHttps(): Builder = this

        fun setUserConsent(consent: Boolean): Builder {
            userConsent = consent
            return this
        }

        fun build() = AdMostConfiguration(appId, userConsent)
    }
}
