package app.tracking

/**
 * Enumeration of supported channels.
 */
enum class Channel(private val label: String) {
    IAM("iam"),
    NOTIFICATION("notification");

    /**
     * Case-sensitive match on the lowercase label, so "IAM" does not match IAM.
     */
    fun matches(otherName: String) = label == otherName

    override fun toString() = label

    companion object {
        /**
         * Returns a channel with the matching name or the default channel.
         * If there is no such channel, returns [NOTIFICATION] by default.
         */
        fun fromName(name: String?) = values().find { it.matches(name ?: "") } ?: NOTIFICATION
    }
}
