/*
 * Checks the gun catalogue and its navigation arguments under Robolectric. The list view model is
 * expected to emit a loaded state of twelve guns whose drawables, sound and animation resources
 * all resolve. A gun must survive every round trip through the generated directions and detail
 * arguments, while a missing or null argument is rejected.
 */
package uk.co.peldaria.colouring.art.scifi

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailFragmentArgs
import uk.co.peldaria.colouring.art.scifi.ui.list.ScifiListFragmentDirections
import uk.co.peldaria.colouring.art.scifi.ui.list.ScifiListState
import uk.co.peldaria.colouring.art.scifi.ui.list.ScifiListViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScifiCatalogueTest {
    /**
     * Expected tenth entry, compared by equality against the list and against each decoded
     * argument.
     */
    private val gun = ScifiModel("Warp Rifle", R.drawable.scifi_guns_10_s, R.drawable.scifi_guns_10,
        R.raw.scifi_guns_lottie_10, R.raw.scifi_guns_sound_10)

    @Test
    fun listViewModelEmitsTheTwelveGunsWithWorkingResources() {
        val viewModel = ScifiListViewModel()
        // The state is read after draining the main looper, so whatever the view model posts at
        // creation has run.
        ShadowLooper.idleMainLooper()
        val state = viewModel.allScifiModels.value as ScifiListState.Loaded
        assertEquals(12, state.list.size)
        assertEquals("Neuro-Impulse Device", state.list.first().title)
        assertEquals(gun, state.list[9])
        assertEquals("Ion Cannon", state.list.last().title)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        state.list.forEach {
            assertNotNull(context.getDrawable(it.imageThumb))
            assertNotNull(context.getDrawable(it.imageBig))
            // Reads only the first byte of each raw sound and expects the character R.
            context.resources.openRawResource(it.sound).use { s -> assertEquals('R'.code, s.read()) }
            // fromRawResSync parses the animation on this thread; a null value means the resource
            // failed to parse.
            assertNotNull(LottieCompositionFactory.fromRawResSync(context, it.lottie).value)
        }
    }

    @Test
    fun argsAndDirectionsCarryTheGunThroughABundle() {
        // The directions must carry the action id from the navigation graph as well as the gun.
        val directions = ScifiListFragmentDirections.toScifiDetail(gun)
        assertEquals(R.id.action_scifiListFragment_to_scifiDetailFragment, directions.actionId)
        assertEquals(gun, ScifiDetailFragmentArgs.fromBundle(directions.arguments).scifiModel)
        assertEquals(gun, ScifiDetailFragmentArgs.fromBundle(ScifiDetailFragmentArgs(gun).toBundle()).scifiModel)
        assertEquals(gun, ScifiDetailFragmentArgs.fromSavedStateHandle(ScifiDetailFragmentArgs(gun).toSavedStateHandle()).scifiModel)

        // Both an absent key and a key holding null throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ScifiDetailFragmentArgs.fromBundle(Bundle()) }
        val nullArg = Bundle().apply { putParcelable("scifiModel", null) }
        assertThrows(IllegalArgumentException::class.java) { ScifiDetailFragmentArgs.fromBundle(nullArg) }
    }
}
