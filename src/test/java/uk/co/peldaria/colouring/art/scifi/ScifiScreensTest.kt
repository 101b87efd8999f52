/*
 * Drives ScifiMainActivity as the app builds it under Robolectric, through the gun list, a gun's
 * detail screen, reload, the background picker and settings. Every test launches a new activity
 * after a setUp that resets shared state, serves fixed remote values, raises the interstitial
 * session limit, fakes media playback and adds an accelerometer. Touches, clicks and sensor events
 * are followed by running the main looper for a set span of app time. Screens are identified by
 * the nav controller's current destination, and stored values are checked through fresh
 * AppSettings and NotificationPrefs reads.
 */
package uk.co.peldaria.colouring.art.scifi

import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.resetFlags
import app.ads.serveRemoteValues
import app.model.BackgroundConfig
import app.settings.AppSettings
import com.exit.ExitDialog
import inters.InterstitialBase
import kotlinx.coroutines.flow.MutableStateFlow
import notification.NotificationPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.ui.detail.BulletAdapter
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailFragmentArgs
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailViewModel
import uk.co.peldaria.colouring.art.scifi.ui.list.ScifiListViewModel
import java.util.concurrent.TimeUnit

/** The main screen, the gun list and the gun's screens, in ScifiMainActivity as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class ScifiScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: ScifiMainActivity
    /**
     * Collects every MediaPlayer shadow created during the test, via the create listener in setUp,
     * so sound playback can be checked.
     */
    private val sounds = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun setUp() {
        // lifecycle keeps its first factory, holding an earlier test's Application: drop it
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // Clears earlier flag values before this test's values are served.
        resetFlags()
        serveRemoteValues(mapOf("tutorial_enabled" to "false")) // the tutorial's listener runs at once
        // Raises the session limit so one test's many interstitial requests stay under it.
        InterstitialBase.setSessionLimit(9999)
        // Every media source reports a 5000 ms duration and no preparation delay, so a player can
        // start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> sounds += shadow }
        // Registers an accelerometer with the shadow sensor manager, so getDefaultSensor finds it
        // in the shake test.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
    }

    @After
    fun tearDown() = serveRemoteValues(null)

    private fun launch(buttonId: Int? = null) {
        val intent = Intent(app, ScifiMainActivity::class.java)
        // When given, the button id is carried the way a static notification button carries it.
        buttonId?.let { intent.putExtra("static_notif_btn_id", it) }
        // setup() brings the activity to resumed; idle() then lets posted navigation and fragment
        // work settle.
        activity = Robolectric.buildActivity(ScifiMainActivity::class.java, intent).setup().get()
        idle()
    }

    /** Runs the main looper past the next frame; an ad's loading dialog takes 500 ms. */
    private fun idle(ms: Long = 50) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Interstitial requests closer than 750 ms of wall time are dropped. */
    private fun nextAdRequest() = Thread.sleep(760)

    /**
     * Read anew on each access, so it reflects navigation done since the previous read.
     */
    private val destination get() = activity.navController.currentDestination?.id
    private val detailViewModel get() = ViewModelProvider(activity)[ScifiDetailViewModel::class.java]
    private val bulletCount get() = activity.findViewById<TextView>(R.id.text_bullet_count).text.toString()
    private fun view(id: Int) = activity.findViewById<View>(id)
    /**
     * A position has a view only once the list has laid it out; the !! fails the test otherwise.
     */
    private fun row(list: Int, position: Int) =
        activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun clickText(text: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        (found.single().parent as View).performClick()
        idle()
    }

    private fun touchGun(action: Int) {
        // Sends the touch to the animation view at (10, 10), with the down time equal to the event
        // time.
        view(R.id.lottie_animation).dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0))
        idle()
    }

    private fun openGun() {
        // Position 1 is the second gun, which the list test names Plasma Blaster.
        row(R.id.rv, 1).performClick()
        idle()
    }

    @Test
    fun listShowsTheGunsAndATapOpensOneOnTheInterstitialsTurn() {
        launch()
        assertEquals(12, activity.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        assertEquals("Neuro-Impulse Device", row(R.id.rv, 0).findViewById<TextView>(R.id.text_title).text)
        ShadowLog.clear()
        repeat(2) { // INTERS_FREQUENCY is 3: no ad on the first two taps
            openGun()
            assertEquals(R.id.scifiDetailFragment, destination)
            activity.navController.navigateUp()
            idle()
            nextAdRequest()
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "weapon_click {item_name=Plasma Blaster}" })
        val list = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
            .childFragmentManager.primaryNavigationFragment!!
        // Reads the private state flow by reflection to count its collectors.
        val states = ScifiListViewModel::class.java.getDeclaredField("_allScifiModels").apply { isAccessible = true }
            .get(ViewModelProvider(list)[ScifiListViewModel::class.java]) as MutableStateFlow<*>
        assertEquals(1, states.subscriptionCount.value) // only the list's current view collects
        // On the third tap the ad comes first, so the list stays the destination until the 500 ms
        // loading dialog has passed; 600 ms of app time covers it.
        openGun()
        assertEquals(R.id.scifiListFragment, destination)
        idle(600)
        assertEquals(R.id.scifiDetailFragment, destination)
        // Reads the detail screen's arguments back from the current back stack entry.
        val args = ScifiDetailFragmentArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!)
        assertEquals("Plasma Blaster", args.scifiModel.title)
    }

    @Test
    fun backOnTheListOpensTheExitDialog() {
        launch()
        // Back on the list opens the exit dialog instead of finishing. Cancel closes it; a second
        // back followed by Exit finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val exit = activity.supportFragmentManager.fragments.filterIsInstance<ExitDialog>().single()
        exit.requireView().findViewById<View>(R.id.btn_cancel).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is ExitDialog })
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.supportFragmentManager.fragments.filterIsInstance<ExitDialog>().single()
            .requireView().findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationButtonsOpenTheirScreens() {
        // Button 11 opens the list, 22 a gun's detail and 33 the settings; each case launches a
        // new activity.
        mapOf(11 to R.id.scifiListFragment, 22 to R.id.scifiDetailFragment, 33 to R.id.fragmentSettings)
            .forEach { (button, screen) ->
                launch(button)
                assertEquals(screen, destination)
                // Button 11 leaves two list entries on the back stack, while the other buttons
                // leave one.
                assertEquals(if (button == 11) 2 else 1, activity.navController.currentBackStack.value
                    .count { it.destination.id == R.id.scifiListFragment })
            }
    }

    @Test
    fun touchFiresOneShotInSingleModeAndKeepsFiringWhileHeldInAuto() {
        launch()
        openGun()
        touchGun(MotionEvent.ACTION_DOWN)
        touchGun(MotionEvent.ACTION_UP)
        // In single mode one tap fires one shot, 15 down to 14, and starts one sound.
        assertEquals("14", bulletCount)
        assertEquals(14, (activity.findViewById<RecyclerView>(R.id.rv_bullet).adapter as BulletAdapter).count)
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.single().state)

        // Tapping the single label turns single mode off, and the stored setting follows.
        clickText(app.getString(R.string.single))
        assertFalse(AppSettings(app).isSingleEnabled)
        touchGun(MotionEvent.ACTION_DOWN)
        idle(1000) // ticks at 0, 400 and 800 ms
        touchGun(MotionEvent.ACTION_UP)
        // Three ticks take the count from 14 to 11; after release no further ticks fire.
        assertEquals("11", bulletCount)
        idle(1000)
        assertEquals("11", bulletCount)
        touchGun(MotionEvent.ACTION_DOWN)
        touchGun(MotionEvent.ACTION_CANCEL) // the gesture is taken away, as when the app leaves the screen
        idle(1000)
        // Only the tick at 0 ms fired, 11 to 10. Had the cancel not stopped the timer, the 400 and
        // 800 ms ticks would have fired too.
        assertEquals("10", bulletCount)
    }

    @Test
    fun outOfBulletsOpensReloadWhereCloseGivesNoneAndReloadFifteen() {
        launch()
        openGun()
        // Fifteen shots empty the gun. Once the reload screen is the destination, no release is
        // sent, since the detail view is gone.
        repeat(15) {
            touchGun(MotionEvent.ACTION_DOWN)
            if (destination == R.id.scifiDetailFragment) touchGun(MotionEvent.ACTION_UP)
        }
        assertEquals(R.id.reloadFragment, destination) // the last shot's animation ended with no bullets
        view(R.id.image_close).performClick()
        idle()
        assertEquals(R.id.scifiDetailFragment, destination)
        // Closing reload returns to the gun without refilling.
        assertEquals(0, detailViewModel.bulletCount.value)

        // A touch with no bullets opens reload again at once.
        touchGun(MotionEvent.ACTION_DOWN)
        assertEquals(R.id.reloadFragment, destination)
        nextAdRequest()
        view(R.id.text_reload).performClick()
        assertEquals(0, detailViewModel.bulletCount.value) // the interstitial comes first
        // After the 500 ms ad dialog, reload refills to fifteen and returns to the detail screen.
        idle(600)
        assertEquals(R.id.scifiDetailFragment, destination)
        assertEquals("15", bulletCount)
    }

    @Test
    fun switchesFlipAndAreStored() {
        launch()
        openGun()
        // Each switch icon is clicked once, with the wall-clock pause before and 600 ms of app
        // time after, so any interstitial a click triggers has passed.
        for (id in listOf(R.id.image_sound, R.id.image_vibration, R.id.image_flash)) {
            nextAdRequest()
            view(id).performClick()
            idle(600)
        }
        clickText(app.getString(R.string.shake))
        val stored = AppSettings(app)
        // Sound, vibration and torch go from on to off and shake from off to on, the reverse of
        // the defaults AppSettingsTest expects.
        assertEquals(listOf(false, false, false, true),
            listOf(stored.isSoundEnabled, stored.isVibrationEnabled, stored.isTorchEnabled, stored.isShakeEnabled))
        // A new view model built from the application reads the stored values rather than the
        // activity's instance.
        val fresh = ScifiDetailViewModel(app)
        assertEquals(listOf(false, false, false, true), listOf(fresh.isSoundEnabled.value,
            fresh.isVibrationEnabled.value, fresh.isTorchEnabled.value, fresh.isShakeEnabled.value))
    }

    @Test
    fun shakeOverTwoGShootsOnlyWithShakeOn() {
        launch()
        openGun()
        val manager = app.getSystemService(SensorManager::class.java)
        val sensors = shadowOf(manager)
        // 2.5 g on the z axis, above the two g the test name sets as the threshold.
        val shake = SensorEventBuilder.newBuilder().setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(0f, 0f, 2.5f * SensorManager.GRAVITY_EARTH)).build()
        sensors.sendSensorEventToListeners(shake)
        idle()
        // With shake off, the first shake fires nothing.
        assertEquals("15", bulletCount)
        clickText(app.getString(R.string.shake))
        detailViewModel.resetBulletCount(0) // out of bullets: a shake fires nothing
        sensors.sendSensorEventToListeners(shake)
        idle()
        detailViewModel.resetBulletCount(15) // reloaded: a shake fires again
        sensors.sendSensorEventToListeners(shake)
        idle()
        // Only the shake after refilling fires, 15 to 14.
        assertEquals("14", bulletCount)
    }

    @Test
    fun pickedBackgroundIsStoredAndShownOnTheMainScreen() {
        launch()
        openGun()
        nextAdRequest()
        view(R.id.image_open_bg_fragment).performClick()
        idle(600)
        assertEquals(R.id.scifiBackgroundFragment, destination)
        // Picks the second background. The choice is stored, applied to the content root's
        // background, and the picker closes back to the detail screen.
        row(R.id.rv, 1).performClick()
        idle()
        assertEquals(BackgroundConfig.values()[1], AppSettings(app).selectedBackground)
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // createdFromResId ties the drawn background to the resource of the picked entry.
        assertEquals(BackgroundConfig.values()[1].resId, shadowOf(root.background).createdFromResId)
        assertEquals(R.id.scifiDetailFragment, destination)
    }

    @Test
    fun settingsSwitchIsStoredAndShareSendsTheStoreLink() {
        // Opens the settings screen through button 33.
        launch(33)
        assertTrue(NotificationPrefs.isEnabled(app))
        view(R.id.checkbox_notification).performClick()
        assertFalse(NotificationPrefs.isEnabled(app))
        view(R.id.tv_share).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        // The share is sent wrapped in a chooser; the actual send intent is the chooser's
        // EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=" + app.packageName))
    }
}
