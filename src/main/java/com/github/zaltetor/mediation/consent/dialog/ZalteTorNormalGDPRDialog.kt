/*
 * Hosts GDPR consent content in a plain non-cancelable dialog and forwards lifecycle callbacks and
 * clicks to a BaseGDPRDialog kept in a private companion field. newInstance replaces that shared
 * delegate with a new one carrying the completion Runnable, this fragment and an optional width
 * and height, so all instances use the latest delegate.
 */
package com.github.zaltetor.mediation.consent.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import gdpr.BaseGDPRDialog

@SuppressLint("StaticFieldLeak")
open class ZalteTorNormalGDPRDialog : DialogFragment(), View.OnClickListener {

    override fun onClick(view: View?) {
        baseGDPRDialog?.onClick(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseGDPRDialog?.attachActivity(activity)
        // attachActivity is called before createView; with no delegate both calls are skipped and
        // the dialog has no content view.
        return baseGDPRDialog?.createView(inflater, container)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        // Only detaches the activity from the delegate; the delegate stays in the static field
        // until the next newInstance replaces it.
        baseGDPRDialog?.detachActivity(activity)
    }

    override fun onStart() {
        super.onStart()
        baseGDPRDialog?.onShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseGDPRDialog?.onViewReady(view)
    }

    companion object {
        // Shared delegate that builds and drives the dialog content.
        @SuppressLint("StaticFieldLeak")
        private var baseGDPRDialog: BaseGDPRDialog? = null

        @JvmStatic
        fun newInstance(
            onCompleted: Runnable?,
            width: Int? = null,
            height: Int? = null
        ): ZalteTorNormalGDPRDialog {
            val dialog = ZalteTorNormalGDPRDialog()
            baseGDPRDialog = BaseGDPRDialog()
            baseGDPRDialog?.runnable = onCompleted
            baseGDPRDialog?.dialog = dialog
            baseGDPRDialog?.width = width
            baseGDPRDialog?.height = height

            dialog.isCancelable = false

            return dialog
        }
    }
}
