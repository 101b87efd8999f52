/*
 * Holds the detail screen's on/off settings and a bullet counter as LiveData for the UI to
 * observe. Each toggle starts from the value stored in AppSettings, and each change method flips
 * the LiveData and writes the new value back to AppSettings. setFire counts bullets down and marks
 * them finished when the last one is used, and resetBulletCount starts a new round. showReloadPage
 * joins the animation flag and the bullets-finished flag. The methods set LiveData through value,
 * so they must be called on the main thread.
 */
package uk.co.peldaria.colouring.art.scifi.ui.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.settings.AppSettings
import kotlinx.coroutines.flow.combine

class ScifiDetailViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Read once here to seed the toggles, and written again on every toggle so the choice is kept.
     */
    private var prefSettings: AppSettings = AppSettings(application.applicationContext)

    private val _isTorchEnabled = MutableLiveData(prefSettings.isTorchEnabled)
    private val _isSoundEnabled = MutableLiveData(prefSettings.isSoundEnabled)
    private val _isVibrationEnabled = MutableLiveData(prefSettings.isVibrationEnabled)
    private val _isShakeEnabled = MutableLiveData(prefSettings.isShakeEnabled)
    private val _isSingleEnabled = MutableLiveData(prefSettings.isSingleEnabled)
    /**
     * Starts true, so the animation counts as finished until setLottieState(false) is called.
     */
    private val _lottieFinished = MutableLiveData(true)
    private val _bulletFinished = MutableLiveData(false)

    private val lottieFinished: LiveData<Boolean>
        get() = _lottieFinished

    private val bulletFinished: LiveData<Boolean>
        get() = _bulletFinished

    // true only once the animation has finished and all bullets are used up
    val showReloadPage = combine(lottieFinished.asFlow(), bulletFinished.asFlow()) { a, b -> a && b }.asLiveData()

        /**
         * Each round starts with 15 bullets until resetBulletCount sets another number.
         */
        private val _bulletCount = MutableLiveData(15)
        val bulletCount: LiveData<Int>
            get() = _bulletCount


        val isShakeEnabled: LiveData<Boolean>
            get() = _isShakeEnabled

        val isSingleEnabled: LiveData<Boolean>
            get() = _isSingleEnabled

        val isSoundEnabled: LiveData<Boolean>
            get() = _isSoundEnabled

        val isTorchEnabled: LiveData<Boolean>
            get() = _isTorchEnabled

        val isVibrationEnabled: LiveData<Boolean>
            get() = _isVibrationEnabled

        fun changeShakeStatus() {
            // A null value counts as off, so the toggle turns it on; the same holds for the other
            // change methods.
            val status = (isShakeEnabled.value) ?: false
            _isShakeEnabled.value = !status
            prefSettings.isShakeEnabled = !status
        }

        fun changeSingleStatus() {
            val status = (isSingleEnabled.value) ?: false
            _isSingleEnabled.value = !status
            prefSettings.isSingleEnabled = !status
        }

        fun changeSoundStatus() {
            val status = (isSoundEnabled.value) ?: false
            _isSoundEnabled.value = !status
            prefSettings.isSoundEnabled = !status
        }

        fun changeTorchStatus() {
            val status = (isTorchEnabled.value) ?: false
            _isTorchEnabled.value = !status
            prefSettings.isTorchEnabled = !status
        }

        fun changeVibrationStatus() {
            val status = (isVibrationEnabled.value) ?: false
            _isVibrationEnabled.value = !status
            prefSettings.isVibrationEnabled = !status
        }

        fun resetBulletCount(bullets: Int) {
            _bulletCount.value = bullets
            _bulletFinished.value = false
        }

        fun setFire(shootAmount: Int) {
            // If no count is set yet, shootAmount is used as the current count; for example, a
            // null count with shootAmount 10 stores 9.
            val current = bulletCount.value ?: shootAmount
            // At zero the count stays at zero and never goes negative.
            if (current != 0) {
                _bulletCount.value = current - 1
            }

            //setting finished value - if required
            if (current == 1) {
                _bulletFinished.value = true
            }
        }

        fun setLottieState(state: Boolean) {
            _lottieFinished.value = state
        }

    }
