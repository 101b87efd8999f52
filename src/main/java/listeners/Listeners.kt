package listeners

fun interface AdClickListener {
    fun onAdClicked()
}

fun interface ClickListener {
    fun onAdClicked()
}

interface InterstitialListener

fun interface LoadListener {
    fun onLoad(success: Boolean)
}

/**
 * ecpm in US dollars per thousand impressions, revenue in US dollars for this impression.
 */
fun interface RevenueListener {
    fun onRevenue(ecpm: Double, revenue: Double)
}
