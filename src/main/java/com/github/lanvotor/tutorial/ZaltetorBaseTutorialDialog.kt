/*
 * Shows a paged tutorial as a dialog with a native ad under it, and holds back the final start
 * action until an interstitial is reported loaded through the activity-scoped TutorialViewModel or
 * a 15-second countdown ends. Arguments read in onCreate choose the config and the window layout,
 * onStart sizes and places the window, and onViewCreated wires the pager, ad, observer, click
 * handler and timer. Every page change recomputes the button state, ad visibility, button gravity
 * and a one-time page event. Leaving goes through an interstitial, then a post-tutorial gate, then
 * the stored listener. TutorialLauncher decides from remote flags, an intent extra and a frequency
 * store whether the dialog is added at all.
 */
package com.github.lanvotor.tutorial

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.github.lanvotor.R
import com.github.lanvotor.intro.ZaltetorIntroActivity
import com.github.lanvotor.tutorial.TutorialModels.TutorialItem
import app.ads.AdConfigFlags
import ads.IntersConfig
import ads.NativeAdConfig
import ads.NativeConfigure
import analytics.EventTracker
import appcontext.AppContextHolder
import gate.TutorialGate
import utils.ActivityChecks
import utils.BtnUtils
import utils.Logger
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the views (next button, dots, loading view, pager, native ad container) and
 * the page adapter; this class only drives their state.
 */
abstract class ZaltetorBaseTutorialDialog() : DialogFragment(), ViewPager.OnPageChangeListener {

    // gravity -1 means the dialog is shown full screen without a gravity
    enum class DialogType(val gravity: Int, var sizeMode: SizeMode) {
        /**
         * The gravity is passed to the window in onStart, and a value of -1 also selects the
         * full-screen theme in onCreate.
         */
        TOP(Gravity.BOTTOM, SizeMode.DEFAULT),
        BOTTOM(Gravity.TOP, SizeMode.DEFAULT),
        FULL_SCREEN_TIMED(-1, SizeMode.FULL_SCREEN),
        FULL_SCREEN_LOADING(-1, SizeMode.FULL_SCREEN),
    }

    enum class SizeMode {
        DEFAULT,
        FULL_SCREEN
    }

    /**
     * Index of the selected page, compared against the adapter count to detect the last page.
     */
    private var page = 0
    private var nextButtonBg: Drawable? = null
    /**
     * Run after the tutorial ends, either directly or handed to the post-tutorial gate.
     */
    private var runnable: Runnable? = null
    private var updateButtonLocationEnabled: Boolean = false

    /**
     * Underscore-separated 1-based page numbers from a remote flag, e.g. "2_4" hides the ad on
     * page indexes 1 and 3.
     */
    private var noAdsIndexesStr = ""

    private val tutorialViewModel: TutorialViewModel by activityViewModels()


