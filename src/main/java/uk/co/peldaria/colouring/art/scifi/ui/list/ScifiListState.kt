/*
 * Models the list screen as either still loading or loaded with its models.
 */
package uk.co.peldaria.colouring.art.scifi.ui.list

import uk.co.peldaria.colouring.art.scifi.model.ScifiModel

sealed class ScifiListState {
    object Loading : ScifiListState()
    data class Loaded(val list: List<ScifiModel>) : ScifiListState()
}
