/*
 * Shows a non-cancelable exit confirmation dialog. Subclasses supply the Exit and Cancel buttons,
 * an optional native-ad container and two layout variants. A Builder subclass collects a listener
 * and an ExitConfigure; show() passes the dialog type and configure through the fragment arguments
 * and sets the listener directly on the instance. onCreate reads those arguments back,
 * onViewCreated wires the buttons, loads the native ad and picks a design, and onStart sizes and
 * positions the window. Exit finishes the task, Cancel dismisses, and each dismissal calls the
 * listener's onExit if one is set.
 */
package com.github.lanvotor.exit

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import ads.ConfigKey
import ads.NativeConfigure
import analytics.EventTracker
import com.github.lanvotor.R
import app.ads.AdConfigFlags
import appcontext.AppContextHolder
import util.isAlive

abstract class BaseExitDialog : DialogFragment() {

    interface ExitListener {
        fun onExit()
    }

    enum class DialogType(val gravity: Int) {
        BOTTOM(Gravity.BOTTOM),
        CENTER(Gravity.CENTER)
    }

    /**
     * Ties native-ad loading to the "exit" placement and the "exit_native_enabled" config key;
     * colorRes is the accent handed to whichever design designConfigurations chooses.
     */
    abstract class ExitConfigure(callbackForNative: NativeConfigure.NativeCallback) :
        NativeConfigure("exit", null, null, callbackForNative, ConfigKey("exit_native_enabled")) {

        @ColorRes
        var colorRes: Int = R.color.zaltetor_tutorial_main_color

        /**
         * Not open and initialised to 1f, so onStart dims the background fully whether or not a
         * configure is given.
         */
        val dimAmount: Float = 1f
    }

    /**
     * Self-typed generic so chained withConfigure and withExitListener calls keep returning the
     * concrete builder; the unchecked casts to T hold only when a subclass passes itself as T.
     */
    abstract class Builder<T : Builder<T>> constructor(private val activity: FragmentActivity?) {
        private var exitListener: ExitListener? = null
        private var configure: ExitConfigure? = null

        fun withConfigure(configure: ExitConfigure): T {
            this.configure = configure
            return this as T
        }

        fun withExitListener(exitListener: ExitListener): T {
            this.exitListener = exitListener
            return this as T
        }

        /**
         * Returns without showing when the activity is not alive; dialogType and configure travel
         * in the arguments for onCreate, while the listener is set on the instance rather than put
         * in the bundle.
         */
        protected fun show(dialog: BaseExitDialog, dialogType: DialogType = DialogType.CENTER) {
            if (activity.isAlive().not()) {
                return
            }
            val transaction = activity!!.supportFragmentManager.beginTransaction()

            dialog.setExitListener(exitListener)

            dialog.arguments = bundleOf(
                "dialogType" to dialogType,
                "configure" to configure
            )
            transaction.add(dialog, dialog.tag)
            // Commits even after the activity has saved its state, so a late show does not throw.
            transaction.commitAllowingStateLoss()
        }
    }

    protected var configure: ExitConfigure? = null
    private var exitListener: ExitListener? = null
    private var dialogType: DialogType = DialogType.CENTER

    protected abstract fun designDefault(colorRes: Int)

    protected abstract fun designWithNative(colorRes: Int)

    protected abstract val btnCancel: TextView

    protected abstract val btnExit: TextView

    protected abstract val nativeLarge: LinearLayout?

    private fun designConfigurations() {
        // The native layout needs both a configure and the remote flag set to true; e.g. a
        // configure with the flag false gives designDefault with the configure's color, and no
        // configure gives designDefault with the default tutorial color.
        val context = view?.context ?: return
        val nativeEnabled =
            AdConfigFlags.getInstance(context).readBoolean("exit_native_enabled")
        val withNative = configure != null && nativeEnabled
        val colorRes = configure?.colorRes ?: R.color.zaltetor_tutorial_main_color

        if (withNative) {
            designWithNative(colorRes)
        } else {
            designDefault(colorRes)
        }
    }

    /**
     * Logs the exit event, then finishes the activity and removes its task; with no attached
     * activity only the logging happens.
     */
    protected fun closeApp() {
        EventTracker.from(AppContextHolder.context)
            .logEvent("user_exit_with_dialog", null)
        activity?.finishAndRemoveTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        setCancelable(false)

        // Falls back to CENTER when there are no arguments, e.g. when the fragment was added
        // without Builder.show.
        dialogType =
            (arguments?.getSerializable("dialogType") as DialogType?) ?: DialogType.CENTER
        configure = (arguments?.getSerializable("configure") as ExitConfigure?)
    }

    /**
     * Runs on every dismissal, including Cancel via stayApp, so onExit signals that the dialog
     * closed rather than that the app is exiting.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        exitListener?.onExit()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.from(AppContextHolder.context).logEvent("exit_opened", null)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The width is 90% of the screen, e.g. 1080 px gives 972 px; the height wraps the content.
        val width = (resources.displayMetrics.widthPixels * 0.90f).toInt()

        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setDimAmount(configure?.dimAmount ?: 1f)
        // BOTTOM pins the window to the screen bottom, and CENTER centres it.
        dialog?.window?.setGravity(dialogType.gravity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnExit.setOnClickListener { closeApp() }
        btnCancel.setOnClickListener { stayApp() }

        // The native ad is only loaded while the host activity is still usable.
        if (activity.isAlive() && nativeLarge != null) {
            // Loading happens before designConfigurations runs; subclasses whose nativeLarge is
            // null skip loading entirely.
            configure?.loadNative(requireActivity(), nativeLarge!!)
        }

        designConfigurations()
    }

    fun setExitListener(exitListener: ExitListener?) {
        this.exitListener = exitListener
    }

    protected fun stayApp() {
        EventTracker.from(AppContextHolder.context)
            .logEvent("user_in_app_from_exit_dialog", null)
        // This dismissal reaches onDismiss, which still invokes the listener's onExit.
        dismissAllowingStateLoss()
    }
}
