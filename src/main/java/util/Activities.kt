package util

import androidx.fragment.app.FragmentActivity
import utils.ActivityChecks

/** True for an activity that exists and is neither finishing nor destroyed. */
fun FragmentActivity?.isAlive(): Boolean = ActivityChecks.isActivityAlive(this)
