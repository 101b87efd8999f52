/*
 * Turns touches and accelerometer shakes on a Lottie weapon animation into shots. Each shot goes
 * through shotOnce, which restarts the animation, passes the bullet count to the activity-scoped
 * view model and adds sound, vibration and a short torch flash. Observers of that view model keep
 * isGunEnabled, the vibrator, the torch and the bullet list in step with the settings and the
 * bullet count. The sensor manager and accelerometer are looked up in onViewCreated, which runs
 * before onResume registers the listener; onPause unregisters it. The sound, torch and vibration
 * toggles first show the rate dialog and only change in the view model inside the interstitial
 * callback.
 */
package uk.co.peldaria.colouring.art.scifi.ui.detail

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.settings.AppSettings
import app.settings.SoundPlayer
import utils.Torch
import app.settings.runIfOnDestination

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.sqrt

import uk.co.peldaria.coloring.art.painting.databinding.FragmentScifiDetailBinding
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.ScifiMainActivity

/**
 * The fragment itself is the accelerometer listener, so `this` is what onResume registers and
 * onPause unregisters.
 */
class ScifiDetailFragment : Fragment(R.layout.fragment_scifi_detail), SensorEventListener {
    private val args: ScifiDetailFragmentArgs by navArgs()
    private lateinit var binding: FragmentScifiDetailBinding
    /**
     * Scoped to the host activity, so any fragment of that activity asking for this type gets the
     * same instance, with the same bullet count and toggles.
     */
    private val scifiDetailViewModel: ScifiDetailViewModel by activityViewModels()

    /**
     * Reassigned on each auto-mode ACTION_DOWN so the matching ACTION_UP or ACTION_CANCEL can
     * cancel it.
     */
    private var autoModeTimer: CountDownTimer? = null
    /**
     * Set on the first ACTION_DOWN and never cleared here; until then showReloadPage values do not
     * navigate, including the latest value LiveData hands to a new observer.
     */
    private var lottieTouched = false

    private var mSensorManager: SensorManager? = null
    /**
     * Null while the torch is disabled, so playTorch does nothing.
     */
    private var mTorch: Torch? = null
    private var sensor: Sensor? = null
    /**
     * Null while vibration is disabled, so vibrate() does nothing.
     */
    private var vibrator: Vibrator? = null

    /**
     * Mirrors bulletCount > 0; shotOnce returns at once when false.
     */
    private var isGunEnabled = true
    /**
     * Cleared when a shake fires and set again when the animation ends, so one shake gives one
     * shot.
     */
    private var isShakeFinished = true

    /**
     * Lazy because requireContext() fails before attach; the mode flags are read from it on each
     * touch and sensor event.
     */
    private val prefSettings by lazy { AppSettings(requireContext()) }

    private fun lottieListener() {
        binding.lottieAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Reports the animation as running on start and as finished on end; the end also
                // re-arms shake firing.
                scifiDetailViewModel.setLottieState(false)
            }

