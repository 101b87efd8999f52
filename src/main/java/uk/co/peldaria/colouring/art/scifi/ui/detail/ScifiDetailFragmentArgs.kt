/*
 * Wraps the single required ScifiModel navigation argument and moves it in and out of a Bundle or
 * a SavedStateHandle under the key "scifiModel". Because ScifiModel implements Parcelable, every
 * type check takes the Parcelable branch, so the Serializable and UnsupportedOperationException
 * branches are not reached. Both readers reject a missing key or a null value with
 * IllegalArgumentException, so a built instance always holds a non-null model.
 */
package uk.co.peldaria.colouring.art.scifi.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel

data class ScifiDetailFragmentArgs(
  val scifiModel: ScifiModel
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The model is stored as a Parcelable, so the receiving side rebuilds it through
    // ScifiModel.CREATOR.
    if (Parcelable::class.java.isAssignableFrom(ScifiModel::class.java)) {
      result.putParcelable("scifiModel", this.scifiModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScifiModel::class.java)) {
      result.putSerializable("scifiModel", this.scifiModel as Serializable)
    } else {
      throw UnsupportedOperationException(ScifiModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ScifiModel::class.java)) {
      // This uses the same key as toBundle, so both readers find the value under one name.
      result.set("scifiModel", this.scifiModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScifiModel::class.java)) {
      result.set("scifiModel", this.scifiModel as Serializable)
    } else {
      throw UnsupportedOperationException(ScifiModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScifiDetailFragmentArgs {
      // The class loader is set before reading so that unparcelling can load ScifiModel's class.
      bundle.setClassLoader(ScifiDetailFragmentArgs::class.java.classLoader)
      val __scifiModel : ScifiModel?
      if (bundle.containsKey("scifiModel")) {
        if (Parcelable::class.java.isAssignableFrom(ScifiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ScifiModel::class.java)) {
          // A value of another type under this key throws ClassCastException here rather than
          // IllegalArgumentException.
          __scifiModel = bundle.get("scifiModel") as ScifiModel?
        } else {
          throw UnsupportedOperationException(ScifiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, only with a
        // different message.
        if (__scifiModel == null) {
          throw IllegalArgumentException("Argument \"scifiModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scifiModel\" is missing and does not have an android:defaultValue")
      }
      return ScifiDetailFragmentArgs(__scifiModel)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScifiDetailFragmentArgs {
      val __scifiModel : ScifiModel?
      if (savedStateHandle.contains("scifiModel")) {
        if (Parcelable::class.java.isAssignableFrom(ScifiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ScifiModel::class.java)) {
          // This reads the key that toSavedStateHandle writes, and a stored null is caught by the
          // check below.
          __scifiModel = savedStateHandle["scifiModel"]
        } else {
          throw UnsupportedOperationException(ScifiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__scifiModel == null) {
          throw IllegalArgumentException("Argument \"scifiModel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scifiModel\" is missing and does not have an android:defaultValue")
      }
      // __scifiModel is non-null here because every failing path above throws.
      return ScifiDetailFragmentArgs(__scifiModel)
    }
  }
}
