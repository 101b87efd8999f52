package rating

import androidx.fragment.app.FragmentActivity
import com.rate.RateDialog

object RateUtils {
    /** Shows the rating dialog unless a rating is already stored. */
    fun showRateDialog(activity: FragmentActivity) = RateDialog().show(activity, false)
}
