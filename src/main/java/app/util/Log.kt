package app.util

/**
 * Logs of the AdMost layer under one tag.
 */
object Log {
    private const val TAG = "ADMOST"

    fun i(message: String) {
        android.util.Log.i(TAG, message)
    }

    fun d(message: String) {
        android.util.Log.d(TAG, message)
    }

    fun e(message: String) {
        android.util.Log.e(TAG, message)
    }
}
