/*
 * Runs the real application start and launch chain under Robolectric. StartRun follows the started
 * activities up to ScifiMainActivity and returns its intent without launching it. Before each
 * test, the flags are refetched with no server overrides and notification permission is granted.
 * The tests check what application start posts and schedules, how the static notification's
 * buttons and the remote notification's click are routed and logged, and that the update dialog
 * holds the chain until it is answered.
 */
package uk.co.peldaria.colouring.art.painting

import alarm.AlarmScheduler
import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.ads.RemoteConfigManager
import app.config.RemoteDefaults
import com.tutorial.HTutorialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The real MyApp's start and the launch through StartActivity, MainActivity to ScifiMainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Class name at which StartRun stops following and returns the intent instead of launching it.
     */
    private val last = "uk.co.peldaria.colouring.art.scifi.ScifiMainActivity"
    /**
     * A getter, so each read returns the shadow manager's current list rather than an earlier
     * snapshot.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Refetches the flags with these "server" values. */
    private fun serverValues(text: String) {
        val file = File.createTempFile("flags", ".properties").apply { writeText(text); deleteOnExit() }
        System.setProperty("firebase.remoteconfig.file", file.path)
        RemoteConfigManager(app).fetchWithDefaults(RemoteDefaults.defaults())
    }

    @Before
    fun allowNotifications() {
        serverValues("")
        // Robolectric creates the application before @Before runs, so this grant covers what the
        // tests trigger afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun appStartPostsTheStaticNotificationAndSchedulesTheRemoteOne() {
        val static = notifications.single()
        assertTrue(static.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val clicks = static.actions.map { shadowOf(it.actionIntent) }
        // Each button's intent carries its id as an extra and uses the same id as its request
        // code, which keeps the three PendingIntents distinct.
        assertEquals(listOf(11, 22, 33), clicks.map { it.savedIntent.getIntExtra("static_notif_btn_id", -1) })
        assertEquals(listOf(11, 22, 33), clicks.map { it.requestCode })
        assertEquals("uk.co.peldaria.colouring.art.painting.StartActivity", clicks[0].savedIntent.component?.className)

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertEquals(app.packageName + ".remote_notif", shadowOf(alarm.operation).savedIntent.action)
        // Firing the alarm's PendingIntent delivers the remote-notification broadcast. After
        // draining, the remote notification joins the static one.
        alarm.operation!!.send()
        ShadowLooper.idleMainLooper()
        assertEquals(2, notifications.size)
    }

    @Test
    fun staticButtonOpensTheAppThereAndLogsItsEvent() {
        // Serves a static_notif_ad_test value under which, as asserted below, no tutorial dialog
        // is attached to the main activity.
        serverValues("static_notif_ad_test=without_tutor\n")
        ShadowLog.clear()
        // Takes the second button; its id 22 must survive every hop to the intent addressed to the
        // last activity.
        val click = shadowOf(notifications.single().actions[1].actionIntent).savedIntent
        val next = StartRun.run(click, last)
        assertEquals(22, next!!.getIntExtra("static_notif_btn_id", -1))
        val main = StartRun.launch(next) as FragmentActivity
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(main.supportFragmentManager.fragments.none { it is HTutorialDialog }) // a test type with no ad
        // Events are read from the FirebaseAnalytics log tag, so these checks rely on analytics
        // calls being logged under that tag in tests.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(events.any { it.startsWith("static_notif_click_all") })
        assertTrue(events.any { it.startsWith("notif_type_random_gun") })
    }

    @Test
    fun remoteNotificationClickIsLogged() {
        ShadowLog.clear()
        // alertNow posts the remote notification at once instead of waiting for the alarm.
        AlarmScheduler(app, R.drawable.notificon, 0).alertNow()
        val click = shadowOf(notifications.first { it.channelId == "remote_notif" }.contentIntent).savedIntent
        assertNotNull(StartRun.run(click, last))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("remote_notification_click") })
    }

    @Test
    fun updateDialogShowsFirstThenLaterGoesOn() {
        serverValues("app_updated=true\n")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        StartRun.launch(launcher)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // No activity starts while the dialog shows. Pressing the negative button lets the chain
        // continue to the last activity.
        assertNull(shadowOf(app).nextStartedActivity)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertNotNull(StartRun.follow(last))
    }
}
