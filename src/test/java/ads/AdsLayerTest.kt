/*
 * Runs the interstitial, native and consent ad paths on Robolectric, with remote values written to
 * a temporary properties file whose path goes in a system property. Each test starts from a fresh
 * AdConfigFlags singleton and the base values. It then reads the ecpm and revenue pairs gathered
 * in shows. Time moves by idling the paused main looper, plus a real sleep where a wall-clock gate
 * applies.
 */
package ads

import admost.sdk.base.AdMost
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.adbuilders.NativeAdLoader
import app.ads.AdConfigFlags
import app.ads2.AdMostInitHandler
import app.ads2.AdsManager
import app.adtypes.NativeAdType
import app.consent.AdMostConsent
import com.github.zaltetor.mediation.consent.dialog.ZalteTorNormalGDPRDialog
import inters.InterstitialBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsLayerTest {
	private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
	private val shows = mutableListOf<Pair<Double, Double>>()

	private fun remote(vararg extra: Pair<String, Any>) {
		val file = File.createTempFile("admost", ".properties").apply { deleteOnExit() }
		// extra is added after the base map, so a pair with the same key replaces the base value.
		// For example, INTERS_FREQUENCY to 1 overrides 3.
		val values = mapOf("ADMOST_INTERS_ENABLED" to true, "ADMOST_NATIVE_180_ENABLED" to true, "INTERS_FREQUENCY" to 3,
			"ADMOST_APP_ID" to "remote-app", "global_counter_limit" to 100000) + extra
		file.writeText(values.entries.joinToString("\n") { "${it.key}=${it.value}" })
		System.setProperty("admost.remoteconfig.file", file.path)
	}

	private fun flags() = AdConfigFlags.getInstance(activity)
	private fun initAdMost() = AdMostInitHandler(flags(), null).onInitCompleted()
	/**
	 * idleFor advances the main looper's clock by ms, running every posted task that falls due.
	 */
	private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
	// runs the loading dialog's delay and the ad's callbacks; the 750 ms gate reads the wall clock
	private fun next() = idle(800).also { Thread.sleep(760) }
	/**
	 * The queued intent and the whilePending hook run before the looper is idled, so both act
	 * while the load is still pending.
	 */
	private fun inters(host: AppCompatActivity = activity, queued: Intent? = null, whilePending: () -> Unit = {}) = AdManager.AdManagerBuilder(host)
		.remoteConfigKeys("ADMOST_INTERS_ENABLED", "ADMOST_APP_ID", "ADMOST_INTERS_ZONE_ID")
		.listener { ecpm, revenue -> shows += ecpm to revenue }.tag("test").build()
		.also { ad -> queued?.let { ad.queueIntent(it, null) }; whilePending(); idle() }

	@Before
	fun setUp() {
		// AdConfigFlags is a process singleton: start each test from a fresh one
		AdConfigFlags::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
		// These are the base values every test starts from; a test needing others calls remote
		// again.
		remote()
	}

	@After
	fun tearDown() {
		// Clearing these properties stops a forced failure or consent value from carrying into the
		// next test.
		listOf("admost.remoteconfig.file", "admost.stub.fail", "admost.stub.consent").forEach(System::clearProperty)
	}

	@Test
	fun frequencyShowsOnTheThirdRequestAndDropsCallsWithin750ms() {
		initAdMost()
		val ad = inters()
		var after = 0
		// Only accepted calls count toward frequency 3. The first and third calls are requests 1
		// and 2, so they just run their actions. The fourth call is request 3: it shows the ad and
		// holds its action until the ad has run.
		ad.displayWithKey("INTERS_FREQUENCY") { after++ }
		ad.displayWithKey("INTERS_FREQUENCY") { after += 100 } // within 750 ms: dropped, not counted
		next()
		ad.displayWithKey("INTERS_FREQUENCY") { after++ }
		next()
		assertEquals(2, after)
		assertEquals(0, shows.size)
		ad.displayWithKey("INTERS_FREQUENCY") { after++ }
		assertEquals(2, after) // waits for the ad
		idle(800)
		assertEquals(listOf(2.5 to 0.0025), shows)
		assertEquals(3, after)
	}

	@Test
	fun initHandlerAppliesSessionLimitAndRegistersAdMostSource() {
		assertNotEquals("remote-app", flags().readString("ADMOST_APP_ID"))
		// The session-wide interstitial count is read so the limit can be set one above it,
		// leaving room for exactly one more show.
		val count = InterstitialBase::class.java.getDeclaredField("sessionCount").apply { isAccessible = true }.getInt(null)
		remote("global_counter_limit" to count + 1, "INTERS_FREQUENCY" to 1)
		initAdMost()
		assertEquals("remote-app", flags().readString("ADMOST_APP_ID"))
		val ad = inters()
		var after = 0
		// Frequency 1 makes each request eligible, yet only one show is recorded. after still
		// reaches 2, so the action runs whether or not an ad appears.
		repeat(2) { ad.displayWithKey("INTERS_FREQUENCY") { after++ }; next() }
		assertEquals(1, shows.size)
		assertEquals(2, after)
	}

	@Test
	fun failedLoadRunsAfterAdActionAndOpensQueuedScreenAtOnce() {
		initAdMost()
		// From here on every load fails, yet queued screens must still open and actions must still
		// run.
		System.setProperty("admost.stub.fail", "true")
		val first = Intent(activity, AppCompatActivity::class.java)
		inters(queued = first) // queued while the load is pending
		idle(2000) // past the load timer's next tick
		assertEquals(first, shadowOf(activity).nextStartedActivity)
		assertNull(shadowOf(activity).nextStartedActivity) // opened once
		val ad = inters()
		var ran = false
		ad.display { ran = true }
		// After a failed load, display runs the action at once, with no looper idling needed.
		assertEquals(true, ran)
		idle(800)
		val next = Intent(activity, AppCompatActivity::class.java)
		ad.queueIntent(next, null)
		// Once the load has failed, a newly queued screen starts immediately instead of waiting.
		assertEquals(next, shadowOf(activity).nextStartedActivity)
		assertEquals(0, shows.size)
		val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
		val queued = Intent(host.get(), AppCompatActivity::class.java)
		inters(host.get(), queued) { host.pause().resume() } // the user leaves and comes back before the load fails
		idle(2000)
		assertEquals(queued, shadowOf(host.get()).nextStartedActivity)
		assertNull(shadowOf(host.get()).nextStartedActivity) // opened once
	}

	@Test
	fun queuedScreenOpensAfterTheAdIsDismissed() {
		initAdMost()
		val ad = inters()
		val next = Intent(activity, AppCompatActivity::class.java)
		// While the ad is loading or showing, the queued screen stays unstarted; it opens only
		// after the show is recorded.
		ad.queueIntent(next, null)
		assertNull(shadowOf(activity).nextStartedActivity)
		idle(800)
		assertEquals(1, shows.size)
		assertEquals(next, shadowOf(activity).nextStartedActivity)
	}

	@Test
	fun nativeShowsWhenLoadedWithRevenueAndHidesOnFailure() {
		initAdMost()
		fun native(container: LinearLayout) = NativeAdLoader.Builder(activity)
			.setRemoteKeys("ADMOST_NATIVE_180_ENABLED", "ADMOST_APP_ID", "ADMOST_NATIVE_180_ID")
			.setType(NativeAdType.NATIVE_LARGE).setPreload(true)
			.setRevenueListener { ecpm, revenue -> shows += ecpm to revenue }
			.build().autoRefresh(activity, container)
		// The container starts hidden, so the assertion below proves that a successful load made
		// it visible.
		val shown = LinearLayout(activity).apply { visibility = View.GONE }
		native(shown)
		idle()
		assertEquals(View.VISIBLE, shown.visibility)
		// The inflated ad view is the container's first child, and its own first child is a label
		// reading Ad.
		assertEquals("Ad", ((shown.getChildAt(0) as LinearLayout).getChildAt(0) as TextView).text)
		assertEquals(listOf(2.5 to 0.0025), shows)
		System.setProperty("admost.stub.fail", "true")
		val failed = LinearLayout(activity)
		native(failed)
		idle()
		assertEquals(View.GONE, failed.visibility)
		// The failed load adds no revenue pair, so shows still holds only the first.
		assertEquals(1, shows.size)
	}

	@Test
	fun consentAnswerIsStoredAndHandedToInit() {
		System.setProperty("admost.stub.consent", "consent-string")
		AdsManager.initAdMost(activity, "ADMOST_APP_ID")
		idle()
		// Before any answer is stored, init carries no user consent.
		assertNull(AdMost.getInstance().configuration!!.userConsent)
		AdMostConsent.getListener()!!.requestConsent(activity) { AdMostConsent.setUserConsent(activity, it) }
		idle()
		// A second init picks up the stored answer together with the remote app id.
		AdsManager.initAdMost(activity, "ADMOST_APP_ID")
		assertEquals(true, AdMost.getInstance().configuration!!.userConsent)
		assertEquals("remote-app", AdMost.getInstance().configuration!!.appId)
		// a consent dialog that can't be shown (state already saved) still lets the flow go on
		val stopped = Robolectric.buildActivity(AppCompatActivity::class.java).setup().pause().stop().get()
		var continued = false
		AdMostConsent.getListener()!!.showConsentDialog(stopped, { continued = true }, true, false,
			ZalteTorNormalGDPRDialog.newInstance(null)) { _, next -> next?.run() }
		idle()
		assertTrue(continued)
	}
}
