package gdpr

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.consent.AdMostConsent
import com.github.zaltetor.mediation.R

/**
 * What both consent dialogs show and do: accept or decline is stored through AdMostConsent, then the
 * dialog closes and [runnable] runs. The dialog forwards its view's clicks to [onClick].
 */
class BaseGDPRDialog {
    var runnable: Runnable? = null
    var dialog: DialogFragment? = null
    var width: Int? = null
    var height: Int? = null
    private var activity: Activity? = null

    fun attachActivity(activity: Activity?) {
        this.activity = activity
    }

    fun detachActivity(activity: Activity?) {
        if (this.activity === activity) this.activity = null
    }

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.zaltetor_dialog_gdpr, container, false)

    /** Sizes the window: the given width and height, else full width and as tall as the content. */
    fun onShow() {
        dialog?.dialog?.window?.setLayout(
            width ?: WindowManager.LayoutParams.MATCH_PARENT,
            height ?: WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    fun onViewReady(view: View) {
        val listener = dialog as? View.OnClickListener
        view.findViewById<View>(R.id.btn_accept).setOnClickListener(listener)
        view.findViewById<View>(R.id.btn_decline).setOnClickListener(listener)
    }

    fun onClick(view: View?) {
        val accepted = when (view?.id) {
            R.id.btn_accept -> true
            R.id.btn_decline -> false
            else -> return
        }
        AdMostConsent.setUserConsent(activity ?: view.context, accepted)
        dialog?.dismissAllowingStateLoss()
        runnable?.run()
    }
}
