package com.github.lanvotor.tutorial

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Fades a page out as it moves off centre: opaque at 0, clear one page away. */
class CustomPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = (1f - abs(position)).coerceIn(0f, 1f)
    }
}
