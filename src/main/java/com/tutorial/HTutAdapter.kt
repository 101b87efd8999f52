/*
 * Builds pager pages for a list of tutorial items. Each page inflates an item layout, fills the
 * image, title and description from resource ids, colors the texts and adds itself to the
 * container, and destroyItem removes it again. The page view itself is the key object, so
 * isViewFromObject compares by identity. Any design type other than DEFAULT enlarges the texts.
 */
package com.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.github.lanvotor.tutorial.ZaltetorBaseTutorialDialog
import com.github.lanvotor.tutorial.TutorialBaseAdapter
import com.github.lanvotor.tutorial.TutorialModels.TutorialItem
import com.high.R
import com.high.databinding.ItemTutBinding

/**
 * mainColor is a color resource id, not a color value; it is dereferenced with !! for every page,
 * so a null value throws in instantiateItem.
 */
class HTutAdapter(
    private val context: Context,
    private val tutorials: List<TutorialItem>,
    private val mainColor: Int? = R.color.h_tut_title_color,
    private val designType:ZaltetorBaseTutorialDialog.SizeMode? = ZaltetorBaseTutorialDialog.SizeMode.DEFAULT
) : TutorialBaseAdapter(context, tutorials) {
    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the root view as the key, so reference equality matches each
        // page to its key.
        return view === o
    }

    private fun updateDesign(binding: ItemTutBinding){
        // A null designType also differs from DEFAULT and gets the large sizes.
        if (designType == ZaltetorBaseTutorialDialog.SizeMode.DEFAULT) {
            return
        }
        binding.txtTitle.textSize = 40f
        binding.txtDesc.textSize = 24f
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val binding = ItemTutBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        updateDesign(binding)

        val drawableId = tutorials[position].image
        // An id of 0 means no resource, so the layout's own image is kept; title and description
        // follow the same rule.
        if (drawableId != 0) {
            binding.tutImg.setImageResource(drawableId)
        }

        val title = tutorials[position].title
        if (title != 0) {
            val text = configureTitle(context.getString(title))
            binding.txtTitle.text = text
        }

        val description = tutorials[position].description
        if (description != 0) {
            val text = context.getString(description)
            binding.txtDesc.text = text
        }

        binding.txtTitle.setTextColor(ContextCompat.getColor(context, mainColor!!))
        binding.txtDesc.setTextColor(ContextCompat.getColor(context, R.color.h_tut_title_desc_color))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The cast requires the binding root returned by instantiateItem to be a LinearLayout.
        container.removeView(view as LinearLayout)
    }
}
