package checks

import android.app.Activity
import utils.ActivityChecks

/** True for an activity that exists and is neither finishing nor destroyed. */
fun Activity?.isValid(): Boolean = ActivityChecks.isActivityAlive(this)
