/*
 * Shows the sci-fi item list from the view model's state flow and sends each tap through
 * analytics, a rate prompt and an interstitial ad before opening the detail screen. The view
 * binding is set in onViewCreated and later read by onResume and the back-press handler, which
 * both load a native ad into it.
 */
package uk.co.peldaria.colouring.art.scifi.ui.list

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.settings.runIfOnDestination
import com.github.lanvotor.exit.BaseExitDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import uk.co.peldaria.coloring.art.painting.databinding.FragmentScifiListBinding
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.ScifiMainActivity

class ScifiListFragment : Fragment(R.layout.fragment_scifi_list) {
    private val scifiListViewModel: ScifiListViewModel by viewModels()
    lateinit var binding: FragmentScifiListBinding
    override fun onResume() {
        super.onResume()

        // The large native ad loads only once the activity reports the tutorial done; binding is
        // already set because onViewCreated runs before onResume.
        if((activity as ScifiMainActivity).isTutorialCompleted){
            (activity as ScifiMainActivity).loadNativeAds(binding.nativeLarge)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentScifiListBinding.bind(view)

        binding.layoutToolbar.imageBack.visibility = View.INVISIBLE

        // Bound to this fragment's lifecycle, so while it is active the back press shows the exit
        // dialog instead of popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            (activity as ScifiMainActivity).getExitDialog().withExitListener(object :
                BaseExitDialog.ExitListener {
                // Leaving through the exit dialog reloads the native ad into this screen's slot.
                override fun onExit() {
                    (activity as ScifiMainActivity).loadNativeAds(binding.nativeLarge)
                }
            }).show()
        }

        // The lambda gets the tapped item, whose title is logged and which is passed to the detail
        // route.
        val adapter = ScifiListAdapter {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, it.title)
            }
            FirebaseAnalytics.getInstance(requireContext()).logEvent("weapon_click", bundle)
            (activity as ScifiMainActivity).showRateDialog()

            (activity as ScifiMainActivity).showIntersWithFreq {
                // Navigation sits inside the ad callback, so it only runs under the
                // list-destination check.
                runIfOnDestination(R.id.scifiListFragment) {
                    findNavController().navigate(
                        ScifiListFragmentDirections.toScifiDetail(it)
                    )
                }
            }
        }
        binding.rv.adapter = adapter

        // The view lifecycle scope stops collection when the view is destroyed; only Loaded
        // updates the adapter, and other states leave the current rows shown.
        viewLifecycleOwner.lifecycleScope.launch {
            scifiListViewModel.allScifiModels.collect {
                when (it) {
                    is ScifiListState.Loaded -> {
                        adapter.setData(it.list)
                    }
                    else -> {

                    }
                }
            }
        }
    }

}
