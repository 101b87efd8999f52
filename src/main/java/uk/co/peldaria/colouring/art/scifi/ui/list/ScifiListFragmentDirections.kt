/*
 * Builds the navigation request that moves from the sci-fi list screen to its detail screen,
 * carrying one ScifiModel. Callers get a NavDirections from Actions.toScifiDetail, and the
 * navigation component then reads actionId and arguments from it. The arguments bundle is rebuilt
 * each time it is read.
 */
package uk.co.peldaria.colouring.art.scifi.ui.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import uk.co.peldaria.colouring.art.painting.R
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel

/**
 * The constructor is private, so no instances are made; only the companion Actions is used.
 */
class ScifiListFragmentDirections private constructor() {

    companion object Actions {
        fun toScifiDetail(scifiModel: ScifiModel): NavDirections = ActionToScifiDetail(scifiModel)
    }

    private class ActionToScifiDetail(private val scifiModel: ScifiModel) : NavDirections {
        override val actionId: Int = R.id.action_scifiListFragment_to_scifiDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This type check runs at runtime on every read of arguments, and Parcelable is
                // tried before Serializable, so a model that implements both is stored as
                // Parcelable under the key scifiModel.
                if (Parcelable::class.java.isAssignableFrom(ScifiModel::class.java)) {
                    result.putParcelable("scifiModel", this.scifiModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ScifiModel::class.java)) {
                    result.putSerializable("scifiModel", this.scifiModel as Serializable)
                } else {
                    // Reached when ScifiModel implements neither interface, so reading arguments
                    // throws rather than returning an empty bundle.
                    throw UnsupportedOperationException(ScifiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality needs the same concrete class and, with hashCode below, depends only on the
            // carried model.
            if (other?.javaClass != javaClass) return false

            other as ActionToScifiDetail

            if (scifiModel != other.scifiModel) return false

            return true
        }
        override fun hashCode(): Int {
            return scifiModel.hashCode()
        }
        override fun toString(): String {
            return "ActionScifiListFragmentToScifiDetailFragment(scifiModel=$scifiModel)"
        }
    }
}
