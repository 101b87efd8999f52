package ads

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import app.ads.AdConfigFlags
import appcontext.AppContextHolder
import utils.ActivityChecks
import utils.Logger
import java.io.Serializable

/**
 * The ads of one module (tutorial, exit...): its interstitial and native places and the callbacks that
 * show them. It travels in dialog arguments; the callbacks are activities, so they are transient and
 * only the same instance (a Bundle not parcelled, same process) still has them.
 */
open class NativeConfigure(
    val name: String?,
    @Transient private val adCallback: AdCallback?,
    private val intersConfig: IntersConfig?,
    @Transient private val nativeCallback: NativeCallback?,
    private val nativeKey: ConfigKey?,
) : Serializable {

    interface AdCallback {
        fun showModuleAd(runnable: Runnable?, adType: String?, withOutFreq: Boolean)
    }

    interface NativeCallback {
        fun loadBottom(activity: Activity, layout: LinearLayout)

        fun loadTop(activity: Activity, layout: LinearLayout)

        fun loadNative(activity: Activity, layout: LinearLayout)
    }

    private fun isOn(context: Context, key: String?): Boolean =
        key != null && AdConfigFlags.getInstance(context).readBoolean(key)

    /** Runs [block] after the callback's interstitial when the place's flag is on, else at once. */
    fun showInters(block: () -> Unit, key: String, withOutFreq: Boolean) {
        val callback = adCallback
        if (callback != null && isOn(AppContextHolder.context, intersConfig?.enableKey)) {
            callback.showModuleAd({ block() }, key, withOutFreq)
        } else {
            block()
        }
    }

    /** Loads the native ad into [layout] through the callback when the place's flag is on. */
    fun loadNative(activity: Activity, layout: LinearLayout) {
        if (nativeKey == null) {
            Logger.debug(ActivityChecks.Messages.NULL_ENABLE_KEY.text())
            return
        }
        if (isOn(activity, nativeKey.key)) nativeCallback?.loadNative(activity, layout)
    }
}
