/*
 * Abstract splash activity that holds startup until a remote config check passes, then sends the
 * user to the next activity, sometimes through an open ad. onCreate sets up notification click
 * logging, builds nextIntent from nextIntent() plus the launch extras, and asks
 * RemoteConfigManager to fetch; only a positive result calls continueApp. continueApp may request
 * notification permission first, then posts work that waits for initAdmost before choosing between
 * startNormal and a direct launch. Subclasses supply the layout, the premium check, the ads and
 * the target class.
 */
package com.github.lanvotor.intro

import inters.LongDelayInterstitial
import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import appcontext.AppContextHolder
import checks.isValid
import com.github.lanvotor.update.UpdateDialog
import app.ads.AdConfigFlags
import app.ads.RemoteConfigManager
import remotenotif.StaticNotifier
import staticnotif.StaticNotificationType
import staticnotif.StaticNotifications
import utils.AppUtils
import utils.UiHandler

abstract class ZaltetorIntroActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "IntroActivityLog"
    }

    private var openAd: LongDelayInterstitial? = null
    private lateinit var nextIntent: Intent
    /**
     * Implementations must run callback once initialization is done, because all of continueApp's
     * routing happens only inside that callback.
     */
    protected abstract fun initAdmost(callback: Runnable)
    protected abstract fun loadNativeAd()
    protected abstract fun loadOpenAd(): LongDelayInterstitial?
    protected abstract val nextClass: Class<out Activity>
    protected abstract fun checkPremium()
    protected abstract fun initContentView()
    protected open fun customView(): View? = null

    private fun continueApp() {
        Log.d(TAG, "continueApp: started")
        val runnable = Runnable {
            initAdmost {
                Log.d(TAG, "continueApp: initAdmost runnable")
                // Moves the routing onto the main thread whatever thread initAdmost calls back on,
                // then stops if isValid reports the activity unusable.
                runOnUiThread {
                    if (isValid().not()) {
                        Log.d(TAG, "continueApp: context not valid")
                        return@runOnUiThread
                    }

                    if (AppUtils.isCustomIntent(intent).not()) {
                        Log.d(TAG, "continueApp: !AppUtils.isCustomIntent(intent)")
                        startNormal()
                    } else {
                        Log.d(TAG, "continueApp: AppUtils.isCustomIntent")
                        val custom = AppUtils.isCustomIntent(intent)
                        // Put into nextIntent's extras so the next screen can read the test
                        // variant.
                        val staticType = staticNotifTestType()
                        nextIntent.putExtra("staticNotifTestType", staticType)
                        // Only with_tutor and open_menu reach this branch, since their
                        // skipsTutorial is false: they launch the next screen directly and finish.
                        // with_openad and without_tutor go through startNormal instead.
                        if (custom && staticType.skipsTutorial.not()) {
                            loadNativeAd()
                            startActivity(nextIntent)
                            finish()
                        } else {
                            startNormal()
                        }
                    }
                }
            }
        }

        // When permission is needed, the routing runnable is posted only from requestPermission's
        // completion callback rather than straight away.
        with(StaticNotifications) {
            if (needsPermission(this@ZaltetorIntroActivity, "intro")) {
                requestPermission(this@ZaltetorIntroActivity, Runnable {
                    UiHandler.of(this@ZaltetorIntroActivity).post(runnable)
                })
            } else {
                UiHandler.of(this@ZaltetorIntroActivity).post(runnable)
            }
        }
    }

    private fun startNormal() {
        Log.d(TAG, "startNormal: started")
        openAd = loadOpenAd()
        Log.d(TAG, "startNormal: openAd:$openAd")
        // Without an open ad the next screen starts at once. With one, the intent is queued on the
        // ad under the zaltetor_intro_inters name.
        if (openAd == null) {
            startActivity(nextIntent)
        } else openAd?.queueIntent(nextIntent, "zaltetor_intro_inters") ?: Handler(
            Looper.getMainLooper()
        ).postDelayed({
            startActivity(nextIntent)
        }, 1000)

        loadNativeAd()
    }

    protected open fun nextIntent() = Intent(this, nextClass)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: started")
        initContentView()
        checkPremium()

        StaticNotifications.setClickListener(this, object : StaticNotifications.ClickListener {
            override fun onClick() {
                EventTracker.from(AppContextHolder.context).logEvent("static_notif_click_all", null)
                // The button id comes from the launch intent and is -1 when absent; -1 on either
                // side never counts as a match.
                val btnId = intent?.getIntExtra("static_notif_btn_id", -1) ?: -1
                for (t: StaticNotificationType in StaticNotifications.getTypes()) {
                    if (t.id != -1 && btnId != -1 && t.id == btnId) {
                        try {
                            // Logs static_ plus the resource entry name, so an id named play gives
                            // static_play. If the id has no resource name, the type's eventName is
                            // logged instead when it is set.
                            val resourceName = resources.getResourceEntryName(btnId)
                            EventTracker.from(AppContextHolder.context).logEvent("static_" + resourceName, null)
                        } catch (e: Resources.NotFoundException) {
                            t.eventName?.let {
                                EventTracker.from(AppContextHolder.context).logEvent(it, null)
                            }
                            e.printStackTrace()
                        }
                    }
                }
            }
        })

        StaticNotifier.addListener(this, RemoteNotificationClickListener())

        // Must be assigned before fetchAndShow, because its result can call continueApp, which
        // reads this lateinit field.
        nextIntent = nextIntent()
        intent?.extras?.let {
            nextIntent.putExtras(it)
        }
        RemoteConfigManager.fetchAndShow(this, object : UpdateDialog.Listener {
            override fun onResult(next: Boolean) {
                Log.d(TAG, "onResponse: next:$next")
                if (next) {
                    continueApp()
                }
            }
        })

    }

    /**
     * Maps the static_notif_ad_test remote string to a variant. Any value not listed here yields
     * with_openad.
     */
    fun staticNotifTestType(): StaticNotifTestType =
            when (AdConfigFlags.getInstance(this).readString("static_notif_ad_test")) {
        "with_tutor" -> StaticNotifTestType.with_tutor
        "without_tutor" -> StaticNotifTestType.without_tutor
        "open_menu" -> StaticNotifTestType.open_menu
        else -> StaticNotifTestType.with_openad
    }

    enum class StaticNotifTestType(val skipsTutorial: Boolean, val usesAd: Boolean, private val showsTutorial: Boolean) {
        with_openad(true, true, true),
        with_tutor(false, true, true),
        without_tutor(true, false, false),
        open_menu(false, false, false),
    }
}
