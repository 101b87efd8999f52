/*
 * Exercises the app's dialogs inside a minimal AppCompat host under Robolectric: the tutorial
 * pager, the exit dialog, the rate dialog, the two consent dialogs and the interstitial gate.
 * Before each scenario, remote-config flags are written to a temporary properties file and
 * fetched; after each test they are reset to an empty file. Dialogs are found as fragments in the
 * host's support fragment manager. Clicks are followed by draining the main looper so fragment
 * transactions and posted callbacks finish before the assertions.
 */
package dialogs

import ads.IntersConfig
import ads.NativeConfigure
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.consent.AdMostConsent
import appcontext.AppContextHolder
import com.exit.ExitDialog
import com.github.lanvotor.exit.BaseExitDialog
import com.github.lanvotor.tutorial.TutorialModels.TutorialItem
import com.github.lanvotor.tutorial.TutorialViewModel
import com.github.zaltetor.mediation.consent.dialog.ZalteTorBottomGDPRDialog
import com.github.zaltetor.mediation.consent.dialog.ZalteTorNormalGDPRDialog
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.rate.RateDialog
import com.tutorial.HTutorialDialog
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import rating.RateUtils
import uk.co.peldaria.colouring.art.painting.R
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Host implementing both ad callbacks. showModuleAd counts each call and runs the given runnable
 * at once, so any flow gated on an ad continues immediately. The load methods do nothing.
 */
