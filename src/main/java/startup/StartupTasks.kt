package startup

import android.content.Context
import appcontext.AppContextHolder

/** The start-up step of the remote-config fetch: it keeps the application context for the libraries. */
object StartupTasks {
    fun run(context: Context) {
        AppContextHolder.context = context.applicationContext
    }
}
