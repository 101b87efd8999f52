// Stand-in for the AdMost SDK's banner/native callback (admost.sdk.listener.AdMostViewListener).
package admost.sdk.listener

import android.view.View

interface AdMostViewListener {
    /** ecpm is in cents, as the SDK reports it. */
    fun onReady(network: String, ecpm: Int, adView: View)

    fun onFail(errorCode: Int)

    fun onClick(network: String)
}
