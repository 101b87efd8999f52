/*
 * Intro screen built on BaseIntroActivity that fills in the hooks the base class calls:
 * MainActivity as the next screen, background parameters, ad SDK initialisation, the app-open ad
 * and the native ad preload.
 */
package uk.co.peldaria.colouring.art.painting

import android.app.Activity
import app.adbuilders.OpenAdLoader
import app.ads2.AdsManager
import com.intro.BaseIntroActivity
import inters.LongDelayInterstitial

class StartActivity : BaseIntroActivity() {

    override val nextClass: Class<out Activity> = MainActivity::class.java

    override fun getIntroParams() = BaseIntroActivity.IntroParams(
        containerBackColor = R.drawable.bg_splash,
        containerFill = false
    )

    /**
     * "ADMOST_APP_ID" here is the remote-config key name, not the ID itself. runnable is passed
     * straight to AdsManager.
     */
    override fun initAdmost(runnable: Runnable) {
        AdsManager.initAdMost(
            this,
             "ADMOST_APP_ID", runnable
        )
    }

    override fun checkPremium() {
        // not implemented
    }

    /**
     * The open ad reuses MyApp.listener, so its revenue reaches the same tracker and logger as the
     * native ads.
     */
    override fun loadOpenAd(): LongDelayInterstitial {
        return OpenAdLoader.Builder(this)
            .setRemoteKeys(
                "ADMOST_APP_OPEN_ENABLED",
                "ADMOST_APP_ID",
                "ADMOST_APP_OPEN_ID"
            )
            .setPlacement("zaltetor_intro_inters")
            .setRevenueListener(MyApp.listener)
            .build()
    }

    /**
     * The result is ignored; the call only creates and caches the shared large native ad, so later
     * screens get the preloading instance.
     */
    override fun loadNativeAd() {
        MyApp.getNativeLargeAd(this)
    }
}
