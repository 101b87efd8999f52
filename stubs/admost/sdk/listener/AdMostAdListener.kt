// Stand-in for the AdMost SDK's full-screen ad callback (admost.sdk.listener.AdMostAdListener).
package admost.sdk.listener

interface AdMostAdListener {
    /** ecpm is in cents, as the SDK reports it. */
    fun onReady(network: String, ecpm: Int)

    fun onFail(errorCode: Int)

    fun onShown(network: String)

    fun onClicked(network: String)

    fun onDismiss(message: String)
}
