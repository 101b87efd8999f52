/*
 * Base for banner and native ads that are placed inside a LinearLayout container. A subclass
 * implements loadAd and reports back through setAdView, onAdLoaded, onLoadFailed and
 * notifyClicked. reload checks the placement key, the placement block and the ads-enabled
 * preference, then prepares a wrapper layout, marks the load time and calls loadAd.
 * attachAdToContainer moves the current adView into that wrapper and posts an AdStatus to
 * statusLiveData. The shared hasResult flag records that a load has finished, and it controls both
 * the removal of an empty wrapper and the single retry in autoRefresh.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import base.BaseAd
import com.github.lanvotor.R
import listeners.AdClickListener
import listeners.RevenueListener
import model.AdType
import utils.ActivityChecks
import utils.Logger
import utils.ViewUtils
import java.util.Locale

/**
 * Base de los anuncios de tipo banner y nativo que se muestran dentro de un contenedor.
 */
abstract class BaseAdView<B : BaseAdView<B>>(
	activity: Activity,
	private val placementKey: String?,
	private var container: LinearLayout?,
	private val listener: AdClickListener?,
	private val fixedHeight: Boolean,
	private val bordered: Boolean,
	private val revenueListener: RevenueListener?,
	protected val adType: AdType
) : BaseAd(activity) {

	/**
	 * The self-typed T lets each setter return the concrete subclass builder so calls can be
	 * chained; bordered stays private and subclasses read it through isBordered.
	 */
	abstract class Builder<B, T : Builder<B, T>> (protected val activity: Activity) {
		protected var key: String? = null
		protected var container: LinearLayout? = null
		protected var listener: AdClickListener? = null
		private var bordered = false
		protected val isBordered: Boolean
			get() = bordered

		fun setBordered(bordered: Boolean): T {
			this.bordered = bordered
			return this as T
		}
	}
	
	/**
	 * Status posted to statusLiveData: hiddenLayout tells whether the ad is hidden or removed,
	 * anyResponse whether a view or load outcome has arrived; two instances are equal when both
	 * flags match.
	 */
	class AdStatus(private val hiddenLayout: Boolean, private val anyResponse: Boolean) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false

			other as AdStatus

			if (hiddenLayout != other.hiddenLayout) return false
			if (anyResponse != other.anyResponse) return false

			return true
		}

		override fun hashCode(): Int {
			// Worked values: (true,false) gives 31, (false,true) gives 1, (true,true) gives 32.
			var result = if (hiddenLayout) 1 else 0
			result = 31 * result + if (anyResponse) 1 else 0
			return result
		}

		override fun toString(): String {
			return "Status(hiddenLayout=$hiddenLayout, anyResponse=$anyResponse)"
		}
	}

	private var adView: View? = null
	/**
	 * Every type other than BANNER, including NATIVE_LARGE and NATIVE_XL, gets the NATIVE_ prefix,
	 * so logTag looks like "BANNER_MainActivity".
	 */
	private val adTypePrefix = if (adType == AdType.BANNER) "BANNER_" else "NATIVE_"
	protected val logTag = adTypePrefix + activity.javaClass.simpleName
	/**
	 * Only onLoadFailed and onAdLoaded set this, and they set it to true.
	 */
	private var hasResult = false
	private fun attachAdToContainer() {
		var adLayout: LinearLayout? = null
		// An empty container gets a new wrapper from createAdLayout; a non-empty one keeps its
		// children and reuses the first child if it is a LinearLayout.
		if (container!= null && container!!.childCount == 0) {
			adLayout = createAdLayout(adType, bordered) as LinearLayout
			if (bordered) {
				when (adType) {
					// The large and XL native layouts use the left/right border drawable; every
					// other type uses the full border.
					AdType.NATIVE_LARGE, AdType.NATIVE_XL -> {
						adLayout.setBackgroundResource(R.drawable.zaltetor_ad_border_right_left)
					}
					else -> {
						adLayout.setBackgroundResource(R.drawable.zaltetor_ad_border)
					}
				}
			}
			container!!.removeAllViews()
			container!!.addView(adLayout)
		} else {
			val child = container?.getChildAt(0)
			// If the first child is not a LinearLayout, adLayout stays null and the later adLayout
			// calls do nothing.
			if (child is LinearLayout) {
				adLayout = child
			}
		}
		if (adView != null) {
			// The view is detached first because an Android View can have only one parent, and
			// addView throws if it already has one.
			ViewUtils.detachFromParent(adView!!)
			adLayout?.removeAllViews()
			adLayout?.addView(adView)
			if (adType == AdType.BANNER || adType == AdType.NATIVE_XL) {
				// Only a BANNER gets the fixed applovin_banner_height, and only when fixedHeight
				// or useFixedBannerHeight is true; NATIVE_XL always wraps content.
				val height: Int = if ((fixedHeight || useFixedBannerHeight()) && adType == AdType.BANNER) {
					hostActivity.resources.getDimensionPixelSize(R.dimen.applovin_banner_height)
				} else {
					LinearLayout.LayoutParams.WRAP_CONTENT
				}
				adLayout?.setLayoutParams(
					LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, height
					)
				)
			}
			statusLiveData.postValue(AdStatus(false, true))
		}
		// The wrapper is removed and marked hidden only after a result arrived with no ad view
		// placed, for example after a failed load.
		if (adLayout != null && adLayout.childCount == 0 && hasResult) {
			ViewUtils.detachFromParent(adLayout)
			adLayout.removeAllViews()
			statusLiveData.postValue(AdStatus(true, true))
		}
	}

	private fun logInfo(text: String) {
		Logger.debug(text, logTag)
	}

	/**
	 * Registra en los logs un evento relevante del anuncio.
	 * @param text
	 * Text to print to logs.
	 */
	private fun logEvent(text: String) {
		Logger.event(text, logTag)
	}

	/**
	 * Asocia el anuncio al contenedor indicado.
	 */
	private fun loadInto(activity: Activity, layout: LinearLayout?) {
		// Returns early for an inactive activity, a null key, a blocked placement or ads disabled
		// in preferences; otherwise it adopts the new container and activity and reattaches.
		if (!ActivityChecks.isActive(activity)) return
		if (placementKey == null) {
			Logger.debug(
				ActivityChecks.Messages.NULL_ENABLE_KEY.text(),
				logTag
			)
			return
		}
		if ((!isDisabled() && isPlacementBlocked(placementKey))
			|| !configFlags.adsEnabled
		) {
			updateVisibility(View.GONE)
			return
		}
		this.container = layout
		updateActivity(activity)
		if (container != null) {
			// Detaching here lets the same view move from an old container to the new one.
			adView?.let { ViewUtils.detachFromParent(it) }
			attachAdToContainer()
		}
	}

	/**
	 * Método utilizado para cargar por primera vez el anuncio.
	 * @return
	 * Instancia de la clase del constructor del anuncio B, que extiende
	 * [B]. Permite continuar la construcción del anuncio.
	 */
	protected fun reload(): B {
		if (placementKey == null) {
			logInfo(
				ActivityChecks.Messages.NULL_ENABLE_KEY.text()
			)
			// Every early exit still returns this, so a builder chain can continue.
			return (this as B)
		}
		if ((!isDisabled() && isPlacementBlocked(placementKey))
			|| !configFlags.adsEnabled) {
			updateVisibility(View.GONE)
			return (this as B)
		}
		attachAdToContainer()
		// The start time is marked before loadAd, ahead of the elapsedFor readings taken in
		// onLoadFailed and onAdLoaded.
		markLoadTime(System.currentTimeMillis())
		loadAd()
		return (this as B)
	}

	/**
	 * Limits autoRefresh to one retry per instance.
	 */
	private var autoRefreshed = false

	/**
	 * Este método recibe como parámetros la Activity actual y el
	 * `LinearLayout` donde se encuentra cada anuncio concreto.
	 * Si el anuncio falló y el contenedor está oculto, lo recarga una sola vez.
	 *
	 * @param activity
	 * Activity desde donde se llama al método.
	 * @param layout
	 * Contenedor o layout donde se mostrará el anuncio.
	 */
	fun autoRefresh(activity: Activity, layout: LinearLayout?) {
		val shouldRefreshOnError = configFlags.readBoolean("refresh_failed_banners_once")
		// The retry needs all of these: no earlier retry, a finished load, a hidden container and
		// the remote flag enabled. loadInto runs in every case.
		if (!autoRefreshed && hasResult && layout != null && layout.visibility == View.GONE && shouldRefreshOnError) {
			autoRefreshed = true
			logEvent("Autorefreshing after ERROR")
			reload()
		}
		loadInto(activity, layout)
	}

	/**
	 * Atributo utilizado para LiveData para observar el estado del banner.
	 */
	private val statusLiveData = MutableLiveData(AdStatus(false, false))
	/**
	 * Subclasses call this once their ad view exists; it is placed into the current container
	 * using hostActivity.
	 */
	protected fun setAdView(adView: View?) {
		this.adView = adView
		loadInto(hostActivity, container)
	}

	protected fun notifyClicked() {
		logEvent("ad clicked")
		listener?.onAdClicked()
	}

	protected fun onLoadFailed(error: String) {
		val name = adType.name.lowercase(Locale.ROOT)
		val step = "ad_error_$name"
		val timePassed = elapsedFor(step)
		hasResult = true
		updateVisibility(View.GONE)
		logInfo("error : $error , $step timePassed : $timePassed")
	}

	protected fun onAdLoaded(network: String, revenue: Double) {
		val adTypeString = adType.name.lowercase(Locale.ROOT)
		val loadStepText = "ad_loaded_$adTypeString"
		val timePassed = elapsedFor(loadStepText)
		markLoadTime(System.currentTimeMillis())
		hasResult = true
		updateVisibility(View.VISIBLE)
		logInfo("loaded : $network , $loadStepText timePassed : $timePassed")
		// The second argument is revenue divided by 1000, so 2.5 is reported as 2.5 and 0.0025.
		if (revenue > 0) {
			revenueListener?.onRevenue(revenue, revenue / 1000)
		}
	}

	protected fun isDisabled(): Boolean {
		return checkPlacement(placementKey, logTag)
	}

	protected abstract fun loadAd()
	protected fun updateVisibility(visibility: Int) {
		// GONE while the ad view still has a parent only posts (false,true) and leaves the
		// container visible; GONE with a detached view posts (true,true) and hides the container.
		// VISIBLE posts nothing.
		if (visibility == View.GONE) {
			if (adView?.parent != null) {
				statusLiveData.postValue(AdStatus(false, true))
				return
			} else {
				statusLiveData.postValue(AdStatus(true, true))
			}
		}
		container?.visibility = visibility
	}
}
