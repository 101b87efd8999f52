package appcontext

import android.content.Context

/** The application context, set by StartupTasks when the app starts. */
object AppContextHolder {
    lateinit var context: Context
}
