/*
 * Application class that, on process start, begins the remote-config fetch, sets up attribution
 * tracking and configures push and static notifications. Its companion keeps lazily built native
 * ads for the whole process. Each ad is created on the first request using the requesting
 * activity, and every later caller gets that same instance. The Adjust secret values are parsed
 * from string resources with toLong, which throws NumberFormatException if a resource isn't
 * numeric.
 */
package uk.co.peldaria.colouring.art.painting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import androidx.core.content.ContextCompat
import app.adbuilders.NativeAdLoader
import app.adjust.AdjustTracker
import app.ads.RemoteConfigManager
import app.adtypes.NativeAdType
import app.analytics.AdRevenueLogger
import app.config.RemoteDefaults
import app.nativeads.NativeAd
import app.push.PushNotificationBuilder
import listeners.RevenueListener
import app.staticnotif.StaticNotificationItem
import app.staticnotif.StaticNotificationManager

open class MyApp : Application() {

    companion object {
        /**
         * Lint is suppressed because an ad built from an Activity is kept in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        private var nativeBannerAd: NativeAd? = null

        @SuppressLint("StaticFieldLeak")
        private var nativeLargeAd: NativeAd? = null

        /**
         * One listener is shared by both native ads and StartActivity's open ad.
         */
        val listener = object : RevenueListener {
            override fun onRevenue(ecpm: Double, revenue: Double) {
                // Each revenue event goes to AdjustTracker along with a map from 1.0, 5.0 and
                // 100.0 to string codes, then to AdRevenueLogger.
                AdjustTracker.trackAdRevenue(ecpm, revenue, mapOf(1.0 to "ky12wb", 5.0 to "e86g27", 100.0 to "1s47pg"))
                AdRevenueLogger.log(ecpm, revenue)
            }
        }

        /**
         * The first call builds the large native ad with that call's activity and the
         * ADMOST_NATIVE_180 keys. Every later call returns the cached ad, whatever activity it
         * passes.
         */
        fun getNativeLargeAd(activity: Activity): NativeAd {
            if (nativeLargeAd == null) {
                nativeLargeAd = NativeAdLoader.Builder(activity)
                    .setButtonStyle(R.drawable.btn_download, R.color.white)
                    .setAccentColor(R.color.lavender_indigo)
                    .setTextColor(R.color.white)
                    .setRemoteKeys(
                        "ADMOST_NATIVE_180_ENABLED",
                        "ADMOST_APP_ID",
                        "ADMOST_NATIVE_180_ID"
                    )
                    .setTag("zaltetor_tutorial_native_large")
                    .setType(NativeAdType.NATIVE_LARGE)
                    .setPreload(true)
                    .setRevenueListener(listener)
                    .build()
            }

            // The `!!` cannot fail here on the calling thread, because the field was assigned just
            // above whenever it was null.
            return nativeLargeAd!!
        }

        /**
         * Same build-once caching as getNativeLargeAd, but for the banner type with the
         * ADMOST_NATIVE_85_BANNER keys and its own tag.
         */
        fun getNativeBannerAd(activity: Activity): NativeAd {
            if (nativeBannerAd == null) {
                nativeBannerAd = NativeAdLoader.Builder(activity)
                    .setButtonStyle(R.drawable.btn_download, R.color.white)
                    .setAccentColor(R.color.lavender_indigo)
                    .setTextColor(R.color.white)
                    .setRemoteKeys(
                        "ADMOST_NATIVE_85_BANNER_ENABLED",
                        "ADMOST_APP_ID",
                        "ADMOST_NATIVE_85_BANNER_ID"
                    )
                    .setTag("main_native_banner")
                    .setType(NativeAdType.NATIVE_BANNER)
                    .setPreload(true)
                    .setRevenueListener(listener)
                    .build()
            }

            return nativeBannerAd!!
        }
    }

    /**
     * Defines three static notification entries, each with a distinct reqCode (11, 22, 33) and
     * type string. The text comes from getString, so the list is built inside onCreate rather than
     * at construction.
     */
    private fun buildNotifications(): List<StaticNotificationItem> = listOf(
        StaticNotificationItem(
            text = getString(R.string.static_notif_home),
            icon = R.drawable.notif_ic_home,
            reqCode = 11,
            type = "notif_type_home",
        ),
        StaticNotificationItem(
            text = getString(R.string.static_notif_random_gun),
            icon = R.drawable.notif_icon_random_gun,
            reqCode = 22,
            type = "notif_type_random_gun",
        ),
        StaticNotificationItem(
            text = getString(R.string.static_notif_settings),
            icon = R.drawable.notif_ic_settings,
            reqCode = 33,
            type = "notif_type_settings",
        )
    )


    override fun onCreate() {
        super.onCreate()

        // The remote-config fetch starts first, with RemoteDefaults as the fallback set.
        val rcManager = RemoteConfigManager(this)
        rcManager.fetchWithDefaults(RemoteDefaults.defaults())

        // Adjust
        AdjustTracker.Builder(this)
            .setup(
                appToken = getString(R.string.ADJUST_APP_TOKEN),
                secretId = getString(R.string.ADJUST_SECRET_ID).toLong(),
                info1 = getString(R.string.ADJUST_SECRET_INFO_1).toLong(),
                info2 = getString(R.string.ADJUST_SECRET_INFO_2).toLong(),
                info3 = getString(R.string.ADJUST_SECRET_INFO_3).toLong(),
                info4 = getString(R.string.ADJUST_SECRET_INFO_4).toLong(),
                skanBuilder = null
            )
            .build()

        // Push notifications get the app icon plus a separate small status-bar icon.
        PushNotificationBuilder(this)
            .setAppIcon(R.drawable.app_icon)
            .setSmallIcon(R.drawable.notificon)
            .build()

        // The colour is resolved with ContextCompat because setup takes a colour value, not a
        // resource ID.
        StaticNotificationManager.Builder(this)
            .setup(
                icon = R.drawable.ic_notif_static,
                items = buildNotifications(),
                onClick = null,
                color = ContextCompat.getColor(this, R.color.lavender_indigo)
            )
            .build()
    }
}
