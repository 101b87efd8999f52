package ads

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.ads.AdConfigFlags
import app.consent.AdMostConsent
import com.github.zaltetor.mediation.consent.dialog.ZalteTorNormalGDPRDialog

/** The ad-settings entry: shown while ads are on, it opens the consent dialog. */
object AdSettings {
    /** Tells whether the entry is visible: while ads are enabled. */
    fun observeAdVisible(activity: FragmentActivity?, onVisible: (Boolean) -> Unit) {
        activity ?: return
        onVisible(AdConfigFlags.getInstance(activity).adsEnabled)
    }

    /** Opens the consent dialog through the consent listener set up with AdMost. */
    fun show(activity: AppCompatActivity, userRequested: Boolean) {
        AdMostConsent.getListener()?.showConsentDialog(
            activity, null, false, userRequested, ZalteTorNormalGDPRDialog.newInstance(null)
        ) { _, runnable -> runnable?.run() }
    }
}
