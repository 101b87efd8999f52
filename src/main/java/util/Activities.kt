package util

import androidx.fragment.app.FragmentActivity

/** True for an activity that exists and is neither finishing nor destroyed. */
fun FragmentActivity?.isAlive(): Boolean = this != null && !isFinishing && !isDestroyed
