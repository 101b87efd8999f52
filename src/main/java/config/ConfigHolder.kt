package config

import app.ads.AdConfigFlags

/** The flags that the remote-config start-up made, for the debug log of remote values. */
object ConfigHolder {
    var flags: AdConfigFlags? = null
}
