/*
 * Forwards the static-notification extras from its own launch intent to ScifiMainActivity, then
 * finishes.
 */
package uk.co.peldaria.colouring.art.painting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uk.co.peldaria.colouring.art.scifi.ScifiMainActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val buttonId = intent.extras?.getInt("static_notif_btn_id")
        // This local intent shadows Activity.intent, so the incoming extras below are read through
        // getIntent().
        val intent = Intent(this, ScifiMainActivity::class.java)
        intent.putExtra("static_notif_btn_id", buttonId)
        intent.putExtra("staticNotifTestType", getIntent().getSerializableExtra("staticNotifTestType"))
        startActivity(intent)
            finish() // Bu Activity'yi kapat, tekrar açılmasın
    }
}