    /**
     * The position is shifted to 1-based before the lookup, so page index 1 is matched against
     * "2". INVISIBLE keeps the ad's space, so the layout doesn't jump between pages.
     */
    private fun checkNativeAdVisibility(page: Int) {
        val mustHideAd = noAdsIndexesStr.split("_").contains((page + 1).toString())
        getNativeLarge().parent?.let { parent ->
            (parent as? ViewGroup)?.let {
                it.visibility = if (mustHideAd) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Positions already logged, so each page's event fires at most once per dialog instance.
     */
    private val pageEventsList = mutableListOf<Int>()

    private var dialogType = DialogType.TOP

    protected abstract fun getNativeLarge(): LinearLayout

    /**
     * Both flag names given to NativeConfigure are fixed here. A backgroundColor of 0 means unset
     * and falls back to the main tutorial color in createNextButtonDrawable.
     */
    abstract class TutorialConfig(
        private val tutorials: List<TutorialItem>,
        callback: NativeConfigure.AdCallback,
        callbackForNative: NativeConfigure.NativeCallback,
    ) : NativeConfigure(
        "tutorial",
        callback,
        IntersConfig("tutorial_inters_enabled", "", ""),
        callbackForNative,
        NativeAdConfig("tutorial_native_enabled")
    ) {
        @ColorRes
        var backgroundColor: Int = 0

        var dimAmount: Float = 1f

        fun tutorialList(): List<TutorialItem> {
            return tutorials
        }
    }
    private var configure: TutorialConfig? = null

    /**
     * The interstitial call wraps the whole exit: inside its callback the home event is logged,
     * the "aftertut" gate either shows itself with the listener or the listener runs at once, and
     * only then is the dialog dismissed.
     */
    private fun dismissDialog() {
        configure?.showInters({
            EventTracker.from(AppContextHolder.context).logEvent("user_at_home", null)

            TutorialGate.gate.let {
                if (it.shouldShow(activity, "aftertut")) it.show(activity!!, runnable)
                else runnable?.run()
            }
            dismissAllowingStateLoss()
        }, "zaltetor_tutorial_inters", true)
    }

    protected abstract fun getNextButton(): TextView
    protected abstract fun getDots(): View?
    protected abstract fun getLoadingAnimView(): View?
    protected abstract fun getPager(): ViewPager
    protected abstract fun tutorialAdapter(context: Context, tutorials: List<TutorialItem>): TutorialBaseAdapter

    /**
     * The button is enabled unless the user is on the last page with no interstitial and no
     * timeout. Example with 3 pages, page 2, not loaded, not timed out: disabled, loading view
     * shown, loading branch taken.
     */
    private fun updateNextButton() {
        val context = view?.context
        if (!ActivityChecks.isContextAlive(context)) {
            return
        }
        val tutorials = configure?.tutorialList() ?: emptyList()
        // A fresh adapter is built only to read its page count; it is not attached to the pager.
        val adapter = tutorialAdapter(context!!, tutorials)

        val intersLoaded = tutorialViewModel.intersResponse.value ?: false
        val isLastPage = page == adapter.count - 1

        this.getNextButton().isEnabled = intersLoaded || !isLastPage || isTimeout

        this.getLoadingAnimView()?.visibility =
            if (!intersLoaded && isLastPage && !isTimeout) View.VISIBLE
            else View.GONE

        // This reduces to isLastPage && (intersLoaded || isTimeout), the same condition the click
        // handler uses to dismiss.
        val isManuallyStart =
            if (!intersLoaded) {
                isTimeout && isLastPage
            } else isLastPage


        if (isManuallyStart) {
            when (dialogType) {
                DialogType.TOP, DialogType.FULL_SCREEN_TIMED, DialogType.FULL_SCREEN_LOADING -> {
                    this.getNextButton().text = BtnUtils.formatButtonText(context, getString(R.string.btn_tutorial_start))
                    this.getNextButton().visibility = View.VISIBLE
                }
                DialogType.BOTTOM -> setBgToNextButton()
            }
        } else if (!intersLoaded && isLastPage) {
            // FULL_SCREEN_TIMED falls to the empty branch, so its text is left to the countdown
            // ticks.
            when (dialogType) {
                DialogType.TOP -> {
                    this.getNextButton().text = BtnUtils.formatButtonText(context, getString(R.string.btn_tutorial_loading))
                }
                // The loading view was just made visible above, so the button is hidden here;
                // without a loading view the button is left as it is.
                DialogType.FULL_SCREEN_LOADING -> {
                    this.getLoadingAnimView()?.let {
                        this.getNextButton().visibility =
                            if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                }
                DialogType.BOTTOM -> {
                    this.getNextButton().text = BtnUtils.formatButtonText(context, getString(R.string.btn_tutorial_loading))
                    // Clearing the background here is why onResume keeps the earlier one in
                    // nextButtonBg.
                    this.getNextButton().setBackgroundResource(0)
                }
                else -> {}
            }
        } else {
            this.getNextButton().visibility = View.VISIBLE
            when (dialogType) {
                DialogType.TOP, DialogType.FULL_SCREEN_TIMED, DialogType.FULL_SCREEN_LOADING -> this.getNextButton().text = BtnUtils.formatButtonText(context, getString(R.string.btn_tutorial_next))
                DialogType.BOTTOM -> setBgToNextButton()
            }
        }
    }

    /**
     * The BOTTOM type shows an image-only button, so the text is cleared and the kept background
     * restored.
     */
    private fun setBgToNextButton() {
        this.getNextButton().text = ""
        this.nextButtonBg?.let { this.getNextButton().background = it }
    }

    /**
     * Places the first page's button at START, the last page's at END and any other page's at
     * CENTER; with 4 pages, 1 and 2 are centered. With one page both keys are 0, the later entry
     * wins, and the button goes to END. The button's parent must be a FrameLayout, or the cast
     * throws.
     */
    private fun updateNextButtonLocation(position: Int) {
        if (!updateButtonLocationEnabled)
            return

        val lastPageIndex = (getPager().adapter?.count ?: 0) - 1
        val gravityMap = hashMapOf(
            0 to Gravity.START,
            lastPageIndex to Gravity.END
        )

        val params = (this.getNextButton().layoutParams as FrameLayout.LayoutParams).apply {
            gravity = gravityMap[position] ?: Gravity.CENTER
        }
        this.getNextButton().layoutParams = params
        // The loading view takes the same params object, so it appears exactly where the button
        // is.
        getLoadingAnimView()?.layoutParams = params
    }

    /**
     * Set only by the timer's onFinish and never reset, so once set the last page stays unlocked.
     */
    private var isTimeout = false
    private var timer: CountDownTimer? = null
    /**
     * isCancelable is false, so back presses and outside touches don't close it; the button path
     * through dismissDialog is the way out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no "configure" argument this is null, and the pager gets an empty list.
        configure = arguments?.getSerializable("configure") as TutorialConfig?

        dialogType = arguments?.getSerializable("type") as DialogType? ?: DialogType.TOP

        if(dialogType.gravity == -1) setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks that would otherwise write to views of a destroyed hierarchy.
        timer?.cancel()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        EventTracker.from(AppContextHolder.context).logEvent("user_dismissed_tutorial", null)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
    }

    /**
     * page must be set first, because updateNextButton reads it.
     */
    override fun onPageSelected(position: Int) {
        page = position
        updateNextButton()
        checkNativeAdVisibility(position)
        updateNextButtonLocation(position)
        sendPageEventIfNeeded(position)
        this.getNextButton().startAnimation(fadeInAnimation)
        getNativeLarge().startAnimation(fadeInAnimation)
        this.getDots()?.startAnimation(fadeInAnimation)
    }

    private fun sendPageEventIfNeeded(position: Int) {
        if (position !in pageEventsList) {
            // Event names are 1-based: position 0 logs "user_checked_1.page".
            EventTracker.from(AppContextHolder.context).logEvent("user_checked_${position + 1}.page", null)
            pageEventsList.add(position)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onResume() {
        super.onResume()
        // The button's current background is kept so the BOTTOM type can restore it after clearing
        // it during loading. A background cleared while loading keeps the one kept before.
        nextButtonBg = this.getNextButton().background ?: nextButtonBg
    }

    /**
     * Needs an attached context on first access; one Animation instance is shared by the button,
     * ad and dots.
     */
    private val fadeInAnimation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.tutor_fade_in)
    }

    override fun onStart() {
        super.onStart()
        EventTracker.from(AppContextHolder.context).logEvent("user_in_tutorial", null)

        // The transparent window background lets the subclass layout supply the visible
        // background.
        dialog?.window?.setDimAmount(configure?.dimAmount ?: 1f)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (dialogType.sizeMode == SizeMode.FULL_SCREEN) {
            // Full-screen uses the display's pixel size; other types fill the width and wrap the
            // height.
            val width = resources.displayMetrics.widthPixels
            val height =  resources.displayMetrics.heightPixels
            dialog?.window?.setLayout(width, height)

        } else {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        if (dialogType.gravity != -1) {
            dialog?.window?.setGravity(dialogType.gravity)
        }
    }

    protected fun getConfigure() = configure

    /**
     * The Boolean tells the caller how to read the Int: true means it is a parsed ARGB color,
     * false a color resource id. Example: "#FF0000" gives (0xFFFF0000, true), while an unparsable
     * string logs a warning and gives (backgroundColor, false). Without a config, the flag is not
     * read.
     */
    protected fun getBgColor(): Pair<Int, Boolean> {
        val configure = configure ?: return Pair(R.color.zaltetor_tutorial_main_color, false)
        val context = requireContext()
        val colorString = AdConfigFlags.getInstance(context).readString("tutorial_fullscreen_bg_color")
        return if (colorString.isNullOrEmpty()) {
            Pair(configure.backgroundColor, false)
        } else {
            try {
                Pair(Color.parseColor(colorString), true)
            } catch (e: IllegalArgumentException) {
                Logger.warn("unknown color : $colorString")
                Pair(configure.backgroundColor, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateButtonLocationEnabled = AdConfigFlags.getInstance(view.context).readBoolean("change_next_button_location")

        noAdsIndexesStr = AdConfigFlags.getInstance(view.context).readString("no_ads_indexes")

        getPager().addOnPageChangeListener(this)

        val tutorialAdapter = tutorialAdapter(view.context, configure?.tutorialList() ?: emptyList())

        getPager().adapter = tutorialAdapter
        getPager().setPageTransformer(true, CustomPageTransformer())

        // The initial visibility is applied by hand, since onPageSelected doesn't fire for the
        // starting page.
        configure?.loadNative(requireActivity(), getNativeLarge())
        checkNativeAdVisibility(0)

        // Each change of the interstitial state recomputes the button, so it unlocks as soon as
        // the ad reports loaded.
        tutorialViewModel
            .intersResponse
            .observe(viewLifecycleOwner) {
            updateNextButton()
        }

        // Initial text only; updateNextButton later replaces it with the formatted text.
        when (getPager().currentItem == tutorialAdapter.count - 1) {
            true -> this.getNextButton().setText(R.string.btn_tutorial_start)
            false -> this.getNextButton().setText(R.string.btn_tutorial_next)
        }
        getNextButton().setOnClickListener {
            val intersLoaded = tutorialViewModel.intersResponse.value ?: false

            when {
                // Same unlock rule as isManuallyStart, so a press on the last page while waiting
                // does not close the dialog.
                page == tutorialAdapter.count - 1 && (intersLoaded || isTimeout) -> {
                    dismissDialog()
                }

                else -> {
                    val currentPage = getPager().currentItem
                    getPager().setCurrentItem(currentPage + 1, true)
                }
            }
        }

        // 15 s total with a tick about every second; a tick at 14350 ms remaining shows "14".
        timer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Here context is the fragment's, so ticks after detachment do nothing.
                if (!ActivityChecks.isContextAlive(context)) return
                val intersReady = tutorialViewModel.intersResponse.value ?: false
                if (intersReady) {
                    // A ready interstitial ends the countdown early; calling onFinish also sets
                    // isTimeout, which changes nothing visible, since a loaded interstitial
                    // already unlocks the button.
                    onFinish()
                    cancel()
                    return
                }

                val text = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString()
                // The countdown replaces the button text only on the last page of
                // FULL_SCREEN_TIMED.
                if (tutorialAdapter.count - 1 == getPager().currentItem && dialogType == DialogType.FULL_SCREEN_TIMED) {
                    this@ZaltetorBaseTutorialDialog.getNextButton().text = text
                }
                Logger.debug("tutorial timeout countdown : $text", "Tutorial")
            }

            override fun onFinish() {
                if (!ActivityChecks.isContextAlive(context)) return
                isTimeout = true
                updateNextButton()
                Logger.info("tutorial timeout countdown finished", "Tutorial")
            }
        }
        timer?.start()

        // The page-0 position and event are applied here because no page-selected callback comes
        // for the first page.
        updateNextButtonLocation(0)
        sendPageEventIfNeeded(0)
    }

    protected fun setConfigure(configure: TutorialConfig?) {
        this.configure = configure
    }

    /**
     * A backgroundColor of 0 falls back to the main tutorial color resource.
     */
    protected fun createNextButtonDrawable(dot: Boolean, @DrawableRes next: Int): Drawable? {
        val color = configure?.backgroundColor?.takeIf { it != 0 } ?: R.color.zaltetor_tutorial_main_color
        return BtnUtils.createButtonDrawable(view?.context, next, color, dot)
    }

    fun setListener(function: Runnable?) {
        this.runnable = function
    }

    abstract class TutorialLauncher<T : TutorialLauncher<T>>(
        private val activity: FragmentActivity?,
        private var listener: Runnable?
    ) {

        protected abstract fun createDialog(): ZaltetorBaseTutorialDialog

        /**
         * Clearing the listener makes a second skip path a no-op. On the show path the listener is
         * handed to the dialog instead.
         */
        private fun runListenerOnce() {
            listener?.run()
            listener = null
        }

        /**
         * The checks run in this order: tutorial flag and ads flag, then the intent's test type,
         * then frequency. Any failed check runs the listener instead of showing.
         */
        private fun showIfNeeded(act: FragmentActivity?) {
            val flags = AdConfigFlags.getInstance(act!!)
            val isEnabled = flags.readBoolean("tutorial_enabled")
            val adsEnabled = flags.adsEnabled

            if (!isEnabled || !adsEnabled) {
                runListenerOnce()
                return
            }

            val intent = act.intent
            if(intent != null) {
                // API 33 and above use the typed extra lookup; older versions cast the untyped
                // result.
                val notifTestType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        "staticNotifTestType",
                        ZaltetorIntroActivity.StaticNotifTestType::class.java
                    )

                } else {
                    (intent.getSerializableExtra("staticNotifTestType")
                            as? ZaltetorIntroActivity.StaticNotifTestType)
                }
                if (notifTestType != null && !notifTestType.usesAd) {
                    runListenerOnce()
                    return
                }
            }

            val store = FrequencyStore.getInstance(act)
            val lastTimeShown = store.lastShownTime()
            val onceDone = store.isShownOnce()

            // Any frequency value other than these three shows the tutorial every time.
            when (flags.readString("tutorial_frequency")) {
                "none" -> {
                    runListenerOnce()
                    return
                }

                "once" -> if (onceDone) {
                    runListenerOnce()
                    return
                }

                "daily" -> if (System.currentTimeMillis() - lastTimeShown < TimeUnit.DAYS.toMillis(1)) {
                    runListenerOnce()
                    return
                }
            }

            val dialog = createDialog()
            dialog.setListener(listener)
            act.supportFragmentManager.beginTransaction().apply {
                // dialog.tag is still null before the add, so the fragment is added without a tag.
                add(dialog, dialog.tag)
                commitAllowingStateLoss()
            }

            // The showing is recorded right after the commit is queued, not once the dialog
            // appears.
            store.markShown()
        }

        /**
         * Nothing happens for a dead activity. Otherwise the "beforetut" gate may show first and
         * calls showIfNeeded from its callback.
         */
        fun show() {
            if (!ActivityChecks.isActivityAlive(activity)) return
            TutorialGate.gate.let {
                if (it.shouldShow(activity, "beforetut")) it.show(activity!!, Runnable {
                    showIfNeeded(activity)
                })
                else showIfNeeded(activity!!)
            }

        }
    }
}
