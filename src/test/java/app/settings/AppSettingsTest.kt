/*
 * Checks that AppSettings persists its five switches and the selected background. A fresh instance
 * must report the defaults, and values set on one instance must be read back by a second instance
 * built on the same application context.
 */
package app.settings

import androidx.test.core.app.ApplicationProvider
import app.model.BackgroundConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppSettingsTest {
    /**
     * Collects the switches in a fixed order so that one list comparison checks all five; the
     * expected lists below depend on this order.
     */
    private fun AppSettings.switches() =
        listOf(isVibrationEnabled, isSoundEnabled, isTorchEnabled, isSingleEnabled, isShakeEnabled)

    @Test
    fun storesEachSwitchAndTheBackground() {
        val settings = AppSettings(ApplicationProvider.getApplicationContext())
        assertEquals(listOf(true, true, true, true, false), settings.switches())
        assertEquals(BackgroundConfig.BACKGROUND_1, settings.selectedBackground)

        settings.isVibrationEnabled = false
        settings.isSoundEnabled = false
        settings.isTorchEnabled = false
        settings.isSingleEnabled = false
        settings.isShakeEnabled = true
        settings.selectedBackground = BackgroundConfig.BACKGROUND_3

        // This is a new instance, not the first one read again, so the assertions pass only if the
        // setters stored the values outside the object.
        val again = AppSettings(ApplicationProvider.getApplicationContext())
        assertEquals(listOf(false, false, false, false, true), again.switches())
        assertEquals(BackgroundConfig.BACKGROUND_3, again.selectedBackground)
    }
}
