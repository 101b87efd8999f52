package ads

import java.io.Serializable

/** The remote keys of an interstitial place: its enable flag, the app id and the zone id. */
class IntersConfig(
    val enableKey: String,
    val appIdKey: String,
    val zoneIdKey: String,
) : Serializable
