/*
 * Loads Firebase Remote Config at startup and holds back the update dialog until that load has
 * finished. fetchWithDefaults puts AdConfigFlags into ConfigHolder, runs the startup tasks, sets a
 * one-hour fetch interval and the defaults, then calls fetchAndActivate. onFetchComplete sets
 * fetched, logs an analytics event with the time since startTime, and runs any pending onFetched.
 * fetchAndShow stores the dialog callback and runs it at once if the fetch is already done. All of
 * this state sits in the companion, so it is shared across instances.
 */
package app.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.github.lanvotor.update.DebugRcDialog
import com.github.lanvotor.update.UpdateDialog
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import config.ConfigHolder
import startup.StartupTasks
import utils.ActivityChecks
import utils.Logger
import java.util.TreeSet

class RemoteConfigManager(private val context: Context) {

	/**
	 * AdConfigFlags falls back to defaults in debug mode, or when a key's value has the static
	 * source.
	 */
	companion object RemoteConfigCompanion {
		var defaults: Map<String, Any>? = null
		private var fetched: Boolean = false
		private var onFetched: Runnable? = null
		/**
		 * Set when the class loads and reset by fetchAndShow, so the logged time runs from the
		 * latest of those two moments.
		 */
		private var startTime: Long = System.currentTimeMillis()
		fun fetchAndShow(activity: AppCompatActivity, listener: UpdateDialog.Listener) {
			startTime = System.currentTimeMillis()
			onFetched = Runnable {
				if (ActivityChecks.isDebugMode(activity)) {
					// In debug mode the debug dialog comes first, and UpdateDialog then follows
					// whatever value it reports.
					DebugRcDialog.show(activity, object : UpdateDialog.Listener {
						override fun onResult(next: Boolean) {
							UpdateDialog.show(activity, listener)
						}
					})
				} else {
					UpdateDialog.show(activity, listener)
				}
			}
			// Whichever path runs the callback also clears it, so it runs only once. A second call
			// made before the fetch ends replaces the first callback.
			if (fetched) {
				onFetched?.run()
				onFetched = null
			}
		}
	}

	fun fetchWithDefaults(byDefaults: Map<String, Any>) {
		ConfigHolder.flags = AdConfigFlags.getInstance(context)
		StartupTasks.run(context)
		val debug = ActivityChecks.isDebugMode(context)
		Firebase.remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
			minimumFetchIntervalInSeconds = 3600L
		})
		// The map is stored before the async set so that AdConfigFlags can read it at once.
		defaults = byDefaults
		Firebase.remoteConfig.setDefaultsAsync(byDefaults)
		Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener { task -> onFetchComplete(debug, task) }
	}

	private fun onFetchComplete(debug: Boolean, task: Task<*>) {
		// fetched is set first, so a later fetchAndShow shows the dialog even after a failed
		// fetch.
		fetched = true
		try {
			if (task.isSuccessful) {
				Logger.info("Config params updated: ${task.result}")
				if (debug) logConfigValues()
			} else {
				Logger.info("Config params failed : ${task.exception}")
			}

			val time = System.currentTimeMillis() - startTime
			Firebase.analytics
				.logEvent("remote_config_loaded", bundleOf("time" to time))
		} catch (e: RuntimeExecutionException) {
			e.printStackTrace()
			val time = System.currentTimeMillis() - startTime

			Firebase.analytics
				.logEvent(
					"remote_config_loading_error",
					bundleOf("time" to time)
				)
			Logger.error("error : ${e.message} or no internet connection")
		}
		// The callback runs after both success and failure.
		onFetched?.run()
		onFetched = null
	}

	private fun logLong(text: String) {
		val maxSize = 3900
		// Splits the text into 3900-character chunks; for example, 8000 characters gives maxIter 2
		// and the chunks 0–3900, 3900–7800 and 7800–8000.
		val maxIter = text.length / maxSize
		for (i in 0..maxIter) {
			val line = if ((i + 1) * maxSize >= text.length) {
				text.substring(i * maxSize)
			} else {
				text.substring(i * maxSize, (i + 1) * maxSize)
			}
			Logger.info(line)
		}
	}

	private fun logConfigValues() {
		if (defaults == null) {
			Logger.warn("Default values empty!")
			return
		}
		val remoteKeys = HashSet<String>()
		val allKeys = HashSet<String>()

		val config = Firebase.remoteConfig.all
		// Marks the keys whose active value came from the server.
		for ((key, value) in config) {
			// This set holds keys whose active value came from the server.
			if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) remoteKeys.add(key)
		}

		// Obtenemos un set con todas las claves
		allKeys.addAll(Firebase.remoteConfig.all.keys)
		allKeys.addAll(defaults?.keys ?: emptySet())

		// Obtenemos el ancho máximo de las claves para formatear las keys.
		var maxKeyLength = 0
		val iterator = allKeys.iterator()
		while (iterator.hasNext()) {
			val length = iterator.next().length
			// The width is the longest key plus one, so the keys "a" and "abcd" give 5.
			if (length + 1 > maxKeyLength) maxKeyLength = length + 1
		}

		with(StringBuilder()) {
			append("\n")
			append(
				"-|-KEY".padEnd(
					maxKeyLength + 2,
					'-'
				)
			).append(String.format("%s", "|-default (remote if different)-"))

			// The TreeSet sorts the default keys, and only these keys are listed; allKeys sets
			// only the column width.
			for (key in TreeSet<String>(defaults?.keys)) {
				val value = defaults?.get(key)
				val isRemote = key in remoteKeys
				val remote = if (isRemote) {
					(ConfigHolder.flags?.getValue(key)?.asString()).orEmpty()
				} else {
					""
				}
				append("\n")
				append(if (isRemote) "▣ " else "▢ ")
				append(String.format("%-" + maxKeyLength + "s", key)).append(": ")
				append(String.format("%s", value))
				// The remote value is appended only when it is non-empty and differs from the
				// default's text, for example default 3 with remote "5" gives "(5) ******".
				if (remote.isNotEmpty() && value.toString() != remote) {
					append(String.format("\t\t(%s) ******", remote))
				}
			}
			logLong(append("\n------------------\n").toString())
		}
	}
}
