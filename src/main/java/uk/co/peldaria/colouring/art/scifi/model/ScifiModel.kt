/*
 * Holds a sci-fi item's title and four resource ids, and flattens it into a Parcel so it can be
 * passed in a Bundle. writeToParcel and createFromParcel rely on the same untagged field order.
 */
package uk.co.peldaria.colouring.art.scifi.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.RawRes

@Keep
data class ScifiModel(
    val title: String,
    @DrawableRes val imageThumb: Int,
    @DrawableRes val imageBig: Int,
    @RawRes val lottie: Int,
    @RawRes val sound: Int,
) :Parcelable{

    /**
     * The order is title, thumb, big image, lottie, then sound. Reordering these without changing
     * createFromParcel mixes up the ids.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(imageThumb)
        parcel.writeInt(imageBig)
        parcel.writeInt(lottie)
        parcel.writeInt(sound)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScifiModel> {
        override fun createFromParcel(parcel: Parcel): ScifiModel {
            // readString() is non-null here because title is non-null when it is written.
            return ScifiModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ScifiModel?> {
            return arrayOfNulls(size)
        }
    }
}
