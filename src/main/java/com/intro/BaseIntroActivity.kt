package com.intro

import android.view.View
import androidx.core.view.WindowCompat
import com.github.lanvotor.intro.ZaltetorIntroActivity

/** The app's intro: a plain splash with the params' background, then nextClass. */
abstract class BaseIntroActivity : ZaltetorIntroActivity() {
    /** containerFill lets the splash fill the screen behind the system bars. */
    class IntroParams(val containerBackColor: Int, val containerFill: Boolean)

    abstract fun getIntroParams(): IntroParams

    override fun initContentView() {
        val params = getIntroParams()
        WindowCompat.setDecorFitsSystemWindows(window, !params.containerFill)
        setContentView(View(this).apply { setBackgroundResource(params.containerBackColor) })
    }
}