            override fun onAnimationEnd(animator: Animator) {
                scifiDetailViewModel.setLottieState(true)
                isShakeFinished = true
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    private fun openReloadFragment() {
        runIfOnDestination(R.id.scifiDetailFragment) {
            findNavController().navigate(R.id.action_scifiDetailFragment_to_reloadFragment)
        }
    }

    private fun playSound() {
        // A null value, before any setting arrives, counts as disabled.
        if (scifiDetailViewModel.isSoundEnabled.value != true) {
            return
        }

        context?.run {
            SoundPlayer.playSound(this, args.scifiModel.sound)
        }
    }

    private fun playTorch() {
        mTorch?.turnOn()
        lifecycleScope.launch {
            // After 200 ms the field is read again, so turnOff is skipped if the torch was
            // disabled and the field set to null meanwhile.
            delay(200L)
            mTorch?.turnOff()
        }
    }

    private fun shotOnce() {
        if (!isGunEnabled) {
            return
        }
        // Cancelling first makes every shot replay the animation from its start, even
        // mid-animation.
        if (binding.lottieAnimation.isAnimating) {
            binding.lottieAnimation.cancelAnimation()
        }
        binding.lottieAnimation.playAnimation()
        // When bulletCount has no value yet, 15 is passed instead.
        scifiDetailViewModel.setFire(scifiDetailViewModel.bulletCount.value ?: 15)
        playSound()
        vibrate()
        playTorch()
    }

    /**
     * The action is only invoked from the activity's callback.
     */
    private fun showInters(action: (() -> Unit)?) {
        (activity as ScifiMainActivity).showIntersWithFreq { action?.invoke() }
    }

    private fun subscribeObservers() {
        scifiDetailViewModel.isVibrationEnabled.observe(viewLifecycleOwner) { enabled: Boolean ->
            vibrator = if (enabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibratorManager.defaultVibrator
                } else {
                    activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
            } else {
                null
            }
        }
        scifiDetailViewModel.isTorchEnabled.observe(viewLifecycleOwner) { enabled: Boolean ->
            mTorch = if (enabled) {
                // Keeps an existing Torch when the setting is re-emitted, so no second instance is
                // made.
                mTorch ?: Torch.create(context)
            } else {
                null
            }
        }
        scifiDetailViewModel.isSingleEnabled.observe(viewLifecycleOwner) { isSingleMode: Boolean ->
            val bundle = Bundle()
            // The mode is logged as a boolean under the key "item_name".
            bundle.putBoolean("item_name", isSingleMode)
            FirebaseAnalytics.getInstance(requireContext()).logEvent("single_auto_button", bundle)
        }
        scifiDetailViewModel.isShakeEnabled.observe(viewLifecycleOwner) { isShakeMode: Boolean ->
            val bundle = Bundle()
            bundle.putBoolean("item_name", isShakeMode)
            FirebaseAnalytics.getInstance(requireContext()).logEvent("shake_button", bundle)
        }
    }

    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ needs a VibrationEffect; both branches vibrate for 100 ms.
            vibrator?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(100)
        }
    }

    fun changeSoundStatus() {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("sound_clicked", null)
        (activity as ScifiMainActivity).showRateDialog()
        // The sound setting only changes once the interstitial callback runs.
        showInters { scifiDetailViewModel.changeSoundStatus() }
    }

    fun changeTorchStatus() {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("torch_click", null)
        (activity as ScifiMainActivity).showRateDialog()
        showInters { scifiDetailViewModel.changeTorchStatus() }
    }

    fun changeVibrationStatus() {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("vibration_click", null)
        (activity as ScifiMainActivity).showRateDialog()
        showInters { scifiDetailViewModel.changeVibrationStatus() }
    }

    override fun onPause() {
        super.onPause()
        // Stops sensor events while paused so a shake can't fire in the background.
        mSensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        mSensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            if (it.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val x = it.values[0]
                val y = it.values[1]
                val z = it.values[2]
                // Dividing by standard gravity gives each axis in multiples of g, so the magnitude
                // below is compared with 2.
                val gX = x / SensorManager.GRAVITY_EARTH
                val gY = y / SensorManager.GRAVITY_EARTH
                val gZ = z / SensorManager.GRAVITY_EARTH
                // A shake is an acceleration above 2g
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                // isShakeFinished is cleared before firing and set again only in onAnimationEnd,
                // so one shake triggers one shot and further readings above 2g are ignored until
                // the animation ends. With no bullets nothing fires, so the flag stays set. At rest
                // the sensor reads about (0, 0, 9.81), which gives a gForce of 1.
                if (gForce > 2 && prefSettings.isShakeEnabled && isShakeFinished && isGunEnabled) {
                    isShakeFinished = false
                    shotOnce()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is inflated by the Fragment constructor, so the binding attaches to the
        // existing view.
        binding = FragmentScifiDetailBinding.bind(view)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setFragment(this)
        binding.setViewModel(scifiDetailViewModel)

        // Obtained here, before onResume registers the listener; sensor is null when the device
        // has no accelerometer.
        mSensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        binding.lottieAnimation.setAnimation(args.scifiModel.lottie)
        lottieListener()

        // Returning true consumes the whole gesture, so ACTION_UP and ACTION_CANCEL still reach
        // this listener after ACTION_DOWN.
        binding.lottieAnimation.setOnTouchListener { _: View?, motionEvent: MotionEvent? ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                lottieTouched = true
                // With an empty magazine the reload screen opens, and the shot below returns early
                // because isGunEnabled is false.
                if (scifiDetailViewModel.bulletCount.value == 0) {
                    openReloadFragment()
                }
                if (prefSettings.isSingleEnabled) {
                    shotOnce()
                } else {
                    // In auto mode the timer fires onTick right after start and then every 400 ms,
                    // so holding the finger down gives up to about 37 shots over 15 s. ACTION_UP, or
                    // ACTION_CANCEL when the gesture is taken away, cancels the timer early. Shots
                    // stop once bulletCount reaches 0 because isGunEnabled turns false.
                    autoModeTimer = object : CountDownTimer(15000, 400) {
                        override fun onTick(millisUntilFinished: Long) {
                            shotOnce()
                        }

                        override fun onFinish() {
                        }

                    }
                    autoModeTimer?.start()
                }
            } else if (motionEvent?.action == MotionEvent.ACTION_UP || motionEvent?.action == MotionEvent.ACTION_CANCEL) {
                // Only auto mode started a timer; in single mode the shot already happened on
                // ACTION_DOWN.
                if (!prefSettings.isSingleEnabled) {
                    autoModeTimer?.cancel()
                }
            }
            true
        }

        subscribeObservers()
        val adapter = BulletAdapter()
        binding.rvBullet.adapter = adapter

        scifiDetailViewModel.bulletCount.observe(viewLifecycleOwner) {
            // A count of 0 disables firing; the same value sets how many bullets the list shows.
            isGunEnabled = it > 0
            adapter.count = it
        }

        scifiDetailViewModel.showReloadPage.observe(viewLifecycleOwner) {
            // Navigation needs both a prior touch and a true value.
            if (lottieTouched) {
                if (it) {
                    openReloadFragment()
                }
            }
        }

        binding.imageOpenBgFragment.setOnClickListener {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("background_change_click", null)
            (activity as ScifiMainActivity).showRateDialog()
            showInters {
                // Navigation waits for the interstitial callback and then goes through
                // runIfOnDestination with this fragment's id.
                runIfOnDestination(R.id.scifiDetailFragment) {
                    findNavController().navigate(R.id.action_scifiDetailFragment_to_scifiBackgroundFragment)
                }
            }
        }

        binding.imageBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    companion object {
        private const val TAG = "ScifiDetailFragmentLog"
    }
}
