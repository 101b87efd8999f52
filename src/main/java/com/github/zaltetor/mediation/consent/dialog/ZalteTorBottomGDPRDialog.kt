/*
 * Hosts GDPR consent content in a non-cancelable bottom sheet and delegates view creation,
 * showing, clicks and dismissal to a BaseGDPRDialog held in the companion. newInstance creates a
 * fresh delegate, gives it the completion Runnable and the new fragment, and stores it in the
 * shared static field, so every instance talks to the most recently created delegate. The
 * lifecycle order is attachActivity and createView, then onViewReady, then onShow, with
 * detachActivity on dismiss.
 */
package com.github.zaltetor.mediation.consent.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.zaltetor.mediation.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gdpr.BaseGDPRDialog

@SuppressLint("StaticFieldLeak")
open class ZalteTorBottomGDPRDialog : BottomSheetDialogFragment(), View.OnClickListener {

    override fun onClick(view: View?) {
        baseGDPRDialog?.onClick(view)
    }

    /**
     * The same style serves as the sheet's theme and, in onCreateView, as the window animation.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogAnimations
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseGDPRDialog?.attachActivity(activity)
        dialog?.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimations
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Returns null when no delegate was created through newInstance, which leaves the sheet
        // without content.
        return baseGDPRDialog?.createView(inflater, container)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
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
        var baseGDPRDialog: BaseGDPRDialog? = null

        @JvmStatic
        fun newInstance(onCompleted: Runnable?): ZalteTorBottomGDPRDialog {
            val dialog = ZalteTorBottomGDPRDialog()
            baseGDPRDialog = BaseGDPRDialog()
            baseGDPRDialog?.runnable = onCompleted
            baseGDPRDialog?.dialog = dialog
            dialog.isCancelable = false

            return dialog
        }
    }
}
