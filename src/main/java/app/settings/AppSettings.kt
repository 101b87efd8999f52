package app.settings

import a6.withDefault
import android.content.Context
import app.model.BackgroundConfig
import b6.withDefault
import com.google.gson.reflect.TypeToken
import y5.SettingsStore
import y5.booleanKey
import y5.typedKey

class AppSettings(context: Context) : SettingsStore(context) {
    // Preferences stored under the given keys, falling back to the given defaults.
    /* Public interface for settings */
    var isVibrationEnabled by booleanKey("vibration_key").withDefault(true)
    var isSoundEnabled by booleanKey("sound_key").withDefault(true)
    var isTorchEnabled by booleanKey("torch_key").withDefault(true)
    var isSingleEnabled by booleanKey("single_key").withDefault(true)
    /**
     * Shake is the only setting off by default.
     */
    var isShakeEnabled by booleanKey("shake_key").withDefault(false)
    /**
     * The Gson TypeToken carries the full BackgroundConfig type, defaulting to BACKGROUND_1.
     */
    var selectedBackground by typedKey("background_key", object : TypeToken<BackgroundConfig>() {}.type)
        .withDefault(BackgroundConfig.BACKGROUND_1)
    /* End public interface for settings */
}
