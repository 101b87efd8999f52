/*
 * Tests ScifiDetailViewModel under Robolectric. The first test covers its five on/off switches:
 * their starting values, that each change call flips one, and that a new view model built on the
 * same Application reads the flipped values. The second test covers firing and refilling, and how
 * bulletCount and showReloadPage move together.
 */
package uk.co.peldaria.colouring.art.scifi.ui.detail

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScifiDetailViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Reads the switches in the fixed order sound, torch, vibration, single, shake, so each
     * expected list below must keep that order.
     */
    private fun ScifiDetailViewModel.switches() =
        listOf(isSoundEnabled, isTorchEnabled, isVibrationEnabled, isSingleEnabled, isShakeEnabled).map { it.value }

    @Test
    fun eachSwitchFlipsAndIsStored() {
        val viewModel = ScifiDetailViewModel(app)
        // A fresh view model starts with the first four switches on and shake off.
        assertEquals(listOf(true, true, true, true, false), viewModel.switches())
        viewModel.changeSoundStatus()
        viewModel.changeTorchStatus()
        viewModel.changeVibrationStatus()
        viewModel.changeSingleStatus()
        viewModel.changeShakeStatus()
        assertEquals(listOf(false, false, false, false, true), viewModel.switches())
        // A second view model reads the flipped values, so the flips must outlive the first
        // instance.
        assertEquals(listOf(false, false, false, false, true), ScifiDetailViewModel(app).switches())
    }

    @Test
    fun lastShotShowsReloadAndResetRefills() {
        val viewModel = ScifiDetailViewModel(app)
        val reload = mutableListOf<Boolean>()
        // observeForever records every value emitted, so reload.last() is the latest state.
        viewModel.showReloadPage.observeForever { reload += it }
        viewModel.setFire(15)
        // Runs tasks posted to the main looper, so the LiveData values are current before the
        // asserts.
        ShadowLooper.idleMainLooper()
        assertEquals(14, viewModel.bulletCount.value)
        assertEquals(false, reload.last())

        // Leaves a single round, so the next shot reaches 0 and shows the reload page.
        viewModel.resetBulletCount(1)
        viewModel.setFire(15)
        ShadowLooper.idleMainLooper()
        assertEquals(0, viewModel.bulletCount.value)
        assertEquals(true, reload.last())

        // Refilling to 15 also sets showReloadPage back to false.
        viewModel.resetBulletCount(15)
        ShadowLooper.idleMainLooper()
        assertEquals(15, viewModel.bulletCount.value)
        assertEquals(false, reload.last())
    }
}
