/*
 * Shows the reload screen and sets the shared bullet count before returning to the previous
 * screen. Close logs an analytics event, sets the count to 0 and navigates up at once. Reload logs
 * its own event, asks the host activity to show an interstitial, and only in that callback sets
 * the count to 15 and navigates up. Native ads load into the layout on each resume.
 */
package uk.co.peldaria.colouring.art.scifi.ui.reload

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.coloring.art.painting.databinding.ScifiFragmentReloadBinding
import uk.co.peldaria.colouring.art.scifi.ScifiMainActivity
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailViewModel

class ReloadFragment : Fragment(R.layout.scifi_fragment_reload) {
    /**
     * Scoped to the activity, so any fragment in the same activity using this view model reads the
     * count written here.
     */
    private val scifiDetailViewModel: ScifiDetailViewModel by activityViewModels()
    private lateinit var binding: ScifiFragmentReloadBinding

    /**
     * Runs after onViewCreated, so the lateinit binding is already set here. The cast fails with a
     * ClassCastException if the host is not ScifiMainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as ScifiMainActivity).loadNativeAds(binding.layoutNative)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ScifiFragmentReloadBinding.bind(view)

        binding.imageClose.setOnClickListener {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("reload_close_button", null)
            scifiDetailViewModel.resetBulletCount(0)
            findNavController().navigateUp()
        }
        // The reset and the navigation wait for the callback given to showIntersWithOutFreq, so
        // they happen only when that method calls it.
        binding.textReload.setOnClickListener {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("reload_now_button", null)
            (activity as ScifiMainActivity).showIntersWithOutFreq {
                scifiDetailViewModel.resetBulletCount(15)
                findNavController().navigateUp()
            }
        }
    }

}
