package ads

import java.io.Serializable

/** The remote flag that switches an ad place on. */
open class ConfigKey(val key: String) : Serializable
