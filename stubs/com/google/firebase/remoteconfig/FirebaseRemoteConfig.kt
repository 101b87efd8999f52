// Stand-in for Firebase Remote Config (not served by any registry here). In-app defaults and active values
// with their source, typed getters converting from the stored strings as the real SDK does (a server value that
// does not convert falls back to the default). The "server" is a local properties file named by the system
// property `firebase.remoteconfig.file`; with none set, a fetch succeeds and brings no remote values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val remote = HashMap<String, String>()
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Reads the server file and makes its values active; the result tells whether any value changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(SERVER_FILE_PROPERTY)
        if (path.isNullOrEmpty()) return Tasks.forResult(false)
        return try {
            val values = Properties().apply { File(path).reader().use { load(it) } }
            val next = values.stringPropertyNames().associateWith { values.getProperty(it) }
            val changed = next != remote
            remote.clear()
            remote.putAll(next)
            Tasks.forResult(changed)
        } catch (e: Exception) {
            Tasks.forException(FirebaseRemoteConfigException("fetch failed: ${e.message}"))
        }
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = when {
        key in remote -> Value(remote.getValue(key), VALUE_SOURCE_REMOTE)
        key in defaults -> Value(defaults.getValue(key), VALUE_SOURCE_DEFAULT)
        else -> Value("", VALUE_SOURCE_STATIC)
    }

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (defaults.keys + remote.keys).associateWith { getValue(it) }

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = typed(key) {
        when (it.trim().lowercase()) {
            in TRUE_VALUES -> true
            in FALSE_VALUES -> false
            else -> null
        }
    } ?: false

    fun getLong(key: String): Long = typed(key) { it.trim().toLongOrNull() } ?: 0L

    /** The server value when it converts, else the in-app default when that does, as the real SDK falls back. */
    private fun <T> typed(key: String, convert: (String) -> T?): T? =
        remote[key]?.let(convert) ?: defaults[key]?.let(convert)

    private class Value(private val value: String, override val source: Int) : FirebaseRemoteConfigValue {
        override fun asString() = value
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val SERVER_FILE_PROPERTY = "firebase.remoteconfig.file"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val FALSE_VALUES = setOf("0", "false", "f", "no", "n", "off", "")
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigException(message: String) : Exception(message)
