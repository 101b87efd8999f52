package uk.co.peldaria.colouring.art.painting

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command's host driver (README): Robolectric starts the app as Android would, with the real
 * MyApp and the launcher intent, lets the flow run to ScifiMainActivity, prints where it arrived and
 * saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<Application>()

        /**
         * Launches the intent and every activity it leads to, with the main looper run for up to 60 s of
         * app time, until an activity of class [last] is started: its intent is returned, not launched.
         */
        fun run(intent: Intent, last: String): Intent? {
            launch(intent)
            return follow(last)
        }

        fun follow(last: String): Intent? {
            repeat(120) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
                val next = shadowOf(app).nextStartedActivity ?: return@repeat
                if (next.component?.className == last) return next
                if (next.component != null) launch(next)
            }
            return null
        }

        @Suppress("UNCHECKED_CAST")
        fun launch(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
    }

    @Test
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the user allows notifications
        val next = run(app.packageManager.getLaunchIntentForPackage(app.packageName)!!,
            "uk.co.peldaria.colouring.art.scifi.ScifiMainActivity") ?: error("ScifiMainActivity was not started")
        val activity = launch(next)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val fragments = (activity as FragmentActivity).supportFragmentManager.fragments
        val screen = fragments.filterIsInstance<NavHostFragment>().firstOrNull()?.navController?.currentDestination
            ?.let { activity.resources.getResourceEntryName(it.id) } ?: fragments.lastOrNull()?.javaClass?.simpleName
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("App ${app.javaClass.simpleName} started; reached ${activity.javaClass.simpleName}, screen $screen; screenshot ${file.path}")
    }
}
