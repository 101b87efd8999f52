/*
 * Builds the settings screen from a view binding. It wires the toolbar back button, share, rate
 * and ad-settings rows, plus a notification checkbox stored through NotificationPrefs. Each text
 * and icon pair calls the same handler. The ad row's text and icon are shown or hidden by an
 * AdSettings visibility observer. The checkbox gets its saved state before its listener is
 * attached, so that first assignment writes nothing back.
 */
package uk.co.peldaria.colouring.art.scifi.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.settings.findNavControllerSafe
import com.rate.BaseRateDialog
import com.rate.RateDialog
import notification.NotificationPrefs
import ads.AdSettings
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.coloring.art.painting.databinding.FragmentSettingsBinding
import uk.co.peldaria.colouring.art.scifi.ScifiMainActivity
import share.ShareHelper

class FragmentSettings : Fragment(R.layout.fragment_settings) {
    private lateinit var binding: FragmentSettingsBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSettingsBinding.bind(view)
        // The lambda can run again whenever AdSettings reports a change, and it always toggles
        // both ad views together.
        AdSettings.observeAdVisible(activity) { visible: Boolean ->
            binding.tvAd.visibility = if (visible) View.VISIBLE else View.GONE
            binding.ivAd.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Must stay before initClickListeners. Otherwise setting isChecked would fire the change
        // listener and save the value again.
        binding.checkboxNotification.isChecked =
            NotificationPrefs.isEnabled(requireActivity())
        binding.layoutToolbar.textTitle.text = getString(R.string.settings_title)
        initClickListeners()
    }

    private fun initClickListeners() {
        binding.layoutToolbar.imageBack.setOnClickListener {
            // The nullable result means a tap does nothing when no controller is found, instead of
            // throwing.
            findNavControllerSafe()?.popBackStack()
        }
        binding.tvShare.setOnClickListener { shareApp() }
        binding.ivShare.setOnClickListener { shareApp() }
        binding.tvRate.setOnClickListener { showRateDialog() }
        binding.ivRate.setOnClickListener { showRateDialog() }
        binding.tvAd.setOnClickListener { showAdSettingsDialog() }
        binding.ivAd.setOnClickListener { showAdSettingsDialog() }

        binding.checkboxNotification.setOnCheckedChangeListener { _, isChecked ->
            NotificationPrefs.setEnabled(requireActivity(), isChecked)
        }
    }

    private fun shareApp() {
        // Passes the host activity's package name for the share content.
        ShareHelper.share(
            requireActivity(),
            activity?.packageName ?: ""
        )
    }

    private fun showAdSettingsDialog() {
        // The cast assumes the host is ScifiMainActivity and throws otherwise.
        AdSettings.show(activity as ScifiMainActivity, true)
    }

    private fun showRateDialog() {
        // Declared as BaseRateDialog, so only that type's show method is used here.
        val dialog: BaseRateDialog = RateDialog()
        dialog.show(requireActivity(), true)
    }
}
