/*
 * Pins how two enum lookups map a raw name. AttributionState.fromName ignores case and falls back
 * to UNATTRIBUTED, while Channel.fromName matches only the exact lowercase label and falls back to
 * NOTIFICATION.
 */
package app.tracking

import org.junit.Assert.assertEquals
import org.junit.Test

class FromNameTest {
    @Test
    fun attributionStateIgnoresCaseAndFallsBackToUnattributed() {
        assertEquals(AttributionState.DIRECT, AttributionState.fromName("DIRECT"))
        assertEquals(AttributionState.INDIRECT, AttributionState.fromName("indirect"))
        assertEquals(AttributionState.UNATTRIBUTED, AttributionState.fromName("organic"))
        assertEquals(AttributionState.UNATTRIBUTED, AttributionState.fromName(null))
    }

    @Test
    fun channelMatchesTheLowercaseLabelOnly() {
        assertEquals(Channel.IAM, Channel.fromName("iam"))
        // The uppercase name does not match the lowercase label, so it falls back like an unknown
        // name.
        assertEquals(Channel.NOTIFICATION, Channel.fromName("IAM"))
        assertEquals(Channel.NOTIFICATION, Channel.fromName("push"))
        assertEquals(Channel.NOTIFICATION, Channel.fromName(null))
    }
}
