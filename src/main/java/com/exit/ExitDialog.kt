package com.exit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ads.NativeConfigure
import com.github.lanvotor.R
import com.github.lanvotor.exit.BaseExitDialog

/** The exit dialog: "stay" and "exit" buttons, with a native ad when its flag is on. */
class ExitDialog : BaseExitDialog() {

    override val btnCancel: TextView get() = requireView().findViewById(R.id.btn_cancel)

    override val btnExit: TextView get() = requireView().findViewById(R.id.btn_exit)

    override val nativeLarge: LinearLayout? get() = view?.findViewById(R.id.native_large)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.zaltetor_dialog_exit, container, false)

    /** No ad: "exit" is a button in the colour, "stay" is text in it. */
    override fun designDefault(colorRes: Int) {
        val color = ContextCompat.getColor(requireContext(), colorRes)
        nativeLarge?.visibility = View.GONE
        btnExit.setBackgroundColor(color)
        btnExit.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        btnCancel.setTextColor(color)
    }

    /** With the ad: the dialog in the colour, both buttons white text on it. */
    override fun designWithNative(colorRes: Int) {
        val white = ContextCompat.getColor(requireContext(), R.color.white)
        requireView().setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
        nativeLarge?.visibility = View.VISIBLE
        btnExit.setTextColor(white)
        btnCancel.setTextColor(white)
    }

    class Builder(activity: FragmentActivity?) : BaseExitDialog.Builder<Builder>(activity) {
        fun show() = show(ExitDialog())
    }

    class ExitDialogConfigure(callbackForNative: NativeConfigure.NativeCallback) : ExitConfigure(callbackForNative)
}
