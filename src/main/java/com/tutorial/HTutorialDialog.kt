/*
 * A tutorial dialog that hands the base dialog its pager, dot indicators, native ad container and
 * next button from a view binding, and builds pages through HTutAdapter. Once the view exists it
 * attaches both dot indicators to the pager, colors them, switches to a full-screen layout for
 * non-default design types and styles the next button from a remote string flag. HTutorialConfig
 * carries the design type, and DialogBuilder packs the config into the fragment arguments.
 */
package com.tutorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.ads.AdConfigFlags
import com.github.lanvotor.tutorial.ZaltetorBaseTutorialDialog
import com.github.lanvotor.tutorial.TutorialModels.TutorialItem
import com.high.R
import com.high.databinding.PeldariaDialogTutorialBinding
import ads.NativeConfigure
import utils.ActivityChecks

class HTutorialDialog : ZaltetorBaseTutorialDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no views after
     * they are destroyed.
     */
    private var _binding: PeldariaDialogTutorialBinding? = null

    /**
     * Throws if read outside that window, for example in a callback that runs after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun tutorialAdapter(
        context: Context,
        tutorials: List<TutorialItem>,
    ): HTutAdapter {
        // backgroundColor is passed as the title color resource; a config that is not an
        // HTutorialConfig gives a null design type, which the adapter renders large.
        return HTutAdapter(
            context,
            tutorials,
            getConfigure()?.backgroundColor,
            (getConfigure() as? HTutorialConfig)?.designType
        )
    }

    override fun getPager(): ViewPager {
        return binding.tutPager
    }

    override fun getDots(): View {
        // With no config the small dots are used; a config of another type gives a null design
        // type and so selects dotsLarge.
        if (getConfigure() == null) {
            return binding.dots
        }
        val config = (getConfigure() as? HTutorialConfig)
        return if (config?.designType == ZaltetorBaseTutorialDialog.SizeMode.DEFAULT)
            binding.dots else binding.dotsLarge
    }

    override fun getLoadingAnimView(): View? {
        return null
    }

    override fun getNativeLarge(): LinearLayout {
        return binding.bottomNative
    }

    override fun getNextButton(): TextView {
        return binding.btnNext
    }

    private fun configureDesignForTheFullScreen(){
        // A null config leaves the layout untouched, while a config that is not an HTutorialConfig
        // goes on to the full-screen layout like a non-DEFAULT type.
        val config = getConfigure() ?: return
        if (
                 config is HTutorialConfig &&
                 config.designType == ZaltetorBaseTutorialDialog.SizeMode.DEFAULT
        ) {
            return
        }

        // Replaces the pager's params: full width, pinned to the parent's top and sides, with
        // matchConstraintMaxHeight at 62% of screen height, e.g. 2000 px gives 1240 px.
        val tutPagerConst = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        tutPagerConst.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        tutPagerConst.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        tutPagerConst.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

        tutPagerConst.matchConstraintMaxHeight =
            (resources.displayMetrics.heightPixels * 0.62).toInt()
        binding.tutPager.layoutParams = tutPagerConst

        val nativeConst = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        nativeConst.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        nativeConst.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Places the native ad container directly below tutLay.
        nativeConst.topToBottom = binding.tutLay.id
        binding.layNative.layoutParams = nativeConst

        binding.dotsLarge.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the small dots' space in the layout.
        binding.dots.visibility = View.INVISIBLE

        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    private fun peldariaConfigureNextButton(){
        // Returns early when ActivityChecks rejects the current context, before requireContext
        // could throw.
        if (!ActivityChecks.isActivityValid(context)) {
            return
        }
        // The remote string picks the background; the two colorful variants differ only in the
        // boolean passed, and any other or unset value falls back to plain h_circle.
        when (AdConfigFlags.getInstance(requireContext())
            .readString("tutor_buton_type")) {

            "colorful" -> {
                binding.btnNext.background = createNextButtonDrawable(
                    true,
                    R.drawable.h_circle
                )
            }
            "colorful_border" -> {
                binding.btnNext.background = createNextButtonDrawable(
                    false,
                    R.drawable.h_circle
                )
            }
            "black" -> {
                binding.btnNext.setBackgroundResource(R.drawable.peldaria_ic_dark_fill)
            }
            "gray" -> {
                binding.btnNext.setBackgroundResource(R.drawable.peldaria_ic_dark_gray_border)
            }
            else -> {
                binding.btnNext.background = ContextCompat.getDrawable(
                    context!!,
                    R.drawable.h_circle
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        _binding = PeldariaDialogTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both indicators follow the same pager, so the full-screen step can swap their visibility
        // without attaching again.
        binding.dots.attachTo(binding.tutPager)
        binding.dotsLarge.attachTo(binding.tutPager)

        // A missing or 0 color falls back to h_tut_title_color; the value is a resource id
        // resolved by getColor.
        val colorId = if (
            getConfigure()?.backgroundColor == null ||
            getConfigure()?.backgroundColor == 0
        ) R.color.h_tut_title_color else getConfigure()!!.backgroundColor
        binding.dots.selectedDotColor = ContextCompat.getColor(view.context, colorId)
        binding.dotsLarge.selectedDotColor = ContextCompat.getColor(view.context, colorId)
        // Runs after the dots are colored, so both already carry the selected color whichever one
        // ends up visible.
        configureDesignForTheFullScreen()

        peldariaConfigureNextButton()

    }

    class HTutorialConfig(
        tutorials: List<TutorialItem>,
        callback: NativeConfigure.AdCallback,
        callbackForNative: NativeConfigure.NativeCallback
    ) : TutorialConfig(
        tutorials,
        callback,
        callbackForNative
    ) {
        @JvmField
        var designType: SizeMode = SizeMode.DEFAULT
    }

    class DialogBuilder(
        activity: FragmentActivity?,
        private val configure: HTutorialConfig,
        runnable: Runnable?
    ) : TutorialLauncher<DialogBuilder>(activity, runnable) {

        override fun createDialog(): ZaltetorBaseTutorialDialog {
            val tutorialDialog = HTutorialDialog()
            // A 0 color is replaced with the default resource on the config object itself, so the
            // caller's config is changed too.
            if (configure.backgroundColor == 0) {
                configure.backgroundColor = R.color.h_tut_title_color
            }
            // apply sets sizeMode on DialogType.TOP and passes that same object on.
            val dialogType = DialogType.TOP.apply { sizeMode = configure.designType }
            // bundleOf accepts only Bundle-storable types, so the config and the type must be
            // Parcelable or Serializable.
            tutorialDialog.arguments = bundleOf("configure" to configure, "type" to dialogType)
            return tutorialDialog
        }
    }
}
