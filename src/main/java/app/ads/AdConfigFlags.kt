package app.ads

import android.content.Context
import android.util.Log
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.remoteConfig
import utils.ActivityChecks

/**
 * AdConfigFlags proporciona la lógica necesaria para obtener los distintos parámetros
 * de configuración de los anuncios a través de las distintas fuentes [FlagSource] .
 * La lectura debe utilizarse siempre directamente desde esta clase y no de las fuentes
 * directamente, ya que esta clase se encarga de realizar cierta lógica adicional entre
 * las distintas fuentes.
 */
class AdConfigFlags private constructor(context: Context) {
	/**
	 * Esta interfaz define el contrato que la fuentes de información de anuncios
	 * de deben implementar para proporcionar valores de habilitación
	 */
	interface FlagSource {
		/**
		 * Valor utilizado para obtener un booleano
		 * @param key
		 * Clave del parámetro a obtener
		 * @return Valor del parámetro o null si no está definido.
		 */
		fun getBoolean(key: String): Boolean?

		fun getInt(key: String): Int?

		fun getString(key: String): String?

		/**
		 * Nombre de la fuente, usado para logs.
		 * @return Nombre de la fuente
		 */
		fun getSourceName(): String
	}

	private val TAG = "ZALTETOR_"
	/**
	 * Sources are queried in insertion order, and the first non-null answer wins.
	 */
	private val sources: MutableList<FlagSource> =
		ArrayList<FlagSource>()
	private val seenKeys: MutableSet<String> =
		LinkedHashSet<String>()
	/**
	 * Getter del valor de estado activado o desactivado
	 * de los anuncios. Solo lectura.
	 *
	 * @return `true` si los anuncios están activados.
	 */
	val adsEnabled: Boolean
	/**
	 * Getter para saber si la app está activada en Debug.
	 *
	 * @return `true` si la app está ejecutanto en modo debug.
	 */
	val debug: Boolean

	/**
	 * Preferencias donde se guarda el estado habilitado o
	 * deshabilitado de los anuncios.
	 */
	private val prefs = context.getSharedPreferences("premium_ads_enabled", Context.MODE_PRIVATE)

	/**
	 * Añade una nueva fuente para leer los parámetros.
	 * @param source
	 * Nueva fuente a añadir.
	 */
	fun addSource(source: FlagSource) {
		// In debug mode no source is ever registered, so every read falls through to remote config
		// and the defaults map.
		if (debug) return
		var key = source.getSourceName()
		// Sources are deduplicated by name, so a second source with an already-seen name is
		// ignored.
		if (!seenKeys.contains(key)) {
			seenKeys.add(key)
			sources.add(source)
		}
	}

	fun readBoolean(key: String): Boolean {
		for (source in sources) {
			val value = source.getBoolean(key)
			if (value != null) {
				Log.d(TAG, "$key : $value (from:" + source.getSourceName() + ")")
				return value
			}
		}
		val remoteValue = Firebase.remoteConfig.getBoolean(key)
		// The static source means neither a remote value nor an in-app default exists for the key.
		val isStatic = (getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC)
		Log.d(
			TAG, "$key : $remoteValue"
		)
		// The defaults map overrides remote config in debug mode or when the key has no value of
		// its own. The stored default must be a Boolean, or the cast throws.
		if (debug || isStatic) {
			val defaultValue = RemoteConfigManager.defaults?.get(key)
			if (defaultValue != null) {
				return defaultValue as Boolean
			}
		}
		return remoteValue
	}


	fun readInt(key: String): Int {
		for (source in sources) {
			val value = source.getInt(key)
			if (value != null) {
				Log.d(TAG, "$key : $value (from:" + source.getSourceName() + ")")
				return value
			}
		}
		// The remote long is truncated with toInt.
		val remoteValue = Firebase.remoteConfig.getLong(key).toInt()
		val isStatic = (getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC)
		Log.d(
			TAG, "$key : $remoteValue"
		)
		if (debug || isStatic) {
			val defaultValue = RemoteConfigManager.defaults?.get(key)
			if (defaultValue != null) {
				// The stored default must be an Int. A Long or other number throws
				// ClassCastException.
				return defaultValue as Int
			}
		}
		return remoteValue
	}


	fun readString(key: String): String {
		for (source in sources) {
			val value = source.getString(key)
			if (value != null) {
				Log.d(TAG, "$key : $value (from:" + source.getSourceName() + ")")
				return value
			}
		}
		val remoteValue = Firebase.remoteConfig.getString(key)
		val isStatic = (getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC)
		Log.d(
			TAG, "$key : $remoteValue"
		)
		if (debug || isStatic) {
			val defaultValue = RemoteConfigManager.defaults?.get(key)
			if (defaultValue != null) {
				return defaultValue as String
			}
		}
		return remoteValue
	}

	/**
	 * Retorna el valor actial del parámetro.
	 *
	 * @param key
	 * Clave del parámetro.
	 * @return Valor del parámetro
	 * @see FirebaseRemoteConfig.getValue
	 */
	fun getValue(key: String): FirebaseRemoteConfigValue {
		return Firebase.remoteConfig.getValue(key)
	}

	companion object AdConfigCompanion {
		@Volatile
		private var instance: AdConfigFlags? = null

		/**
		 * Método de acceso a la instancia de AdConfigFlags.
		 * @param context
		 * Contexto asociado
		 */
		fun getInstance(context: Context): AdConfigFlags {
			// Double-checked locking: @Volatile makes the published instance visible to other
			// threads. Only the first context ever passed is used.
			var result = instance
			if (result == null) {
				synchronized(this) {
					result = instance
					if (result == null) {
						result = AdConfigFlags(context)
						instance = result
					}
				}
			}
			return result!!
		}
	}

	init {
		debug = ActivityChecks.isDebugMode(context)
		// Read once per process. It is true when the preference is absent, and later preference
		// changes are not seen by the singleton.
		adsEnabled = prefs.getBoolean("ads_enabled", true)
	}
}
