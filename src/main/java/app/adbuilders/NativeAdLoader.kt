/*
 * Collects a native ad's remote keys, placement tag, size, preload choice, revenue listener and
 * colours through chained setters. build then creates the NativeAd from them.
 */
package app.adbuilders

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ads.BaseAdView
import app.adtypes.NativeAdType
import app.nativeads.NativeAd
import listeners.RevenueListener
import model.AdType

object NativeAdLoader {

	class Builder(activity: Activity) : BaseAdView.Builder<NativeAd, Builder>(activity) {
		private var zoneKey = ""
		private var tag = ""
		/**
		 * Stays large until setType is called. build maps only NATIVE_BANNER to the banner ad type
		 * and every other value to large.
		 */
		private var type = NativeAdType.NATIVE_LARGE
		private var preload = false
		private var revenueListener: RevenueListener? = null
		private var buttonBackground = 0
		/**
		 * The colour defaults give white button text, a transparent accent and black body text.
		 */
		private var buttonTextColor = android.R.color.white
		private var accentColor = android.R.color.transparent
		private var textColor = android.R.color.black

		fun setButtonStyle(@DrawableRes background: Int, @ColorRes textColor: Int): Builder {
			buttonBackground = background
			buttonTextColor = textColor
			return this
		}

		fun setAccentColor(@ColorRes color: Int): Builder {
			accentColor = color
			return this
		}

		fun setTextColor(@ColorRes color: Int): Builder {
			textColor = color
			return this
		}

		/** The app id key names the id AdMost init reads; this ad needs the enable and zone keys. */
		fun setRemoteKeys(enabledKey: String, appIdKey: String, zoneKey: String): Builder {
			// key is the base builder's field and is passed to NativeAd as its enable key. zoneKey
			// names the flag that holds the zone id.
			key = enabledKey
			this.zoneKey = zoneKey
			return this
		}

		fun setTag(tag: String): Builder {
			this.tag = tag
			return this
		}

		fun setType(type: NativeAdType): Builder {
			this.type = type
			return this
		}

		/** A preloaded ad starts loading when it is built. */
		fun setPreload(preload: Boolean): Builder {
			this.preload = preload
			return this
		}

		fun setRevenueListener(listener: RevenueListener?): Builder {
			revenueListener = listener
			return this
		}

		/**
		 * key, listener and isBordered come from the base builder. The style bundles the four
		 * colour resources.
		 */
		fun build(): NativeAd = NativeAd(
			activity, key, zoneKey, tag,
			NativeAd.Style(buttonBackground, buttonTextColor, accentColor, textColor),
			listener, isBordered, revenueListener,
			if (type == NativeAdType.NATIVE_BANNER) AdType.NATIVE_BANNER else AdType.NATIVE_LARGE,
			preload
		)
	}
}
