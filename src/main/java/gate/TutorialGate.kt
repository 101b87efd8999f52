package gate

import android.app.Activity
import utils.Logger

/**
 * A step shown before ("beforetut") or after ("aftertut") the tutorial. The app registers no gate of
 * its own, so [gate] is the default one: it shows nothing, answers false and logs so.
 */
interface TutorialGate {
    fun shouldShow(activity: Activity?, place: String): Boolean

    fun show(activity: Activity, runnable: Runnable?)

    companion object {
        val gate: TutorialGate = object : TutorialGate {
            override fun shouldShow(activity: Activity?, place: String): Boolean {
                Logger.info("no tutorial gate set, nothing to show at $place", "Tutorial")
                return false
            }

            override fun show(activity: Activity, runnable: Runnable?) {
                Logger.info("no tutorial gate set, nothing shown", "Tutorial")
                runnable?.run()
            }
        }
    }
}
