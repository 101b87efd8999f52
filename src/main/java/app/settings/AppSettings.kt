package app.settings

import a6.a
import android.content.Context
import app.model.BackgroundConfig
import b6.a
import com.google.gson.reflect.TypeToken
import y5.a
import y5.c_2

class AppSettings(context: Context) : c_2(context) {
    // Preferences stored under the given keys, falling back to the given defaults.
    /* Public interface for settings */
    var isVibrationEnabled by a("vibration_key").a(true)
    var isSoundEnabled by a("sound_key").a(true)
    var isTorchEnabled by a("torch_key").a(true)
    var isSingleEnabled by a("single_key").a(true)
    /**
     * Shake is the only setting off by default.
     */
    var isShakeEnabled by a("shake_key").a(false)
    /**
     * The Gson TypeToken carries the full BackgroundConfig type, defaulting to BACKGROUND_1.
     */
    var selectedBackground by a("background_key", object : TypeToken<BackgroundConfig>() {}.type)
        .a(BackgroundConfig.BACKGROUND_1)
    /* End public interface for settings */
}
