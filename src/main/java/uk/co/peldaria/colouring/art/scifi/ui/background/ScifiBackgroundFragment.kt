/*
 * Shows every background option in a list. When one is tapped, it saves the choice in AppSettings,
 * tells the host ScifiMainActivity to refresh its background, and returns to the previous screen.
 */
package uk.co.peldaria.colouring.art.scifi.ui.background

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.settings.AppSettings
import uk.co.peldaria.coloring.art.painting.databinding.FragmentScifiListBinding
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.ScifiMainActivity

class ScifiBackgroundFragment : Fragment(R.layout.fragment_scifi_list) {

    private lateinit var binding: FragmentScifiListBinding


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentScifiListBinding.bind(view)
        val prefSettings = AppSettings(requireContext())
        val scifiBgAdapter = ScifiBgAdapter(prefSettings)
        {
            // The choice is saved before updateBg is called, so it is already stored when the
            // activity's refresh runs.
            prefSettings.selectedBackground = it
            (activity as ScifiMainActivity).updateBg()
            findNavController().navigateUp()
        }

        binding.rv.adapter = scifiBgAdapter

        // The toolbar back button leaves without changing the saved background.
        binding.layoutToolbar.imageBack.setOnClickListener {
            findNavController().navigateUp()
        }

    }


}
