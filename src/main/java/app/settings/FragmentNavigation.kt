package app.settings

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * This is needed to get the navigation controller in a safe manner.
 */
fun Fragment.findNavControllerSafe(): NavController? {
    // A fragment that is not added yields null instead of a controller lookup.
    return if (isAdded) {
        findNavController()
    } else {
        null
    }
}

fun Fragment.runIfOnDestination(@IdRes destinationId: Int, runSafely: () -> Unit) {
    val controller = findNavControllerSafe()
    // A null controller or destination never equals the id, so the block is skipped.
    if (controller?.currentDestination?.id == destinationId) {
        runSafely()
    }
}
