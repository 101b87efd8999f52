// Stand-in for Firebase Remote Config's value type: the active value of one key and where it came from.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    /** 0 static (no value), 1 in-app default, 2 fetched from the server. */
    val source: Int

    fun asString(): String
}
