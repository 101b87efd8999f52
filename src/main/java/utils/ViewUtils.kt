/*
 * Detaches a view from its parent group, doing nothing when there is none.
 */
package utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
