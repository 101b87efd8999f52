/*
 * Lists attribution states, each with a check property; isAttributed is true for DIRECT and
 * INDIRECT only.
 */
package app.tracking

/**
 * Possible attribution states.
 */
enum class AttributionState {
    DIRECT,

    INDIRECT,

    UNATTRIBUTED,

    DISABLED;

    val isAttributed: Boolean get() = isDirect || isIndirect

    val isDirect: Boolean get() = this == DIRECT
    val isDisabled: Boolean get() = this == DISABLED
    val isIndirect: Boolean get() = this == INDIRECT
    val isUnattributed: Boolean get() = this == UNATTRIBUTED

    companion object {
        /**
         * Case is ignored, so "direct" gives DIRECT; null or unknown names give UNATTRIBUTED.
         */
        fun fromName(name: String?): AttributionState =
            AttributionState.values().find { it.name.equals(name, ignoreCase = true) }
                ?: UNATTRIBUTED
    }
}
