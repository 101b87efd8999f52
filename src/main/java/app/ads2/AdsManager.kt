/*
 * Starts the AdMost SDK and connects its privacy-consent callback to the app's consent flow.
 * initAdMost installs the shared consent listener if none is set, then picks the app id and
 * applies any stored user consent. It then hands init to AdMostInitHandler, which calls
 * applyRemoteConfig to add the remote values as a flag source. Both consent methods register a new
 * SDK callback on each call and act only inside that callback.
 */
package app.ads2

import admost.sdk.base.AdMost
import admost.sdk.base.AdMostConfiguration
import admost.sdk.base.AdMostRemoteConfig
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.ads.AdConfigFlags
import app.consent.AdMostConsent
import app.util.Log
import app.util.Utils

/**
 * Manage AdMost init
 */
object AdsManager {

    /**
     * Consent counts as granted only for a non-null value other than "None" while ads are enabled,
     * so users with ads disabled always get false.
     */
    private var consentListener = object : AdMostConsent.Listener() {
        override fun requestConsent(activity: Activity,
                                       onResponse: ((isConsentSet: Boolean) -> Unit)) {
            return AdMost.getInstance()
                .setPrivacyConsentListener(activity) { consent: String? ->
                    val hasConsent = consent != null && consent != "None" &&
                        AdConfigFlags.getInstance(activity).adsEnabled
                    // When checkActivity rejects the activity the answer is dropped and onResponse
                    // is never called; otherwise it is delivered on the UI thread.
                    if (Utils.checkActivity(activity)) {
                        activity.runOnUiThread {
                            onResponse.invoke(hasConsent)
                        }
                    }
                }
        }

        override fun showConsentDialog(activity: AppCompatActivity,
            runnable: Runnable?,
                                  forceShow: Boolean,
            userRequested: Boolean,
            consentDialog: DialogFragment?,
            triggerListener: (
                AppCompatActivity,
                Runnable?
            ) -> Unit
        ) {
            AdMost.getInstance()
                .setPrivacyConsentListener(activity) { consent ->
                    if (!AdConfigFlags.getInstance(activity).adsEnabled) {
                        Log.d("Premium user will not see consent dialog")
                        triggerListener.invoke(activity, runnable)
                        return@setPrivacyConsentListener
                    }

                    // if dont need or not consent dialog, skip
                    if (!forceShow && !userRequested && (consent == null || consent == "None")) {
                        Log.d("Dialog should not be shown ")
                        triggerListener.invoke(activity, runnable)
                    } else {
                        // An exception from showing is printed, and triggerListener lets the flow
                        // go on without the dialog.
                        try {
                            // Reached when forceShow or userRequested is set or the SDK gave a
                            // real consent value; a null consentDialog shows nothing, and
                            // triggerListener is not called here.
                            val fm = activity.supportFragmentManager
                            consentDialog?.show(fm, consentDialog.tag)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            triggerListener.invoke(activity, runnable)
                        }
                    }
                }
        }
    }

    /**
     * Called by AdMostInitHandler once init has succeeded.
     */
    fun applyRemoteConfig(flags: AdConfigFlags, config: AdMostRemoteConfig) = setRemoteConfig(flags, config)

    private fun setRemoteConfig(flags: AdConfigFlags, config: AdMostRemoteConfig) {
        // Each call adds a new RemoteConfigSource wrapping the given config.
        flags.addSource(RemoteConfigSource(config))
    }

    fun initAdMost(activity: Activity, appId: String, complete: Runnable? = null) {
        // setup the listener
        AdMostConsent.apply {
            // A listener already installed before this call is kept.
            if (getListener() == null) {
                setListener(consentListener)
            }
        }

        // Emulators use a fixed test id; on devices appId is a flag key whose value, read from
        // AdConfigFlags, becomes the id.
        val adMostAppId = if (Utils.isEmulator(activity)) {
            "ADMOST_TEST_APP_ID"
        } else {
            AdConfigFlags.getInstance(activity).readString(appId)
        }

        val builder = AdMostConfiguration.Builder(activity, adMostAppId)
        builder.setUseHttps()
        // setUserConsent is skipped when no stored consent exists.
        AdMostConsent.getAdMostUserConsent(activity)?.let { userConsent ->
            builder.setUserConsent(userConsent)
        }
        val flags = AdConfigFlags.getInstance(activity)

        // complete runs from AdMostInitHandler after init ends, whether it succeeded or failed.
        AdMost.getInstance().init(builder.build(), AdMostInitHandler(flags, complete))
    }
}
