package uk.co.peldaria.colouring.art.painting

import android.Manifest
import com.adjust.sdk.Adjust
import org.robolectric.Shadows.shadowOf

/**
 * MyApp as Robolectric starts it (its test application, found by this name). Android grants the manifest's
 * install-time permission INTERNET when the app is installed; Robolectric does not, so it is granted here
 * before MyApp starts (Adjust checks it). This machine has no network: Adjust keeps its packages queued.
 */
class TestMyApp : MyApp() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        super.onCreate()
        Adjust.setOfflineMode(true)
    }
}
