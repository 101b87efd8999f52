/*
 * Shows a list of ScifiModel items through data binding and passes tapped items to the
 * scifiClicked callback. setData replaces the whole list and redraws every row. Each row gets a
 * ScifiItemBinding and a click listener for the item it shows.
 */
package uk.co.peldaria.colouring.art.scifi.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.peldaria.coloring.art.painting.databinding.ScifiItemBinding
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel

class ScifiListAdapter(val scifiClicked: (ScifiModel) -> Unit) :
    RecyclerView.Adapter<ScifiListAdapter.MyViewHolder>() {
    private var list = listOf<ScifiModel>()

    override fun getItemCount(): Int {
        return list.size
    }

    fun setData(newList: List<ScifiModel>) {
        this.list = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Reads the item at holder.adapterPosition rather than position, and the listener keeps
        // that item until the row is bound again.
        val currentItem = list[holder.adapterPosition]
        holder.bind(currentItem)
        holder.binding.root.setOnClickListener {
            scifiClicked(currentItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ScifiItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    inner class MyViewHolder(val binding: ScifiItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(scifiModel: ScifiModel) {
            binding.scifiModel = scifiModel
            // Applies the binding now, so a reused row shows its new item at once and not the old
            // one.
            binding.executePendingBindings()
        }
    }
}
