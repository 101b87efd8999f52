/*
 * Checks that ScifiItemBinding's data binding copies a ScifiModel into the list item's views. The
 * test inflates the item under Theme_ScifiGun, binds an "Ion Cannon" model, and checks the title
 * text and the thumbnail drawable.
 */
package uk.co.peldaria.colouring.art.scifi.ui.list

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.peldaria.coloring.art.painting.databinding.ScifiItemBinding
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScifiItemBindingTest {
    @Test
    fun boundGunShowsItsTitleAndThumbnail() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_ScifiGun)
        val binding = ScifiItemBinding.inflate(LayoutInflater.from(context), null, false)
        binding.scifiModel = ScifiModel("Ion Cannon", R.drawable.scifi_guns_12_s, R.drawable.scifi_guns_12,
            R.raw.scifi_guns_lottie_12, R.raw.scifi_guns_sound_12)
        // Bindings are applied later by default, so this forces them now; without it the views
        // would still be unbound at the asserts.
        binding.executePendingBindings()

        assertEquals("Ion Cannon", binding.textTitle.text.toString())
        // Each getDrawable call returns a new Drawable object, so the test compares the constant
        // state that drawables from the same resource share.
        assertEquals(context.getDrawable(R.drawable.scifi_guns_12_s)!!.constantState,
            binding.imageThumb.drawable.constantState)
    }
}
