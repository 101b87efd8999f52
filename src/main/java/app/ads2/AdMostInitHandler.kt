/*
 * Handles the result of AdMost init: on success it applies the remote session limit and adds the
 * remote config as a flag source, then on either outcome it runs the optional callback.
 */
package app.ads2

import admost.sdk.base.AdMostRemoteConfig
import admost.sdk.listener.AdMostInitListener
import app.ads.AdConfigFlags
import app.util.Log
import app.util.Utils
import inters.InterstitialBase

class AdMostInitHandler(
    private val flags: AdConfigFlags, private val runnable: Runnable?
) : AdMostInitListener
{
    override fun onInitCompleted() {
        Log.i("ADMOST ---->> onInitCompleted")
        AdMostRemoteConfig.getInstance().also { config ->
            val sessionLimit = config.getLong("global_counter_limit", -1L)
            // -1 is both the fallback and the "absent" marker, so the limit changes only when the
            // config holds a value.
            if (sessionLimit != -1L) {
                InterstitialBase.setSessionLimit(sessionLimit.toInt())
            }
            AdsManager.applyRemoteConfig(flags, config)
        }

        runnable?.run()
    }

    override fun onInitFailed(errorCode: Int) {
        Log.e("ADMOST --->>>> " + Utils.Status.INIT_FAILED.description() + ": " + errorCode)

        runnable?.run()
    }
}
