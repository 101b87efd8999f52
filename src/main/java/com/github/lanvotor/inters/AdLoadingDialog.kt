/*
 * Shows a non-cancellable loading dialog for a set delay, then runs a callback and dismisses
 * itself. show stores the callback, reads a remote delay, and then either runs the callback at
 * once or adds the dialog through the activity's fragment manager, after which onViewCreated
 * starts the timer.
 */
package com.github.lanvotor.inters

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import checks.isValid
import com.github.lanvotor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ads.AdConfigFlags

class AdLoadingDialog : DialogFragment() {
    private var listener: () -> Unit = {}
    /**
     * Delay in milliseconds before the listener fires. It is 500 unless show replaces it with a
     * positive remote value, so a remote 1500 gives 1.5 s.
     */
    private var time: Long = 500

    private fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.ut_adloading_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // The fragment's lifecycleScope cancels this coroutine when the fragment is destroyed, so
        // a dialog torn down early never runs the listener.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(time)
            listener()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun show(activity: Activity?, listener: () -> Unit): AdLoadingDialog {
            val dialog = AdLoadingDialog()
            // An invalid activity gets back a dialog that is never shown, and the listener is not
            // run.
            if (activity.isValid().not()) return dialog

            dialog.setListener(listener)

            if (activity != null && activity.isValid() && activity is AppCompatActivity) {
                // A negative remote time skips the dialog, zero keeps the default delay
                val remoteTime = AdConfigFlags.getInstance(activity).readInt("adwarning_time")
                if (remoteTime < 0) {
                    listener()
                } else {
                    if (remoteTime > 0) dialog.time = remoteTime.toLong()
                    activity.supportFragmentManager.run {
                        beginTransaction().run {
                            add(dialog, dialog.tag)
                            commitAllowingStateLoss()
                        }
                    }
                }

            }

            return dialog
        }
    }

}
