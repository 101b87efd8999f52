package ads

/** The flag of a native ad place. */
class NativeAdConfig(key: String) : ConfigKey(key)
