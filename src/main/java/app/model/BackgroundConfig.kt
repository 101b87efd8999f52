package app.model

import androidx.annotation.DrawableRes
import uk.co.peldaria.colouring.art.painting.R

/**
 * The main screen's backgrounds: [resId] is drawn behind the screen, [imageRes] is its thumbnail in the picker.
 */
enum class BackgroundConfig(@DrawableRes val resId: Int, @DrawableRes val imageRes: Int) {
    BACKGROUND_1(R.drawable.scifi_bg_1, R.drawable.scifi_bg_1_s),
    BACKGROUND_2(R.drawable.scifi_bg_2, R.drawable.scifi_bg_2_s),
    BACKGROUND_3(R.drawable.scifi_bg_3, R.drawable.scifi_bg_3_s),
    BACKGROUND_4(R.drawable.scifi_bg_4, R.drawable.scifi_bg_4_s),
}
