package com.github.lanvotor.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

object TutorialModels {
    /** One tutorial page: a picture, a title and a text. Serializable, as it travels in the dialog's arguments. */
    data class TutorialItem(
        @DrawableRes val image: Int,
        @StringRes val description: Int,
        @StringRes val title: Int,
    ) : Serializable
}
