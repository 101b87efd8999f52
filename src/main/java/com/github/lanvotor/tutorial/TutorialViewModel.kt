package com.github.lanvotor.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the tutorial dialog and the interstitial: true once the interstitial's load has ended.
 */
class TutorialViewModel : ViewModel() {
    private val response = MutableLiveData<Boolean>()
    val intersResponse: LiveData<Boolean> = response

    fun setIntersResponse(value: Boolean) {
        response.value = value
    }
}
