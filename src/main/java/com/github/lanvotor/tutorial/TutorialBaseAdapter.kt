package com.github.lanvotor.tutorial

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import com.github.lanvotor.tutorial.TutorialModels.TutorialItem

/** The tutorial pages' adapter: one page per item; subclasses build the page views (the context is theirs to keep). */
abstract class TutorialBaseAdapter(
    context: Context,
    private val tutorials: List<TutorialItem>,
) : PagerAdapter() {

    override fun getCount(): Int = tutorials.size

    /** The title as a page shows it. */
    fun configureTitle(title: String): CharSequence = title
}
