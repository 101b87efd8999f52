/*
 * Hosts the sci-fi colouring screens in a navigation graph, shows a full-screen tutorial on first
 * creation, and wires banner, native and interstitial ads. onCreate inflates the layout, reads an
 * optional ScifiConfigure from the intent, registers the activity as destination listener, applies
 * the saved background and builds the interstitial, all before the tutorial dialog shows. The
 * runnable handed to that dialog routes to a screen chosen by the notification button id, calls
 * the rate helper, starts the bottom banner and marks the tutorial complete. Destination changes
 * toggle the banner containers, and module ad requests go through the interstitial with or without
 * a frequency key.
 */
package uk.co.peldaria.colouring.art.scifi

import ads.AdManager.AdManagerBuilder
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import app.settings.AppSettings
import com.exit.ExitDialog
import com.github.lanvotor.tutorial.ZaltetorBaseTutorialDialog
import com.github.lanvotor.tutorial.TutorialModels.TutorialItem
import com.rate.RateDialog
import com.tutorial.HTutorialDialog
import inters.InterstitialBase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.random.Random
import ads.NativeConfigure.AdCallback
import ads.NativeConfigure.NativeCallback
import rating.RateUtils
import uk.co.peldaria.coloring.art.painting.databinding.ActivityScifiMainBinding
import uk.co.peldaria.colouring.art.painting.MyApp
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.ui.list.ScifiListState
import uk.co.peldaria.colouring.art.scifi.ui.list.ScifiListViewModel

