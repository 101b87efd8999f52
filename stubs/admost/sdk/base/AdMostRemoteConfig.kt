// Stand-in for the AdMost SDK's remote config (admost.sdk.base.AdMostRemoteConfig): its "server" values come
// from the properties file that the system property admost.remoteconfig.file names; none when it is unset.
package admost.sdk.base

import java.io.File
import java.util.Properties

class AdMostRemoteConfig private constructor() {

    /** The file last read, with its values: it is read once, not on every flag lookup. */
    private var loaded: Pair<String, Properties>? = null

    private fun value(key: String): String? {
        val path = System.getProperty("admost.remoteconfig.file")?.takeIf { File(it).isFile } ?: return null
        val values = loaded?.takeIf { it.first == path }?.second
            ?: File(path).reader().use { Properties().apply { load(it) } }.also { loaded = path to it }
        return values.getProperty(key)
    }

    fun getLong(key: String, defaultValue: Long): Long = value(key)?.trim()?.toLongOrNull() ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = value(key)?.trim()?.toBooleanStrictOrNull() ?: defaultValue

    fun getString(key: String, defaultValue: String?): String? = value(key) ?: defaultValue

    companion object {
        private val instance = AdMostRemoteConfig()

        @JvmStatic
        fun getInstance(): AdMostRemoteConfig = instance
    }
}
