package utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Text and backgrounds of the tutorial's next button. */
object BtnUtils {
    /** Button text is shown in capitals, in the user's locale. */
    fun formatButtonText(context: Context, text: String): String =
        text.uppercase(context.resources.configuration.locales[0])

    /**
     * The drawable in the colour: with [dot] filled with it, otherwise (a shape) a ring of it around a
     * clear middle. Null without a context.
     */
    fun createButtonDrawable(
        context: Context?,
        @DrawableRes drawableRes: Int,
        @ColorRes colorRes: Int,
        dot: Boolean
    ): Drawable? {
        if (context == null) return null
        val color = ContextCompat.getColor(context, colorRes)
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return null
        if (!dot && drawable is GradientDrawable) {
            drawable.setColor(Color.TRANSPARENT)
            drawable.setStroke((3 * context.resources.displayMetrics.density).toInt(), color)
        } else {
            drawable.setTint(color)
        }
        return drawable
    }
}
