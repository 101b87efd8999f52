/*
 * Lists every BackgroundConfig as a tappable thumbnail and marks the one equal to
 * AppSettings.selectedBackground. Taps are passed to the caller through backgroundClicked, and the
 * adapter itself never writes settings.
 */
package uk.co.peldaria.colouring.art.scifi.ui.background

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.model.BackgroundConfig
import app.settings.AppSettings
import uk.co.peldaria.coloring.art.painting.databinding.ScifiBgItemBinding

class ScifiBgAdapter(
    val prefSettings: AppSettings,
    val backgroundClicked: ((BackgroundConfig) -> Unit),
) :
    RecyclerView.Adapter<ScifiBgAdapter.MyViewHolder>() {

    private var list: List<BackgroundConfig>

    inner class MyViewHolder(val binding: ScifiBgItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        // The list is fixed once, in the enum's declaration order, and nothing replaces it later,
        // so positions map straight to enum entries.
        list = BackgroundConfig.values().toList()

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val curItem = list[holder.adapterPosition]
        // The selection is read from settings at each bind rather than cached, so a row's tick
        // matches what was stored when that row was last bound.
        val isSelected = prefSettings.selectedBackground == curItem
        holder.binding.apply {
            imageBg.setImageResource(curItem.imageRes)
            imageSelected.isVisible = isSelected
            root.setOnClickListener {
                backgroundClicked.invoke(curItem)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ScifiBgItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


}