class ScifiMainActivity : AppCompatActivity(), NativeCallback, AdCallback, OnDestinationChangedListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityScifiMainBinding
    /**
     * Stays null until loadAds runs in onCreate; both show methods skip the ad and the callback
     * while it is null.
     */
    private var inters: InterstitialBase? = null
    lateinit var navController: NavController
    /**
     * Becomes true only inside the tutorial runnable, so it reads false while the tutorial is
     * open.
     */
    var isTutorialCompleted = false

    /**
     * Stays null when the intent carries no extra under SCIFI_CONFIGURE_KEY.
     */
    internal var mScifiConfigure: ScifiConfigure? = null

    /**
     * Lazy, so AppSettings is first built in updateBg during onCreate, once the activity can serve
     * as its context.
     */
    private val prefSettings by lazy { AppSettings(this) }

    private val scifiListViewModel: ScifiListViewModel by viewModels()

    private fun loadAds() {
        inters = AdManagerBuilder(this)
            .remoteConfigKeys("ADMOST_INTERS_ENABLED", "ADMOST_APP_ID", "ADMOST_INTERS_ZONE_ID")
            .listener(MyApp.listener)
            .tag("main_inters")
            .build()
    }

    /**
     * Top and bottom slots are left empty here; the bottom banner is filled by the tutorial
     * runnable instead.
     */
    override fun loadBottom(
        activity: Activity,
        layout: LinearLayout,
    ) {
    }

    override fun loadTop(
        activity: Activity,
        layout: LinearLayout,
    ) {
    }


    override fun loadNative(
        activity: Activity,
        layout: LinearLayout,
    ) {
        // Uses the activity passed in, whereas loadNativeAds below always binds to this activity.
        MyApp.getNativeLargeAd(activity).autoRefresh(activity, layout)
    }

    internal fun loadNativeAds(container: LinearLayout) {
        MyApp.getNativeLargeAd(this).autoRefresh(this, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScifiMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mScifiConfigure = intent.getSerializableExtra(SCIFI_CONFIGURE_KEY) as ScifiConfigure?
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navController = navHostFragment.findNavController()
        // Lets onDestinationChanged adjust banner visibility on every navigation.
        navController.addOnDestinationChangedListener(this)
        val topLevelDestinations = emptySet<Int>()
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        updateBg()
        loadAds()

        // Handed to the tutorial dialog; opens the screen picked from the static notification.
        val showMainScreen = Runnable {
            // getInt yields 0 when the extras bundle exists without this key, so buttonId is then
            // 0, matches no branch and the start destination stays.
            val buttonId = staticNotifExtras
            if (buttonId != null && buttonId == 11) {
                navController.navigate(R.id.scifiListFragment)
            } else if (buttonId != null && buttonId == 22) {
                // For example, a notification button id of 22 opens a random detail screen.
                navToRandomGun()
            } else if (buttonId != null && buttonId == 33) {
                navController.navigate(R.id.fragmentSettings)
            }

            // Runs after any branch, including when no screen was chosen.
            RateUtils.showRateDialog(this)

            MyApp.getNativeBannerAd(this).autoRefresh(this, binding.bannerBottom)

            isTutorialCompleted = true
        }

        val tutorialItems =
            listOf(
                TutorialItem(
                    R.drawable.img_tutor_1,
                    R.string.tutorial_1_description,
                    R.string.tutorial_1_title,
                ),
                TutorialItem(
                    R.drawable.img_tutor_2,
                    R.string.tutorial_2_description,
                    R.string.tutorial_2_title,
                ),
                TutorialItem(
                    R.drawable.img_tutor_3,
                    R.string.tutorial_3_description,
                    R.string.tutorial_3_title,
                ),
            )
        val config =
            HTutorialDialog.HTutorialConfig(
                tutorialItems,
                this,
                this,
            )
        config.designType = ZaltetorBaseTutorialDialog.SizeMode.FULL_SCREEN
        config.backgroundColor = R.color.lavender_indigo
        val dialog = HTutorialDialog.DialogBuilder(this, config, showMainScreen)

        // A recreated activity, such as after rotation, skips the dialog, so the runnable and its
        // banner and flag steps do not repeat.
        if (savedInstanceState == null) {
            dialog.show()
        }
    }

    /**
     * Null only when the intent has no extras bundle at all.
     */
    private val staticNotifExtras: Int?
        get() = intent.extras?.getInt("static_notif_btn_id")

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        args: Bundle?,
    ) {
        // Both containers hide on the list and reload screens and show on any other destination,
        // such as the detail screen.
        val shouldHideTop = destination.id == R.id.scifiListFragment || destination.id == R.id.reloadFragment
        binding.bannerBottomContainer.visibility = if (shouldHideTop) View.GONE else View.VISIBLE
        binding.bannerTopContainer.visibility = if (shouldHideTop) View.GONE else View.VISIBLE
    }

    private fun navToRandomGun() {
        // Tied to the activity lifecycle, so the wait for data is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            // first waits for the first Loaded state and stops collecting, so navigation happens
            // once.
            scifiListViewModel.allScifiModels.first { it is ScifiListState.Loaded }.let { state ->
                if (state is ScifiListState.Loaded) {
                    // For a list of 5 models the range is 0..4 and one index is drawn from it.
                    val randomIndex = (0 until state.list.size).random(Random)
                    val randomGun = state.list[randomIndex]
                    val args = Bundle()
                    // The chosen model travels to the detail destination under the argument key
                    // "scifiModel".
                    args.putParcelable("scifiModel", randomGun)
                    navController.navigate(R.id.scifiDetailFragment, args)
                }
            }
        }
    }

    /**
     * Falls back to the default handling when the nav controller has nothing to pop.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp() || super.onSupportNavigateUp()

    fun showIntersWithFreq(afterAd: () -> Unit) {
        // When inters is null, no ad shows and afterAd is never called.
        inters?.displayWithKey("INTERS_FREQUENCY") { afterAd.invoke() }
    }

    /**
     * Shows the ad without the frequency key used by showIntersWithFreq; afterAd likewise never
     * runs while inters is null.
     */
    fun showIntersWithOutFreq(afterAd: () -> Unit) {
        inters?.display { afterAd.invoke() }
    }

    override fun showModuleAd(
        runnable: Runnable?,
        adType: String?,
        withOutFreq: Boolean,
    ) {
        // withOutFreq chooses direct display; otherwise the frequency-keyed display decides, and
        // the runnable runs in the ad callback either way.
        if (withOutFreq) {
            showIntersWithOutFreq { runnable?.run() }
        } else {
            showIntersWithFreq { runnable?.run() }
        }
    }

    /**
     * Uses the same lavender indigo colour as the tutorial background.
     */
    fun getExitDialog(): ExitDialog.Builder =
        ExitDialog.Builder(this)
            .withConfigure(ExitDialog.ExitDialogConfigure(this).apply { colorRes = R.color.lavender_indigo })

    fun showRateDialog() {
        RateDialog().show(this, "user_rate", 7, 6)
    }

    /**
     * Keeps the layout's default background when no selection is stored.
     */
    internal fun updateBg() {
        prefSettings.run {
            selectedBackground?.let {
                binding.root.setBackgroundResource(it.resId)
            }
        }
    }

    companion object {
        /**
         * Intent extra key for the Serializable ScifiConfigure read in onCreate.
         */
        private const val SCIFI_CONFIGURE_KEY = "scifi_configure_key"
    }
}
