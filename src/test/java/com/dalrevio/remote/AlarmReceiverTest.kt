/*
 * Drives the receiver through real broadcasts under Robolectric, both for the package's
 * remote-notification action and for boot completion. Remote-config values come from a temporary
 * properties file. Each test refetches the flags, broadcasts, drains the main looper and then
 * reads the notifications the shadow NotificationManager recorded. The checks cover the posted
 * title and text, the launch intent behind a click, and the two ways a notification is suppressed.
 */
package com.dalrevio.remote

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.ads.RemoteConfigManager
import app.config.RemoteDefaults
import notification.NotificationPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import uk.co.peldaria.colouring.art.painting.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlarmReceiverTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The action a remote notification is requested with is the package name followed by a fixed
     * suffix.
     */
    private val remote = app.packageName + ".remote_notif"

    /** Fetches the flags with these "server" values, then broadcasts the action as the system would. */
    private fun broadcast(action: String, serverValues: String = "") {
        // The system property points the config fetch at this file. Each key=value line overrides
        // one flag, and with no lines every flag keeps its default.
        val file = File.createTempFile("flags", ".properties").apply { writeText(serverValues); deleteOnExit() }
        System.setProperty("firebase.remoteconfig.file", file.path)
        RemoteConfigManager(app).fetchWithDefaults(RemoteDefaults.defaults())
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("small_icon_key", R.drawable.notificon))
        // Broadcast delivery runs on the main looper, so it must be drained before the posted
        // notifications are read.
        ShadowLooper.idleMainLooper()
    }

    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun remoteNotifShowsTheFlagTextsAndOpensTheLauncherMarked() {
        broadcast(remote, "notif_title=Hello\n")
        val notification = posted().single()
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE))
        // Only the title is overridden here, so the text is expected to come from the defaults.
        assertEquals("\uD83D\uDE80\uD83D\uDD25 Gear Up, Space Warrior!", notification.extras.getString(Notification.EXTRA_TEXT))
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("uk.co.peldaria.colouring.art.painting.StartActivity", opened.component?.className)
        assertTrue(opened.getBooleanExtra("remote_notif_click", false))
    }

    @Test
    fun noNotificationWhenTheFlagOrTheSwitchIsOff() {
        // Two separate cases: first the flag is off on the server side, then the stored switch is
        // off with the flags back at their defaults.
        broadcast(remote, "notif_enabled=false\n")
        assertTrue(posted().isEmpty())
        NotificationPrefs.setEnabled(app, false)
        broadcast(remote)
        assertTrue(posted().isEmpty())
    }

    @Test
    fun bootTurnsTheStoredSwitchOff() {
        // Boot is expected to store the switch as off, so a later remote broadcast posts nothing.
        broadcast(Intent.ACTION_BOOT_COMPLETED)
        assertFalse(NotificationPrefs.isEnabled(app))
        broadcast(remote)
        assertTrue(posted().isEmpty())
    }
}
