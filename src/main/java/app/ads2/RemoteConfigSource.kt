/*
 * Exposes an AdMost remote config as a flag source and returns null when the config holds no value
 * for a key.
 */
package app.ads2

import admost.sdk.base.AdMostRemoteConfig
import app.ads.AdConfigFlags

class RemoteConfigSource(private val config: AdMostRemoteConfig) : AdConfigFlags.FlagSource {
    override fun getSourceName() = "AdMost"

    // A value counts as set only when both fallbacks give the same result.
    override fun getInt(key: String): Int? {
        // An absent key reads 1 then 10, so null is returned; a stored 7 reads 7 twice and gives
        // 7.
        val first = config.getLong(key, 1L)
        val second = config.getLong(key, 10L)
        return if (first == second) {
            first.toInt()
        } else {
            null
        }
    }

    override fun getBoolean(key: String): Boolean? {
        val first = config.getBoolean(key, false)
        val second = config.getBoolean(key, true)
        return if (first == second) {
            first
        } else {
            null
        }
    }

    override fun getString(key: String): String? = config.getString(key, null)
}
