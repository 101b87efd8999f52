/*
 * Checks how AdConfigFlags resolves a key across added sources, fetched remote values and
 * defaults. It also checks that fetchAndShow and fetchWithDefaults share one update step, and what
 * the debug log prints. Two top-level helpers drive the state: serveRemoteValues serves and
 * activates a values file, and resetFlags sets or clears the app's debuggable bit along with
 * dropping the singleton.
 */
package app.ads

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.github.lanvotor.update.UpdateDialog
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Feeds the Firebase stand-in a "server" file and fetches it; null fetches nothing. */
fun serveRemoteValues(values: Map<String, String>?) {
    // Null values leave file null, so the property gets an empty path.
    val file = values?.let { File.createTempFile("remote", ".properties").apply {
        writeText(it.entries.joinToString("\n") { (k, v) -> "$k=$v" }) } }
    System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, file?.path ?: "")
    Firebase.remoteConfig.fetchAndActivate()
    // Completion of the fetch is run on the main looper before returning, so callers see the
    // activated values.
    ShadowLooper.idleMainLooper()
}

/** Drops the flags singleton, so the next getInstance reads the app's debug flag again. */
fun resetFlags(debug: Boolean = false) {
    AdConfigFlags::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    val info = ApplicationProvider.getApplicationContext<Application>().applicationInfo
    // Only the debuggable bit is flipped; the other application flags stay as they were.
    info.flags = if (debug) info.flags or ApplicationInfo.FLAG_DEBUGGABLE else info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlagsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val defaults = mapOf<String, Any>("tutorial_enabled" to true, "no_ads_indexes" to "1_2", "INTERS_FREQUENCY" to 3)

    private class Source(private val name: String, private val value: String?) : AdConfigFlags.FlagSource {
        override fun getBoolean(key: String): Boolean? = null
        override fun getInt(key: String): Int? = null
        override fun getString(key: String) = value
        override fun getSourceName() = name
    }

    @After
    fun tearDown() {
        serveRemoteValues(null)
        resetFlags()
    }

    @Test
    fun flagsAnswerFromSourcesThenRemoteThenDefaults() {
        resetFlags()
        // Defaults are set before the fetch. no_ads_indexes defaults to 1_2, which the served 3
        // then overrides.
        RemoteConfigManager.defaults = defaults
        serveRemoteValues(mapOf("no_ads_indexes" to "3"))
        val flags = AdConfigFlags.getInstance(context)
        assertEquals("3", flags.readString("no_ads_indexes"))
        // Keys the server did not send fall back to defaults: INTERS_FREQUENCY reads 3 and
        // tutorial_enabled reads true.
        assertEquals(3, flags.readInt("INTERS_FREQUENCY"))
        assertTrue(flags.readBoolean("tutorial_enabled"))

        // A source answering null is passed over, so the remote 3 still answers.
        flags.addSource(Source("AdMost", null))
        assertEquals("3", flags.readString("no_ads_indexes"))
        flags.addSource(Source("Other", "2"))
        flags.addSource(Source("Other", "4"))
        // Two sources share the name Other; the first, added with 2, answers, and adding the
        // second with 4 does not change that.
        assertEquals("2", flags.readString("no_ads_indexes"))

        resetFlags(debug = true)
        val debugFlags = AdConfigFlags.getInstance(context)
        debugFlags.addSource(Source("Other", "2"))
        // In a debug build the added source and the remote 3 are both ignored here, and the
        // default 1_2 is read.
        assertEquals("1_2", debugFlags.readString("no_ads_indexes"))
    }

    @Test
    fun fetchAndShowRunsTheUpdateStepOnceWhicheverEndsFirst() {
        resetFlags()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The private fetched flag is cleared so fetchAndShow treats the fetch as not yet done.
        RemoteConfigManager::class.java.getDeclaredField("fetched").apply { isAccessible = true }.set(null, false)
        val results = mutableListOf<Boolean>()
        RemoteConfigManager.fetchAndShow(activity, UpdateDialog.Listener { results += it })
        assertEquals(emptyList<Boolean>(), results)
        RemoteConfigManager(context).fetchWithDefaults(defaults + ("app_updated" to false))
        ShadowLooper.idleMainLooper()
        // The first finished fetch runs the pending update step once, passing true; the second
        // fetch below does not run it again.
        assertEquals(listOf(true), results)
        RemoteConfigManager(context).fetchWithDefaults(defaults + ("app_updated" to false))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), results)

        RemoteConfigManager.fetchAndShow(activity, UpdateDialog.Listener { results += it })
        // Once a fetch has finished, a new fetchAndShow runs its listener at once.
        assertEquals(listOf(true, true), results)
    }

    @Test
    fun debugLogListsDefaultsWithDifferingRemoteValues() {
        resetFlags(debug = true)
        val file = File.createTempFile("remote", ".properties").apply { writeText("no_ads_indexes=3\ntutorial_enabled=true\n") }
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, file.path)
        ShadowLog.clear()
        RemoteConfigManager(context).fetchWithDefaults(defaults)
        ShadowLooper.idleMainLooper()
        // Gathers every line logged under the Logger's default tag into one text for the
        // assertions.
        val log = ShadowLog.getLogsForTag("ZALTETOR_").joinToString("\n") { it.msg }
        // A filled square marks keys the server sent and an empty one keys it did not. When a
        // remote value differs from its default, it follows the default in parentheses with stars,
        // so tutorial_enabled, sent unchanged, gets no parentheses.
        assertTrue(log, Regex("▣ no_ads_indexes +: 1_2\t\t\\(3\\) \\*+").containsMatchIn(log))
        assertTrue(log, Regex("▣ tutorial_enabled +: true\n").containsMatchIn(log))
        assertTrue(log, Regex("▢ INTERS_FREQUENCY +: 3\n").containsMatchIn(log))
        assertFalse(log.contains("(true)"))
    }
}
