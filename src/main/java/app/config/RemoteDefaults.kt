/*
 * Supplies the fallback remote-config values that MyApp hands to
 * RemoteConfigManager.fetchWithDefaults at startup. They cover placeholder ad app and unit IDs, an
 * on/off flag per ad placement, intro and exit screen switches, an interstitial frequency and
 * notification settings.
 */
package app.config

object RemoteDefaults {

    /**
     * Builds a new map on every call, so a caller may change it without affecting later calls. The
     * value type is out Any because booleans, strings and ints are mixed. Keys such as
     * ADMOST_APP_ID must match the names passed to setRemoteKeys elsewhere.
     */
    fun defaults(): HashMap<String, out Any> = hashMapOf(
        "app_updated" to false,

        "ADMOST_APP_ID" to "YOUR_ADMOST_APP_ID",
        "ADMOST_INTERS_ZONE_ID" to "YOUR_ADMOST_INTERS_ZONE_ID",
        "ADMOST_APP_OPEN_ID" to "YOUR_ADMOST_APP_OPEN_ID",
        "ADMOST_NATIVE_180_ID" to "YOUR_ADMOST_NATIVE_180_ID",
        "ADMOST_NATIVE_85_BANNER_ID" to "YOUR_ADMOST_NATIVE_85_BANNER_ID",

        "ADMOST_INTERS_ENABLED" to true,
        "ADMOST_APP_OPEN_ENABLED" to true,
        "ADMOST_NATIVE_180_ENABLED" to true,
        "ADMOST_NATIVE_85_BANNER_ENABLED" to true,

        // intro screen
        "tutorial_enabled" to true,
        "tutorial_inters_enabled" to true,
        "tutorial_native_enabled" to true,
        "change_next_button_location" to true,
        "no_ads_indexes" to "1_2",
        "tutor_buton_type" to "black",

        // exit screen
        "exit_native_enabled" to true,

        // other
        "INTERS_FREQUENCY" to 3,

        // notif
        "notif_days" to 1,
        "notif_enabled" to true,
        "notif_title" to "\uD83D\uDD2B Space Simulator Ready",
        "notif_desc" to "\uD83D\uDE80\uD83D\uDD25 Gear Up, Space Warrior!",
    )
}
