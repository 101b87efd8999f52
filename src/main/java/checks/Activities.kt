package checks

import android.app.Activity

/** True for an activity that exists and is neither finishing nor destroyed. */
fun Activity?.isValid(): Boolean = this != null && !isFinishing && !isDestroyed
