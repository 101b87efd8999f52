/*
 * Data binding adapter that shows a model's thumbnail drawable in an ImageView through the
 * setScifiThumbImage attribute.
 */
package uk.co.peldaria.colouring.art.scifi.ui.list

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel

object ScifiThumbBindingAdapter {
    @BindingAdapter("app:setScifiThumbImage")
    @JvmStatic
    fun setThumbImage(
        view: ImageView,
        model: ScifiModel?
    ) {
        // A null model leaves the current image unchanged.
        model?.let {
            view.setImageResource(model.imageThumb)
        }
    }
}
