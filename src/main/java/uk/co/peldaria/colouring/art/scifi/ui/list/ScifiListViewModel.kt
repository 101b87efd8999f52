/*
 * Holds the sci-fi list screen's state and fills it once, when the view model is created. The init
 * block launches a coroutine in viewModelScope that builds a fixed list of twelve ScifiModel
 * entries and emits it as Loaded. Observers read the read-only allScifiModels, which starts as
 * Loading and changes only through that one emit.
 */
package uk.co.peldaria.colouring.art.scifi.ui.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel

class ScifiListViewModel : ViewModel() {

    /**
     * The mutable source is private so that only this class can change the state, and it starts as
     * Loading.
     */
    private val _allScifiModels: MutableStateFlow<ScifiListState> =
        MutableStateFlow(ScifiListState.Loading)
    /**
     * This is a read-only StateFlow view, so collectors get the current value first and late
     * subscribers still receive Loaded.
     */
    val allScifiModels = _allScifiModels.asStateFlow()

    /**
     * Runs once per view model instance, so the list is built once for the lifetime of that
     * instance.
     */
    init {
        fillScifiModels()
    }

    /**
     * The coroutine is tied to viewModelScope and is cancelled if the view model is cleared before
     * it finishes; init ignores the returned Job.
     */
    private fun fillScifiModels() = viewModelScope.launch {

        // Each entry passes a title, then four resource ids that share one number, such as 3 for
        // Quantum Disintegrator. Add order becomes list order, so Neuro-Impulse Device is index 0
        // and Ion Cannon is index 11.
        val list = mutableListOf<ScifiModel>()

        list.add(
            ScifiModel(
                "Neuro-Impulse Device",
                R.drawable.scifi_guns_1_s,
                R.drawable.scifi_guns_1,
                R.raw.scifi_guns_lottie_1,
                R.raw.scifi_guns_sound_1
            )
        )

        list.add(
            ScifiModel(
                "Plasma Blaster",
                R.drawable.scifi_guns_2_s,
                R.drawable.scifi_guns_2,
                R.raw.scifi_guns_lottie_2,
                R.raw.scifi_guns_sound_2
            )
        )

        list.add(
            ScifiModel(
                "Quantum Disintegrator",
                R.drawable.scifi_guns_3_s,
                R.drawable.scifi_guns_3,
                R.raw.scifi_guns_lottie_3,
                R.raw.scifi_guns_sound_3
            )
        )

        list.add(
            ScifiModel(
                "Planet Destroyer",
                R.drawable.scifi_guns_4_s,
                R.drawable.scifi_guns_4,
                R.raw.scifi_guns_lottie_4,
                R.raw.scifi_guns_sound_4
            )
        )

        list.add(
            ScifiModel(
                "Antimatter Rod",
                R.drawable.scifi_guns_5_s,
                R.drawable.scifi_guns_5,
                R.raw.scifi_guns_lottie_5,
                R.raw.scifi_guns_sound_5
            )
        )

        list.add(
            ScifiModel(
                "Photon Saber",
                R.drawable.scifi_guns_6_s,
                R.drawable.scifi_guns_6,
                R.raw.scifi_guns_lottie_6,
                R.raw.scifi_guns_sound_6
            )
        )

        list.add(
            ScifiModel(
                "Biogenic Death Beam",
                R.drawable.scifi_guns_7_s,
                R.drawable.scifi_guns_7,
                R.raw.scifi_guns_lottie_7,
                R.raw.scifi_guns_sound_7
            )
        )

        list.add(
            ScifiModel(
                "Mind Control Weapon",
                R.drawable.scifi_guns_8_s,
                R.drawable.scifi_guns_8,
                R.raw.scifi_guns_lottie_8,
                R.raw.scifi_guns_sound_8
            )
        )

        list.add(
            ScifiModel(
                "Nano Dispenser",
                R.drawable.scifi_guns_9_s,
                R.drawable.scifi_guns_9,
                R.raw.scifi_guns_lottie_9,
                R.raw.scifi_guns_sound_9
            )
        )

        list.add(
            ScifiModel(
                "Warp Rifle",
                R.drawable.scifi_guns_10_s,
                R.drawable.scifi_guns_10,
                R.raw.scifi_guns_lottie_10,
                R.raw.scifi_guns_sound_10
            )
        )

        list.add(
            ScifiModel(
                "Gravity Disruptor",
                R.drawable.scifi_guns_11_s,
                R.drawable.scifi_guns_11,
                R.raw.scifi_guns_lottie_11,
                R.raw.scifi_guns_sound_11
            )
        )

        list.add(
            ScifiModel(
                "Ion Cannon",
                R.drawable.scifi_guns_12_s,
                R.drawable.scifi_guns_12,
                R.raw.scifi_guns_lottie_12,
                R.raw.scifi_guns_sound_12
            )
        )

        // A single emit replaces Loading with Loaded; MutableStateFlow ignores a value equal to
        // its current one, and Loaded is a data class compared by its list.
        _allScifiModels.emit(ScifiListState.Loaded(list))
    }

}
