// Stand-in for the AdMost SDK's init callback (admost.sdk.listener.AdMostInitListener).
package admost.sdk.listener

interface AdMostInitListener {
    fun onInitCompleted()

    fun onInitFailed(errorCode: Int)
}