class HostActivity : AppCompatActivity(), NativeConfigure.AdCallback, NativeConfigure.NativeCallback {
    var adsShown = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppCompat theme must be set before super.onCreate for the window created there to
        // use it.
        setTheme(R.style.Theme_ScifiGun)
        super.onCreate(savedInstanceState)
    }
    override fun showModuleAd(runnable: Runnable?, adType: String?, withOutFreq: Boolean) { adsShown++; runnable?.run() }
    override fun loadBottom(activity: Activity, layout: LinearLayout) {}
    override fun loadTop(activity: Activity, layout: LinearLayout) {}
    override fun loadNative(activity: Activity, layout: LinearLayout) {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialogsTest {
    private lateinit var activity: HostActivity
    /**
     * Counts calls to the tutorial's finish listener; the tutorial tests compare it after each
     * launch and reset it between rounds.
     */
    private var listenerRuns = 0

    private fun flags(vararg values: Pair<String, String>) {
        // Joins the pairs as key=value lines. With no pairs nothing overrides a default, which is
        // how tearDown resets the flags.
        val file = File.createTempFile("flags", ".properties").apply { writeText(values.joinToString("\n") { "${it.first}=${it.second}" }) }
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, file.path)
        // The looper is drained so the fetch's callbacks have run before the caller relies on the
        // new values.
        Firebase.remoteConfig.fetchAndActivate()
        ShadowLooper.idleMainLooper()
    }

    @Before fun setUp() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /**
     * Serves no values after each test, so one test's flags do not carry into the next.
     */
    @After fun tearDown() = flags()

    private inline fun <reified T> shown() = activity.supportFragmentManager.fragments.filterIsInstance<T>()

    private fun launchTutorial(): HTutorialDialog? {
        // Three identical pages; the pager checks only use the count.
        val items = (1..3).map { TutorialItem(R.drawable.img_tutor_1, R.string.tutorial_1_description, R.string.tutorial_1_title) }
        // Counts tutorial fragments before the launch and returns only a newly added one. Null
        // therefore means this launch was skipped, even if dialogs from earlier launches are still
        // attached.
        val before = shown<HTutorialDialog>().size
        HTutorialDialog.DialogBuilder(activity, HTutorialDialog.HTutorialConfig(items, activity, activity)) { listenerRuns++ }.show()
        ShadowLooper.idleMainLooper()
        return shown<HTutorialDialog>().drop(before).singleOrNull()
    }

    private fun View.click() { performClick(); ShadowLooper.idleMainLooper() }

    @Test fun tutorialPagesThenWaitsForTheInterstitialOrTheTimer() {
        // With these flags the native slot is expected to be visible only on the middle page, and
        // an interstitial gates the last page.
        flags("tutorial_enabled" to "true", "tutorial_inters_enabled" to "true", "no_ads_indexes" to "1_3")
        // The same scenario runs twice. In the first round the interstitial response unlocks the
        // last page's button; in the second the 15-second timer does.
        for (byTimer in listOf(false, true)) {
            val view = launchTutorial()!!.requireView()
            val pager = view.findViewById<ViewPager>(R.id.tut_pager)
            val next = view.findViewById<View>(R.id.btn_next)
            val nativeParent = view.findViewById<View>(R.id.lay_native)
            assertEquals(3, pager.adapter!!.count)
            // For each page: checks the pager is on it, records the native slot's visibility, then
            // taps Next.
            val hidden = (0..2).map { page -> pager.currentItem.also { assertEquals(page, it) }.let { nativeParent.visibility }.also { next.click() } }
            assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), hidden)
            assertEquals(2, pager.currentItem)
            // On the last page Next stays disabled, and the listener has not run, until the
            // interstitial answers or the timer expires.
            assertFalse(next.isEnabled)
            assertEquals(0, listenerRuns)
            if (byTimer) ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
            else ViewModelProvider(activity)[TutorialViewModel::class.java].setIntersResponse(true)
            ShadowLooper.idleMainLooper()
            assertTrue(next.isEnabled)
            next.click()
            assertEquals(1, listenerRuns)
            assertTrue(shown<HTutorialDialog>().isEmpty())
            listenerRuns = 0
            // Resets the response to false so the second round is not unlocked in advance. The
            // view model is scoped to the activity, so it outlives the dismissed dialog.
            ViewModelProvider(activity)[TutorialViewModel::class.java].setIntersResponse(false)
        }
        // One ad per round, both through the host's showModuleAd.
        assertEquals(2, activity.adsShown)
    }

    @Test fun tutorialFrequencySkipsAsSet() {
        // Under 'none' the dialog is skipped and the listener runs at once. Under 'once' it shows
        // on the first launch only. Under 'daily' it is skipped while the stored show time is
        // recent.
        flags("tutorial_enabled" to "true", "tutorial_frequency" to "none")
        assertEquals(null, launchTutorial())
        assertEquals(1, listenerRuns)
        flags("tutorial_enabled" to "true", "tutorial_frequency" to "once")
        assertTrue(launchTutorial() != null)
        assertEquals(null, launchTutorial())
        flags("tutorial_enabled" to "true", "tutorial_frequency" to "daily")
        assertEquals(null, launchTutorial())
        // Backdates the stored show time by 25 hours, more than a day, so the daily rule shows the
        // dialog again.
        activity.getSharedPreferences("tutorial_frequency", 0).edit().putLong("last_shown", System.currentTimeMillis() - 25 * 3600_000L).commit()
        assertTrue(launchTutorial() != null)
        assertEquals(null, launchTutorial())
        // Four launches were skipped, each running the listener; the two dialogs that were shown
        // were never completed.
        assertEquals(4, listenerRuns)
    }

    @Test fun exitDialogStaysOrExits() {
        var exits = 0
        // Shows an exit dialog, drains the looper and returns the view of the only attached
        // ExitDialog, so single() fails if an earlier one was not dismissed.
        fun show() = ExitDialog.Builder(activity).withConfigure(ExitDialog.ExitDialogConfigure(activity))
            .withExitListener(object : BaseExitDialog.ExitListener { override fun onExit() { exits++ } }).show()
                .also { ShadowLooper.idleMainLooper() }.let { shown<ExitDialog>().single().requireView() }
        show().findViewById<View>(R.id.btn_cancel).click()
        assertTrue(shown<ExitDialog>().isEmpty())
        // Cancel dismisses the dialog and still calls onExit, but does not finish the activity;
        // Exit finishes it.
        assertEquals(1, exits)
        assertFalse(activity.isFinishing)
        show().findViewById<View>(R.id.btn_exit).click()
        assertTrue(activity.isFinishing)
    }

    @Test fun rateDialogShowsOnItsCountsUntilRated() {
        // Calls show nineteen times with the same key, 7 and 6, and records which calls attached a
        // new dialog. The expected 7, 13, 19 fit a first show at call 7 and then one every 6
        // calls.
        val shownAt = (1..19).filter { n ->
            val before = shown<RateDialog>().size
            RateDialog().show(activity, "user_rate", 7, 6)
            ShadowLooper.idleMainLooper()
            shown<RateDialog>().size > before
        }
        assertEquals(listOf(7, 13, 19), shownAt)
        val bar = shown<RateDialog>().last().requireView().findViewById<RatingBar>(R.id.rating_bar)
        // Invokes the listener directly, as a user's five-star rating would; this is expected to
        // open the store page for this package.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, true)
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        val before = shown<RateDialog>().size
        RateUtils.showRateDialog(activity)
        RateDialog().show(activity, "user_rate", 1, 1)
        ShadowLooper.idleMainLooper()
        // After the rating, the count drops by one across these two calls, so neither adds a
        // dialog. The forced overload below still adds one.
        assertEquals(before - 1, shown<RateDialog>().size)
        RateDialog().show(activity, true)
        ShadowLooper.idleMainLooper()
        assertEquals(before, shown<RateDialog>().size)
    }

    @Test fun consentDialogsStoreTheAnswerAndRunTheRunnable() {
        var runs = 0
        // Each consent dialog takes a runnable. Accept stores true and decline stores false; both
        // run the runnable and dismiss the dialog.
        ZalteTorNormalGDPRDialog.newInstance({ runs++ }).show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        shown<ZalteTorNormalGDPRDialog>().single().requireView().findViewById<View>(R.id.btn_accept).click()
        assertEquals(true, AdMostConsent.getAdMostUserConsent(activity))
        ZalteTorBottomGDPRDialog.newInstance({ runs++ }).show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        shown<ZalteTorBottomGDPRDialog>().single().requireView().findViewById<View>(R.id.btn_decline).click()
        assertEquals(false, AdMostConsent.getAdMostUserConsent(activity))
        assertEquals(2, runs)
        assertTrue(shown<ZalteTorNormalGDPRDialog>().isEmpty() && shown<ZalteTorBottomGDPRDialog>().isEmpty())
    }

    @Test fun showIntersGoesThroughTheCallbackOnlyWithItsFlagOn() {
        var blocks = 0
        // The key t_inters given to IntersConfig is the flag toggled below.
        val configure = NativeConfigure("t", activity, IntersConfig("t_inters", "", ""), activity, null)
        flags("t_inters" to "false")
        configure.showInters({ blocks++ }, "t", true)
        // With the flag off, the block runs directly and no ad is requested. With it on, the block
        // runs through the host's showModuleAd.
        assertEquals(1 to 0, blocks to activity.adsShown)
        flags("t_inters" to "true")
        configure.showInters({ blocks++ }, "t", true)
        assertEquals(2 to 1, blocks to activity.adsShown)
    }
}
